/*
 * Builds one padded TextView as a row's content. At each bind it colours the view for the sender's
 * side and sets the label plus the text from text(), which kinds override. A tap on the text goes
 * to the message's clickListener with the kind's action code when it has one; every other click,
 * and all long clicks, stay with the inherited BaseChatItemFormatter handling.
 */
package com.talriro.wymtc.chat.view.formatter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.view.item.ChatItem;

/**
 * A row whose content is one text bubble (blue on the doctor's side, white on the patient's); a
 * card kind puts its label before the text, and may hand a tap on it to the row callback as an
 * action (3 open the case page, 5 ask for a phone call).
 */
abstract class TextBubbleFormatter extends BaseChatItemFormatter {

    private final String label;
    /**
     * 0 means the kind has no action of its own; the one-argument constructor always passes 0.
     */
    private final int tapAction;
    protected TextView textView;

    TextBubbleFormatter(String label) {
        this(label, 0);
    }

    TextBubbleFormatter(String label, int tapAction) {
        this.label = label;
        this.tapAction = tapAction;
    }

    @Override
    public void onClick(View v) {
        // A tap is passed on only when the kind has an action and the message carries a callback;
        // otherwise the base class handles it.
        if (v == textView && tapAction != 0 && message.clickListener != null) {
            message.clickListener.onMessageAction(tapAction, message);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void initMiddle(RelativeLayout rl) {
        textView = new TextView(context);
        int paddingMedium = (int) resources.getDimension(R.dimen.padding_medium);
        int paddingSmall = (int) resources.getDimension(R.dimen.padding_small);
        textView.setPadding(paddingMedium, paddingSmall, paddingMedium, paddingSmall);
        textView.setOnClickListener(this);
        textView.setOnLongClickListener(this);
        rl.addView(textView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void bindContent(int position, ChatItem message) {
        textView.setBackgroundResource(mine ? R.drawable.m_chat_balloon_r_new : R.drawable.m_chat_balloon_l_new);
        textView.setTextColor(mine ? Color.WHITE : resources.getColor(R.color.text_color_1));
        // A null label gives the bare text; otherwise the result is label, one space, then text,
        // so a label and "ok" become "<label> ok". concat keeps any spans that text() returned.
        textView.setText(label == null ? text(message) : TextUtils.concat(label, " ", text(message)));
    }

    /** The text shown; the message content unless a kind says otherwise. */
    protected CharSequence text(ChatItem message) {
        return message.content == null ? "" : message.content;
    }
}
