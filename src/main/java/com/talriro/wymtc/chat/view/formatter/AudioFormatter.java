/*
 * Draws a voice-message bubble and plays its clip when tapped. The base bindData sets message and
 * mine, then bindContent shows the duration on the matching side and, if the duration is unknown,
 * has FileLoader download and measure the file. The static playingPath and sharedCallback are
 * shared by every audio row, so only one clip is tracked as playing, and its finish resets the row
 * that was targeted last. initMiddle must run before bindContent, because it creates the views,
 * the player and the loader.
 */
package com.talriro.wymtc.chat.view.formatter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.manager.AudioRecordPlayer;
import com.talriro.wymtc.chat.view.item.ChatItem;
import com.talriro.wymtc.chat.view.VoiceProgressViewNew;

import java.io.File;

public class AudioFormatter extends BaseChatItemFormatter {
    /**
     * Path of the clip now playing, shared by all audio rows; empty means nothing plays. onClick
     * compares it with the row's path to choose between starting and stopping, and onFinished
     * clears it.
     */
    public static String playingPath = "";

    protected View middleView;

    //左侧信息
    protected LinearLayout leftInfo;
    protected VoiceProgressViewNew leftProgress;
    protected TextView leftTime;
    protected ImageView leftUnit;

    //右侧信息
    protected LinearLayout rightInfo;
    protected VoiceProgressViewNew rightProgress;
    protected TextView rightTime;
    protected ImageView rightUnit;

    protected ImageView unreadMark;

    //音频文件路径
    protected String audioPath;

    private TextView timeText;
    private ImageView unitIcon;

    protected AudioRecordPlayer player = null;
    protected FileLoader cache = null;

    /**
     * Static so that the player's one listener can be retargeted from any row; each constructor
     * replaces it, and initMiddle registers the current instance with the player.
     */
    protected static PlaybackCallback sharedCallback;

    protected AudioFormatter() {
        sharedCallback = new PlaybackCallback();
    }

    @Override
    protected void initMiddle(RelativeLayout rl) {
        middleView = inflater.inflate(R.layout.m_chat_item_child_audio_view_middle, null);

        leftInfo = (LinearLayout) middleView.findViewById(R.id.audio_info_l);
        leftProgress = (VoiceProgressViewNew) middleView.findViewById(R.id.audio_time_l_viocepv);
        leftTime = (TextView) middleView.findViewById(R.id.audio_time_l);
        leftUnit = (ImageView) middleView.findViewById(R.id.audio_time_unit_l);

        rightInfo = (LinearLayout) middleView.findViewById(R.id.audio_info_r);
        rightProgress = (VoiceProgressViewNew) middleView.findViewById(R.id.audio_time_r_viocepv);
        rightTime = (TextView) middleView.findViewById(R.id.audio_time_r);
        rightUnit = (ImageView) middleView.findViewById(R.id.audio_time_unit_r);
        unreadMark = (ImageView) middleView.findViewById(R.id.audio_unread_mark);


        middleView.setOnLongClickListener(this);
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addView(middleView, rr);
        middleView.setOnClickListener(this);
        player = AudioRecordPlayer.getInstance(context);
        cache = new FileLoader(context);

        player.setPlayListener(sharedCallback);
    }

    @Override
    protected void bindContent(int position, ChatItem chatMessage) {
        // The content is the audio path, used both as the cache key and as the tag FileLoader
        // checks before writing into the time view.
        audioPath = chatMessage.content;
        updateViews();
        // A recycled row bound to a clip that is still playing restarts its progress view and
        // points the callback at it, so the finish event reaches the visible row.
        if (chatMessage.isAudioOpen) {
            playAudio();
        }
    }

    private void updateViews() {
        //更新布局
        final int showRightView = mine ? View.VISIBLE : View.GONE;
        final int showLeftView = mine ? View.GONE : View.VISIBLE;
        rightInfo.setVisibility(showRightView);
        leftInfo.setVisibility(showLeftView);

        //设置时间值
        timeText = (mine) ? rightTime : leftTime;
        unitIcon = (mine) ? rightUnit : leftUnit;
        // The tag ties the time view to this path; a row reused for another clip gets a new tag,
        // so a late result for the old clip is not written into it.
        timeText.setTag(audioPath);
        final VoiceProgressViewNew targetView = mine ? rightProgress : leftProgress;
        // A known duration such as 12 is shown at once as "12"; 0 or less means it must be
        // measured from the downloaded file.
        if (message.audioTime > 0) {
            timeText.setText(String.format("%d", message.audioTime));
            timeText.setVisibility(View.VISIBLE);
            unitIcon.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.INVISIBLE);
            cache.load(timeText, unitIcon, audioPath, new FileLoader.ProgressListener() {
                @Override
                public void onProgress(int duration) {
                    // Storing the measured duration on the message lets later binds take the fast
                    // branch instead of loading again.
                    message.audioTime = duration;
                    timeText.setVisibility(View.VISIBLE);
                    targetView.setup(mine ? VoiceProgressViewNew.Side.my : VoiceProgressViewNew.Side.other, message.audioTime);
                }

                @Override
                public void onFailed() {
                    timeText.setVisibility(View.VISIBLE);
                    unitIcon.setVisibility(View.GONE);
                }
            });
        }
        // Runs in both branches; with an unknown duration the view is set up with 0, then again
        // from onProgress once the length is known.
        targetView.setup(mine ? VoiceProgressViewNew.Side.my : VoiceProgressViewNew.Side.other, message.audioTime);

        updateUnread();
    }

    private void updateUnread() {
        if (!mine && message.readState == 0) {
            unreadMark.setVisibility(View.VISIBLE);
        } else {
            unreadMark.setVisibility(View.GONE);
        }
    }

    private void playAudio() {
        final VoiceProgressViewNew targetView = mine ? rightProgress : leftProgress;
        targetView.startPlaying();
        sharedCallback.setTarget(targetView, message);
    }

    @Override
    public void onClick(View v) {

        if (v == middleView) {

            // Only a file already in the cache can be played; otherwise the tap reaches the base
            // handler alone.
            File audio = cache.getFile(audioPath);
            if (audio.exists()) {

                final String path = audio.getAbsolutePath();
                // Tapping a different clip stops the current one and starts this one; tapping the
                // clip that is playing only stops it.
                if (!playingPath.equals(audioPath)) {

                    player.stop();

                    //播放音频
                    final VoiceProgressViewNew targetView = mine ? rightProgress : leftProgress;
                    targetView.startPlaying();
                    // Retargeted before playback starts, so onFinished stops this row's progress
                    // view and clears this message's isAudioOpen.
                    sharedCallback.setTarget(targetView, message);

                    player.startPlay(path);
                    message.isAudioOpen = true;
                    playingPath = audioPath;

                    //设置已读
                    if (!mine && message.readState == 0 && message.clickListener != null) {
                        message.readState = 1;
                        message.clickListener.onMessageAction(1, message);
                    }
                } else {
                    player.stop();
                }
            }
        }

        // The base handler still runs, so the message's touch callback fires for taps on the
        // bubble.
        super.onClick(v);
    }

    /**
     * Holds the progress view and message of the latest play request; setTarget replaces both, so
     * a finish event affects only that row.
     */
    class PlaybackCallback implements AudioRecordPlayer.PlayListener {
        private VoiceProgressViewNew progressView;
        private ChatItem playingMessage;

        public void setTarget(VoiceProgressViewNew view, ChatItem message) {
            progressView = view;
            playingMessage = message;
        }

        @Override
        public void onFinished() {
            playingPath = "";
            if(progressView != null) {
                progressView.stopPlaying();
            }
            if (playingMessage != null) {
                playingMessage.isAudioOpen = false;
            }
        }
    }
}
