/*
 * Renders a locally held voice message as a text bubble on the left or right and reports taps back
 * through the message's own listener. bindData fills the side that matches the sender and
 * remembers the message. onClick then raises action 1 for that message, and does nothing until a
 * message has been bound or when the message carries no listener.
 */
package com.talriro.wymtc.chat.view.actionbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.model.ChatMessage2;

public class LocalAudioFormatter extends BaseFormatter implements View.OnClickListener {

    private View leftLayout;
    private TextView leftText;
    private View rightLayout;
    private TextView rightText;
    /**
     * Set at the end of bindData and read only by onClick.
     */
    private ChatMessage2 chatMessage ;


    public LocalAudioFormatter(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.m_chat_item_child_local_voice_view, null);
        this.leftLayout = view.findViewById(R.id.chat_item_child_local_video_left_layout);
        this.leftText = (TextView) view.findViewById(R.id.chat_item_child_local_video_left_text);

        this.rightLayout = view.findViewById(R.id.chat_item_child_local_video_right_layout);
        this.rightText = (TextView) view.findViewById(R.id.chat_item_child_local_video_right_text);
        this.leftLayout.setOnClickListener(this);
        this.rightLayout.setOnClickListener(this);

        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(ChatMessage2 chatMessage) {
        final String text = (String) chatMessage.getChatContent();
        // Own messages use the right layout, and the other side is hidden so a reused view shows
        // only one bubble.
        if (chatMessage.isMe()) {
            this.leftLayout.setVisibility(View.GONE);
            this.rightLayout.setVisibility(View.VISIBLE);
            this.rightText.setText(text);
            // Asks for a fresh layout pass after the text changes, so the wrap-content bubble is
            // measured again.
            this.rightText.requestLayout();
        } else {
            this.rightLayout.setVisibility(View.GONE);
            this.leftLayout.setVisibility(View.VISIBLE);
            this.leftText.setText(text);
            this.leftText.requestLayout();

        }

        this.chatMessage = chatMessage ;


    }

    @Override
    public void onClick(View v) {
        if (chatMessage != null) {
            if (chatMessage.getChatListener() != null) {
                // Both sides share this handler, so which side was tapped does not change the
                // action code passed.
                chatMessage.getChatListener().onMessageAction(1, chatMessage);
            }
        }
    }
}
