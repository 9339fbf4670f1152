/*
 * Hold-to-record voice input: a press inside the start button begins an .amr recording. Releasing
 * on the cancel button discards it, and releasing elsewhere after at least one second hands the
 * file path to an AudioRecordListener. Touch positions are kept in screen coordinates and compared
 * with button bounds that onGlobalLayout measures on screen. recordState is set to 1 when a
 * recording is requested, to 2 when the recorder reports state 1, and to 3 once finishRecord is
 * called. While it is 2, a background timer counts tenths of seconds and posts to a handler that
 * refreshes the time and hint texts.
 */
package com.talriro.wymtc.chat.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.manager.AudioRecordPlayer;
import com.talriro.wymtc.ui.StoragePaths;

import java.io.File;
import java.util.UUID;

/**
 * 按住录制语音的输入控件
 */
public class AudioInputView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private Context context;
    private Resources resources;

    private DynamicWave waveView;
    private TextView timeText;
    private TextView normalTitleText;
    private View prepareLayout;
    private View timeLayout;
    private TextView hintText;
    private ImageView startButton;
    private ImageView cancelButton;
    private ImageView audioLine;

    /**
     * Obtained lazily in initRecorder on the first press that starts a recording.
     */
    private AudioRecordPlayer recorder;
    /**
     * Called without a null check when a kept recording finishes, so it must be set before the
     * first recording ends.
     */
    private AudioRecordListener audioRecordListener;

    private File audioFile;

    /**
     * String resource id used to format minutes and seconds; 0 makes updateTimeText fall back to
     * the default resource.
     */
    private int timeFormat;

    private int recordState = 0;
    /**
     * Advanced by the timer thread in 0.1 s steps and read when the recording finishes, to reject
     * recordings under one second.
     */
    private float recordSeconds = 0;
    /**
     * Last value sampled from the recorder by the timer thread, reset to 0 when recording stops.
     */
    private double amplitude = 0;

    /**
     * Screen-space bounds of the two buttons, refreshed on every layout pass; they stay 0 until
     * the first one.
     */
    private int startButtonLeft = 0;
    private int startButtonRight = 0;
    private int startButtonTop = 0;
    private int startButtonBottom = 0;
    private int cancelButtonLeft = 0;
    private int cancelButtonRight = 0;
    private int cancelButtonTop = 0;
    private int cancelButtonBottom = 0;

    /**
     * Latest pointer position in raw screen coordinates; its value at release decides whether the
     * recording is cancelled.
     */
    private float touchX;
    private float touchY;
    /**
     * Position of the initial press, which alone decides whether recording starts.
     */
    private float downX;
    private float downY;

    public AudioInputView(Context context) {
        super(context);
        init(context);
    }

    public AudioInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setAudioRecordListener(AudioRecordListener audioRecordListener) {
        this.audioRecordListener = audioRecordListener;
    }

    /**
     * 设置语音显示的时间格式
     */
    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    private void init(Context context) {
        this.context = context;
        resources = this.context.getResources();

        // 监听组件构图完成事件，当组件高度改变时也会产生此事件
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Inflated with no parent and then added with explicit MATCH_PARENT params, because a null
        // root drops the layout's own root parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.m_chat_common_audio_input_layout, null);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        prepareLayout = view.findViewById(R.id.audio_input_title_prepare_layout);

        normalTitleText = (TextView) view.findViewById(R.id.audio_input_title_normal_text);
        timeLayout = view.findViewById(R.id.audio_input_title_time_layout);
        timeText = (TextView) view.findViewById(R.id.audio_input_title_time_text);
        hintText = (TextView) view.findViewById(R.id.audio_input_hint_text);
        startButton = (ImageView) view.findViewById(R.id.audio_input_audio_start_view);
        audioLine = (ImageView) view.findViewById(R.id.audio_input_audio_line);
        cancelButton = (ImageView) view.findViewById(R.id.audio_input_audio_cancel_view);
        waveView = (DynamicWave) view.findViewById(R.id.wavaView);
    }

    @Override
    public void onGlobalLayout() {
        // getLocationOnScreen fills pos with x then y; the same array is reused for the second
        // button.
        int pos[] = new int[2];
        cancelButton.getLocationOnScreen(pos);
        cancelButtonLeft = pos[0];//取到取消按钮所在的位置
        cancelButtonTop = pos[1];
        cancelButtonRight = cancelButtonLeft + cancelButton.getWidth();
        cancelButtonBottom = cancelButtonTop + cancelButton.getHeight();

        startButton.getLocationOnScreen(pos);
        startButtonLeft = pos[0];//取到开始按钮所在的位置
        startButtonTop = pos[1];
        startButtonRight = startButtonLeft + startButton.getWidth();
        startButtonBottom = startButtonTop + startButton.getHeight();
    }

    /**
     * 初始化录音类
     */
    private void initRecorder() {
        // The recorder and its callback are created once, while the callback is attached again on
        // every start, even when the recorder already exists.
        if (recorder == null) {
            recorder = AudioRecordPlayer.getInstance(context);
            recorderListener = new AudioRecordPlayer.RecordListener() {

                @Override
                public void onStateChanged(int state) {
                    // Only state 1 from the recorder moves the view into recording state 2, so the
                    // timer counts from the recorder's confirmation rather than from the press.
                    if (state == 1) {
                        recordState = 2;
                        startTimer();
                        prepareLayout.setVisibility(GONE);
                        timeLayout.setVisibility(VISIBLE);
                        normalTitleText.setVisibility(GONE);
                    }
                }

                @Override
                public void onRecordFinished(AudioRecordPlayer recorder, int type, String errorMsg) {
                    // Only type 1 results are handled; other types are ignored.
                    if (type == 1) {
                        //录制完成
                        if (isInCancelArea()) {
                            //处于cancel区域，删除已录制的文件
                            deleteAudioFile();
                            recordState = 0;
                            downX = 0;
                            downY = 0;
                            touchX = 0;
                            touchY = 0;
                        } else if (recordSeconds < 1) {
                            // 下方按钮按下时间太短时，不返回录制数据
                            deleteAudioFile();
                            ToastUtils.show(context, "按键时间太短");
                            recordState = 0;
                        } else {
                            // If recording ended without a release, state is still 2 and this sets
                            // 3 and calls finishRecord; otherwise it only resets the views.
                            stopRecording();
                            if (audioFile != null && audioFile.exists()) {
                                audioRecordListener.onRecordFinished(true, audioFile.getAbsolutePath());
                            } else {
                                audioRecordListener.onRecordFinished(false, null);
                            }
                        }
                    }
                }

                @Override
                public void onError(AudioRecordPlayer recorder, int type, Exception e) {
                    // A type 1 error discards any partial file and restores the idle views,
                    // leaving recordState unchanged.
                    if (type == 1) {
                        deleteAudioFile();
                    }
                }
            };
        }
        recorder.setRecordListener(recorderListener);
    }

    private AudioRecordPlayer.RecordListener recorderListener;

    /**
     * 判断当前触控区域是否处于取消区域
     *
     * @return true：当前触控区域处于取消区域；false：否则
     */
    private boolean isInCancelArea() {
        // Bounds are inclusive on all four edges, so a release exactly on the button's edge counts
        // as cancel.
        return touchX >= cancelButtonLeft && touchX <= cancelButtonRight
                && touchY >= cancelButtonTop && touchY <= cancelButtonBottom;
    }

    /**
     * 判断按下时是否处于开始区域
     *
     * @return true：按下时处于开始区域；false：按下时处于其他区域
     */
    private boolean isInStartArea() {
        return downX >= startButtonLeft && downX <= startButtonRight
                && downY >= startButtonTop && downY <= startButtonBottom;
    }

    /**
     * 删除录制的语音文件
     */
    private void deleteAudioFile() {
        // The reference is cleared only when a file existed; the views are reset in every case.
        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
            audioFile = null;
        }
        resetViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stopping at the dispatch stage ends recording even when a child view consumes the
        // ACTION_UP before onTouchEvent sees it.
        if (event.getAction() == MotionEvent.ACTION_UP && recordState == 2) {
            stopRecording();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getRawX();
                touchY = event.getRawY();
                downX = event.getRawX();
                downY = event.getRawY();
                // A press while already in state 2 is ignored, as is any press that did not begin
                // on the start button.
                if (recordState != 2 && isInStartArea()) {
                    recordSeconds = 0;
                    timeText.setText("00:00");
                    startRecording();
                    audioLine.setVisibility(VISIBLE);
                    cancelButton.setVisibility(VISIBLE);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL is treated like a release, so an interrupted gesture still stops
                // the recording.
                touchX = event.getRawX();
                touchY = event.getRawY();
                audioLine.setVisibility(INVISIBLE);
                cancelButton.setVisibility(INVISIBLE);
                // When dispatchTouchEvent has already stopped a state-2 recording, recordState is
                // 3 here and this call only resets the views.
                stopRecording();
                break;

            case MotionEvent.ACTION_MOVE:
                touchX = event.getRawX();
                touchY = event.getRawY();
                break;

            default:
                break;
        }

        // Consuming every event, including ACTION_DOWN, keeps the later MOVE and UP events coming
        // to this view.
        return true;
    }

    /**
     * 开始录制语音
     */
    private void startRecording() {
        recordState = 1;
        prepareLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(GONE);
        normalTitleText.setVisibility(GONE);
        startButton.setImageResource(R.drawable.gh_base_audio_input_view_button_start_press);
        waveView.setAnimationRun(true);

        initRecorder();

        File dir = new File(StoragePaths.AUDIO);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A random UUID gives each recording its own file name in the audio directory.
        audioFile = new File(dir, UUID.randomUUID() + ".amr");
        recorder.startRecord(audioFile.getAbsolutePath(), 60000);
    }

    /**
     * 停止录制语音
     */
    private void stopRecording() {
        // finishRecord is called only from state 2; from state 1, before the recorder has
        // confirmed, a release only resets the views.
        if (recordState == 2) {
            recordState = 3;
            recorder.finishRecord();
            amplitude = 0;
        }
        resetViews();
    }

    /**
     * 重置各项控件显示
     */
    private void resetViews() {
        waveView.setAnimationRun(false);
        prepareLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        normalTitleText.setText("00:00");
        normalTitleText.setVisibility(View.VISIBLE);
        hintText.setText("松开手指，发送语音");
        cancelButton.setImageResource(R.drawable.gh_base_audio_input_view_button_cancel_normal);
        startButton.setImageResource(R.drawable.gh_base_audio_input_view_button_start_normal);
    }

    /**
     * 开始计时
     */
    private void startTimer() {
        // A new thread per start; it exits by itself once recordState leaves 2.
        new Thread(timerRunnable).start();
    }

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            recordSeconds = 0;
            while (recordState == 2) {
                try {
                    Thread.sleep(100);
                    recordSeconds += 0.1;
                    // Checked again after the sleep so no update is posted once recording has
                    // stopped during the 100 ms wait.
                    if (recordState == 2) {
                        amplitude = recorder.getAmplitude();
                        handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    LogUtils.error("AudioInputView", e.getMessage());
                }
            }
        }

        // Created with no Looper argument while this runnable is built during view construction,
        // so it binds to the constructing thread's looper and updateTimeText runs there, not on
        // the timer thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        updateTimeText();
                        break;
                    default:
                        break;
                }
            }
        };
    };

    void updateTimeText() {
        // The cast applies before the division, so seconds are truncated first: 75.3 s gives
        // minute 1 and second 15.
        int minute = (int) this.recordSeconds / 60;
        int second = (int) this.recordSeconds % 60;

        if (timeFormat == 0) {
            timeFormat = R.string.gh_base_common_audio_input_view_time;
        }
        timeText.setText(context.getString(timeFormat, minute, second));

        // The hint follows the last MOVE position and switches as the finger enters or leaves the
        // cancel button's bounds.
        if (recordState == 2) {
            if (isInCancelArea()) {
                hintText.setText("松开手指，取消发送");
                cancelButton.setImageResource(R.drawable.gh_base_audio_input_view_button_cancel_press);
            } else {
                hintText.setText("手指右滑，取消发送");
                cancelButton.setImageResource(R.drawable.gh_base_audio_input_view_button_cancel_normal);
            }
        }
    }

}
