/*
 * Records microphone audio to AMR-NB files and plays audio files back, with one MediaRecorder and
 * one MediaPlayer sharing an int state (0 idle, 1 recording, 2 playing). Every start call first
 * runs release(), which tears down whichever device the state names, so within one instance
 * recording and playback never overlap and starting one ends the other. Device callbacks,
 * finishRecord() and stop() also go through release(). They then report to the optional
 * RecordListener (state changes, errors, finished recordings) or PlayListener (end of playback).
 * getInstance() hands out a lazily created shared instance bound to the application context.
 */
package com.talriro.wymtc.chat.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.talriro.devkit.util.LogUtils;

/**
 * <p>
 * 音频的录制与播放处理类
 */
public class AudioRecordPlayer {

    /**
     * Public shared path; within this class it is only ever cleared, by stopPlayback().
     */
    public static String currentPath = "";

    /**
     * 当前状态: 0 空闲, 1 录音中, 2/3 播放器状态
     */
    private int state = 0;

    private MediaPlayer player;
    private static AudioRecordPlayer instance;
    private Context context;

    /**
     * Creates the shared instance on the first call only; later calls ignore their context
     * argument. Only the application context is kept, so no Activity passed in is retained.
     */
    public static AudioRecordPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordPlayer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Both devices are created here; release() later nulls them, and startRecord()/startPlay()
     * recreate them on demand.
     */
    public AudioRecordPlayer(Context context) {
        this.context = context;
        initPlayer();
        initRecorder();
    }

    private void initPlayer() {
        player = new MediaPlayer();
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("TalriroAudio", String.format("Player(Error)-->what=%d&extra=%d.", what, extra));
                // Tears down the player and resets state to 0; release() tells the listener of the
                // end of playback when it was playing.
                int origState = getState();
                release();
                // release() already called onFinished when the state was 2, so the listener is
                // called here only for the other states. That gives exactly one onFinished per
                // error either way.
                if (origState != 2) {
                    notifyPlayFinished();
                }
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("TalriroAudio", String.format("Player(Completion)-->completed."));
                //播放完成后回调
                int origState = getState();
                release();
                // Same rule as in the error listener: one onFinished, from release() when playing
                // and from here otherwise.
                if (origState != 2) {
                    notifyPlayFinished();
                }
            }
        });
    }

    private MediaRecorder recorder;
    private String recordPath = null;
    private RecordListener recordListener = null;
    private PlayListener playListener = null;


    private void initRecorder() {
        recorder = new MediaRecorder();
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                Log.d("TalriroAudio", String.format("Recorder-->what=%d&extra=%d.", what, extra));
                switch (what) {
                    // Reaching the limit set by setMaxDuration (or a file-size limit) ends the
                    // recording and reports the stored path with flag 1.
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                        release();
                        notifyRecordFinished(1, recordPath);
                        break;
                    default:
                        break;
                }
            }
        });
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                Log.d("TalriroAudio", String.format("Recorder(Error)-->what=%d&extra=%d.", what, extra));
                // An error tears down the recorder and is reported with flag 1; no
                // onRecordFinished follows.
                release();
                notifyError(1, new Exception("Recorder run Error: " + what));
            }
        });
    }

    public int getState() {
        return state;
    }

    protected void setState(int state) {
        this.state = state;
    }

    /**
     * 时长单位(毫秒)
     */
    private int unitMs = 1000;

    /**
     * 开始录制(音频)
     */
    public void startRecord(String path, int duration) {
        // Ends any recording or playback first; a running playback reports onFinished through
        // release().
        release();

        // release() nulls the recorder after each recording, so it is rebuilt here.
        if (recorder == null) {
            initRecorder();
        }

        recordPath = path;

        // reset() returns the recorder to its initial state so that source, format, encoder and
        // file can be set in the order MediaRecorder requires before prepare().
        recorder.reset();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        // duration is in milliseconds; reaching it fires the info listener, which finishes the
        // recording.
        recorder.setMaxDuration(duration);

        try {
            recorder.prepare();
            recorder.start();

            // The state becomes 1 only after start() succeeds; on failure it stays 0 from
            // release(), and the listener gets flag 1 with the exception.
            setState(1);
            notifyState(1);
        } catch (Exception e) {
            LogUtils.recordError("TalriroAudio", e.getMessage(), e);
            notifyError(1, e);
        }
    }

    /**
     * 完成录制(音频)
     */
    public void finishRecord() {
        // Only a recording in progress (state 1) is reported, so calling this while idle or
        // playing reports no recording.
        int origState = getState();
        release();
        if (origState == 1) {
            notifyRecordFinished(1, recordPath);
        }
    }

    /**
     * 停止播放器
     */
    public void stop() {
        release();
    }

    /**
     * 开启播放(音频)
     */
    public void startPlay(String filePath) {
        // Stops any recording without reporting it and ends current playback, then builds a fresh
        // player if release() nulled it.
        release();

        if (player == null) {
            initPlayer();
        }

        try {
            // prepare() is synchronous, so the file is opened and prepared on the calling thread
            // before start().
            player.reset();
            player.setDataSource(filePath);
            player.prepare();
            player.start();

            // Internal state is 2, but listeners receive 0 for playback and 1 for recording,
            // matching the flags used by notifyError.
            setState(2);
            notifyState(0);
        } catch (Exception e) {
            LogUtils.recordError("TalriroAudio", e.getMessage(), e);
            notifyError(0, e);
        }
    }

    /**
     * 根据路径获取音频时长
     *
     * @param path 音频文件路径
     * @return 时长(秒, 四舍五入)
     */
    public int getAudioDuration(String path) {
        // Uses a throwaway MediaPlayer that is released in finally. Durations under one second are
        // raised to 1000 ms; a file that fails to open gives 0.
        int duration = 0;
        MediaPlayer mediaPlayer;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            mediaPlayer.reset();
            duration = duration < unitMs ? unitMs : duration;
        } catch (Exception e) {
            LogUtils.recordError("TalriroAudio", e.getMessage(), e);
        } finally {
            mediaPlayer.release();
        }
        // Rounds to whole seconds, with an exact half rounding down: 2600 ms gives 3, 2500 ms
        // gives 2, and 300 ms is raised to 1000 and gives 1.
        return (duration % unitMs > unitMs / 2) ? duration / unitMs + 1 : duration / unitMs;
    }

    /**
     * 停止并释放对象(部分)
     */
    private void release() {
        // Reported before teardown, so a listener that reads getState() still sees 2.
        if (state == 2 && playListener != null) {
            playListener.onFinished();
        }
        // Only the device named by the state is torn down; with state 0 only the state is written.
        int origState = getState();
        switch (origState) {
            case 1:
                try {
                    recorder.setOnErrorListener(null);
                    recorder.setOnInfoListener(null);
                    recorder.setPreviewDisplay(null);
                    // stop() throws if no audio was captured yet. The exception is logged, the
                    // recorder is still released, and state still returns to 0.
                    recorder.stop();
                } catch (IllegalStateException ex) {
                    LogUtils.info("TalriroAudio", Log.getStackTraceString(ex));
                } catch (RuntimeException ex) {
                    LogUtils.info("TalriroAudio", Log.getStackTraceString(ex));
                } catch (Exception ex) {
                    LogUtils.info("TalriroAudio", Log.getStackTraceString(ex));
                } finally {
                    // The recorder is released and nulled even when stop() fails, so
                    // getAmplitude() returns 0 until the next startRecord().
                    recorder.release();
                    recorder = null;
                }

                break;
            case 2:
            case 3:
                // The player is discarded after each playback; startPlay() makes a new one.
                player.stop();
                player.release();
                player = null;
                break;
            default:
                break;
        }

        setState(0);
    }

    /**
     * 设置播放完成监听器
     */
    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    /**
     * 通知监听器(播放完成)
     */
    protected void notifyPlayFinished() {
        if (this.playListener != null) {
            playListener.onFinished();
        }
    }

    /**
     * 设置监听器
     *
     * @param listener 录音和播放监听器
     */
    public void setRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    /**
     * 通知监听器(发生错误)
     *
     * @param flag 1 录音, 0 播放
     * @param e    错误详情
     */
    protected void notifyError(int flag, Exception e) {
        // Errors from both recording (flag 1) and playback (flag 0) go to the RecordListener;
        // nothing happens when none is set.
        if (recordListener != null) {
            recordListener.onError(this, flag, e);
        }
    }

    /**
     * 通知监听器(录制完成)
     *
     * @param flag 标识
     * @param e    录音路径
     */
    protected void notifyRecordFinished(int flag, String e) {
        if (recordListener != null) {
            recordListener.onRecordFinished(this, flag, e);
        }
    }

    /**
     * 通知监听器(状态变更)
     */
    protected void notifyState(int state) {
        // Delivered only when a RecordListener is set; playback start also goes to this listener,
        // not the PlayListener.
        if (recordListener != null && recordListener != null) {
            recordListener.onStateChanged(state);
        }
    }


    /**
     * 获取录制音量级别
     *
     * @return 最大振幅, 未录音时为0
     */
    public int getAmplitude() {
        // getMaxAmplitude() reports the peak since its previous call, so polling it gives the
        // level per interval.
        if (recorder != null) {
            return recorder.getMaxAmplitude();
        }
        return 0;
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // Stops the player without releasing it or changing the state, which stays 2. A later
        // release() still stops and frees it and calls onFinished.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        currentPath = "";
    }

    /**
     * 完成重置
     */
    public void reset() {
        // Clears the state and the shared instance without releasing the player or recorder; the
        // next getInstance() builds a new object.
        state = 0;
        instance = null;
    }

    public interface PlayListener {
        /**
         * 完成事件处理
         */
        void onFinished();
    }

    /**
     * 录音和播放监听器
     */
    public interface RecordListener {
        /**
         * 状态变更时触发
         *
         * @param state 状态
         */
        void onStateChanged(int state);

        /**
         * 触发错误时
         *
         * @param sender 发送者
         * @param code   错误代码
         * @param err    错误详情
         */
        void onError(AudioRecordPlayer sender, int code, Exception err);

        /**
         * 录制完成时触发
         *
         * @param sender 发送者
         * @param code   标识
         * @param path   录音路径
         */
        void onRecordFinished(AudioRecordPlayer sender, int code, String path);
    }
}
