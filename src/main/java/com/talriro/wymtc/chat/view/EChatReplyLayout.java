package com.talriro.wymtc.chat.view;

import android.content.Context;
import android.util.AttributeSet;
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
 * (1009 with the recorded file) and quick replies, above the count of replies left.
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
        LinearLayout row = new LinearLayout(context);
        voiceButton = button(row, "语音");
        input = new EditText(context);
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        quickButton = button(row, "常用语");
        albumButton = button(row, "相册");
        cameraButton = button(row, "拍照");
        sendButton = button(row, "发送");
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        countText = new TextView(context);
        addView(countText);
        quickReplyView = new QuickReplyView(context, null);
        quickReplyView.setVisibility(GONE);
        addView(quickReplyView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        audioInputView = new AudioInputView(context, null);
        audioInputView.setVisibility(GONE);
        addView(audioInputView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        quickReplyView.setQuickReplyListener(new QuickReplyView.QuickReplyListener() {
            @Override
            public void onAnnexClick(int type, String annexKey) {
            }

            @Override
            public void onQuickReplySelected(String content) {
                quickReplyView.setVisibility(GONE);
                if (listener != null) {
                    listener.onReplyAction(1008, content);
                }
            }

            @Override
            public void onAdLinkClick(String url) {
            }
        });
        audioInputView.setAudioRecordListener(new AudioRecordListener() {
            @Override
            public void onRecordFinished(boolean success, String path) {
                if (success && listener != null) {
                    listener.onReplyAction(1009, path);
                }
            }
        });
    }

    private Button button(LinearLayout row, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        row.addView(button);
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
        boolean closed = quickReplyView.getVisibility() == VISIBLE || audioInputView.getVisibility() == VISIBLE;
        quickReplyView.setVisibility(GONE);
        audioInputView.setVisibility(GONE);
        return !closed;
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            String content = input.getText().toString();
            if (content.trim().length() <= 0) {
                ToastUtils.showResource(getContext(), R.string.send_text_empty);
            } else if (content.length() >= 1000) {
                ToastUtils.showResource(getContext(), R.string.send_text_over);
            } else if (listener != null) {
                listener.onReplyAction(1008, content);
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
        other.setVisibility(GONE);
        panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
