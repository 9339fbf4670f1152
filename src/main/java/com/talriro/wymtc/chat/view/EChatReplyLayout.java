/*
 * Builds the reply bar from a layout resource and turns its buttons, quick-reply panel and audio
 * panel into ChatReplyListener actions. The quick-reply and audio panels share the space below the
 * input: toggle keeps at most one of them visible, and collapse hides both. Every action goes to
 * the single listener set with setChatReplyListener; with no listener set, the bar still toggles
 * panels but sends nothing.
 */
package com.talriro.wymtc.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.model.ChatItem;

import java.util.List;

/**
 * The reply bar of a follow-up chat: text with send (1008), album (1001), camera (1002), voice
 * (1009 with the recorded file) and quick replies (with annex codes 1006 and ad links 1007), above
 * the count of replies left.
 */
public class EChatReplyLayout extends LinearLayout implements View.OnClickListener {

    private final EditText input;
    private final Button sendButton;
    private final Button quickButton;
    private final Button voiceButton;
    private final Button albumButton;
    private final Button cameraButton;
    private final TextView countText;
    private final QuickReplyView quickReplyView;
    private final AudioInputView audioInputView;
    private ChatReplyListener listener;

    public EChatReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.m_chat_reply_layout_follow_up, this);
        // The layout must hold every id looked up here; button also registers this view as the
        // click handler, which onClick relies on to tell the buttons apart.
        voiceButton = button(R.id.reply_layout_input_left_btn);
        input = (EditText) findViewById(R.id.reply_layout_input_edit_text);
        quickButton = button(R.id.m_chat_useful_msg_btn);
        albumButton = button(R.id.chat_choose_album);
        cameraButton = button(R.id.chat_take_photo);
        sendButton = button(R.id.m_chat_reply_chat_send_btn);
        countText = (TextView) findViewById(R.id.m_chat_reply_count_text);
        quickReplyView = (QuickReplyView) findViewById(R.id.chat_quick_reply_view);
        audioInputView = (AudioInputView) findViewById(R.id.chat_reply_bottom_audio_layout);
        quickReplyView.setQuickReplyListener(new QuickReplyView.QuickReplyListener() {
            @Override
            public void onAnnexClick(int type, String annexKey) {
                if (listener != null) {
                    // The type given by the quick-reply view is dropped; only the key is
                    // forwarded.
                    listener.onReplyAction(1006, annexKey);
                }
            }

            @Override
            public void onQuickReplySelected(String content) {
                // The panel is hidden before the text goes out as a normal 1008 send.
                quickReplyView.setVisibility(GONE);
                if (listener != null) {
                    listener.onReplyAction(1008, content);
                }
            }

            @Override
            public void onAdLinkClick(String url) {
                if (listener != null) {
                    listener.onReplyAction(1007, url);
                }
            }
        });
        audioInputView.setAudioRecordListener(new AudioRecordListener() {
            @Override
            public void onRecordFinished(boolean success, String path) {
                // Recordings reported as unsuccessful are dropped without a call.
                if (success && listener != null) {
                    listener.onReplyAction(1009, path);
                }
            }
        });
    }

    private Button button(int id) {
        Button button = (Button) findViewById(id);
        button.setOnClickListener(this);
        return button;
    }

    public void setChatReplyListener(ChatReplyListener listener) {
        this.listener = listener;
    }

    public void setSuplusReplyCount(int count) {
        countText.setText("剩余回复次数：" + count);
    }

    public void setQuickReplyData(List<ChatItem> replies) {
        quickReplyView.setQuickReplyList(replies);
    }

    /** Closes an open panel; true when none was open. */
    public boolean collapse() {
        // Read before the panels are hidden. With the audio panel open, for example, the call
        // hides it and returns false.
        boolean closed = quickReplyView.getVisibility() == VISIBLE || audioInputView.getVisibility() == VISIBLE;
        quickReplyView.setVisibility(GONE);
        audioInputView.setVisibility(GONE);
        return !closed;
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            String content = input.getText().toString();
            // Text of only spaces is rejected, but the length limit counts the untrimmed text: 999
            // characters go out, while 1000 are refused.
            if (content.trim().length() <= 0) {
                ToastUtils.showResource(getContext(), R.string.send_text_empty);
            } else if (content.length() >= 1000) {
                ToastUtils.showResource(getContext(), R.string.send_text_over);
            } else if (listener != null) {
                listener.onReplyAction(1008, content);
                // The input is cleared only when a listener took the text, so with no listener set
                // the text stays.
                input.setText("");
            }
        } else if (v == quickButton) {
            toggle(quickReplyView, audioInputView);
        } else if (v == voiceButton) {
            toggle(audioInputView, quickReplyView);
        } else if (listener != null) {
            listener.onReplyAction(v == albumButton ? 1001 : 1002, "");
        }
    }

    private static void toggle(View panel, View other) {
        // Hiding the other panel first keeps at most one panel open; tapping the same button twice
        // opens its panel and then closes it.
        other.setVisibility(GONE);
        panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
