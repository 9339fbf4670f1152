/*
 * Renders a group-chat voice message as a labelled bubble whose background and gravity depend on
 * whether the message is the user's own. playing is static, so every bubble shares it and clear()
 * can stop playback from anywhere.
 */
package com.talriro.wymtc.chat.view.actionbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.manager.AudioRecordPlayer;
import com.talriro.wymtc.chat.model.ChatMessage2;

/**
 * A voice bubble of the group chat: a tap plays the file (and marks it heard through action 1);
 * clear() stops whatever bubble is playing.
 */
public class ActionBarHelper extends BaseFormatter implements View.OnClickListener {

    /**
     * Set by the last tapped bubble; clear() stops it and sets it back to null.
     */
    private static AudioRecordPlayer playing;

    private final TextView label;
    private ChatMessage2 message;

    public ActionBarHelper(Context context) {
        super(context);
        label = new TextView(context);
        int padding = (int) getResources().getDimension(R.dimen.padding_medium);
        label.setPadding(padding, padding, padding, padding);
        addView(label);
        setOnClickListener(this);
    }

    @Override
    public void bindData(ChatMessage2 message) {
        this.message = message;
        label.setText("[语音]");
        // Own messages use the right-hand balloon and right gravity, and other messages the
        // left-hand ones.
        setBackgroundResource(message.isMe() ? R.drawable.m_chat_balloon_r_new : R.drawable.m_chat_balloon_l_new);
        setGravity((message.isMe() ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
    }

    @Override
    public void onClick(View v) {
        // Taps before bindData are ignored.
        if (message == null) {
            return;
        }
        playing = AudioRecordPlayer.getInstance(getContext());
        // The chat content must be a String, since it is cast here.
        playing.startPlay((String) message.getChatContent());
        if (message.getChatListener() != null) {
            // The listener is told after playback has been started.
            message.getChatListener().onMessageAction(1, message);
        }
    }

    /** Stops the voice message that is playing, if any. */
    public static void clear() {
        if (playing != null) {
            playing.stopPlayback();
            playing = null;
        }
    }
}
