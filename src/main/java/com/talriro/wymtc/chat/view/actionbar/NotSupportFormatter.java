/*
 * Draws a placeholder bubble for messages whose type has no dedicated view, always showing the
 * same resource text whatever the content. The constructor builds a padded TextView once. bindData
 * only swaps the text, the balloon background, the colours and the gravity according to the
 * sender's side.
 */
package com.talriro.wymtc.chat.view.actionbar;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.model.ChatMessage2;

public class NotSupportFormatter extends BaseFormatter {

    private TextView textView;
    private ChatMessage2 chatMessage ;
    private Resources resources;
    private int paddingMedium;
    private int paddingSmall;

    public NotSupportFormatter(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        resources = getContext().getResources();
        // Dimensions come back in pixels as floats and are truncated to whole pixels for the
        // padding.
        paddingMedium = (int) resources.getDimension(R.dimen.padding_medium);
        paddingSmall = (int) resources.getDimension(R.dimen.padding_small);
        textView = new TextView(getContext());
        // This overload takes scaled pixels, so the size follows the user's font scale.
        textView.setTextSize(13);
        textView.setPadding(paddingMedium, paddingSmall, paddingMedium, paddingSmall);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(textView, params);
    }

    @Override
    public void bindData(ChatMessage2 chatMessage) {
        this.chatMessage = chatMessage ;
        final String str =  getResources().getString(R.string.common_chat_not_support_text);
        this.textView.setText(str);
        this.textView.requestLayout();
        // Own messages get the right balloon with white text aligned right; others get the left
        // balloon with grey text aligned left.
        if (chatMessage.isMe()) {
            this.setBackgroundResource(R.drawable.m_chat_balloon_r_new);
            this.textView.setTextColor(getResources().getColor(R.color.white));
            this.textView.setLinkTextColor(getResources().getColor(R.color.white));
            this.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            this.setBackgroundResource(R.drawable.m_chat_balloon_l_new);
            this.textView.setTextColor(getResources().getColor(R.color.m_chat_color_83889a));
            this.textView.setLinkTextColor(getResources().getColor(R.color.m_chat_color_83889a));
            this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }


}
