/*
 * Draws a text chat message in a padded bubble and turns links in the content into tappable spans.
 * The constructor builds the TextView once. bindData routes the content through
 * setLinkedTextColor, which asks ChatSpanParser for styled text and installs LinkTouchMethod, then
 * applies the balloon, colour and gravity for the sender's side. Every bind resets all of these
 * properties, so the same view can be rebound for any message.
 */
package com.talriro.wymtc.chat.view.actionbar;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.linkspan.ChatSpanParser;
import com.talriro.wymtc.chat.linkspan.LinkTouchMethod;
import com.talriro.wymtc.chat.model.ChatMessage2;

public class TextFormatter extends BaseFormatter {

    private TextView textView;
    private ChatMessage2 chatMessage ;
    private Resources resources;
    private int paddingMedium;
    private int paddingSmall;

    public TextFormatter(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        resources = getContext().getResources();
        paddingMedium = (int) resources.getDimension(R.dimen.padding_medium);
        paddingSmall = (int) resources.getDimension(R.dimen.padding_small);
        textView = new TextView(getContext());
        textView.setTextSize(13);
        textView.setPadding(paddingMedium, paddingSmall, paddingMedium, paddingSmall);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(textView, params);
    }

    @Override
    public void bindData(ChatMessage2 chatMessage) {
        this.chatMessage = chatMessage ;
        String str = "";
        try {
            str = (String)chatMessage.getChatContent();
        }catch (Exception e){
            // ignored
        }


        // The styled text is set before the colours. The parser learns the side through isMe, and
        // the side also picks the balloon, the base text colour and the alignment.
        if (chatMessage.isMe()) {
            this.setLinkedTextColor(chatMessage);
            this.setBackgroundResource(R.drawable.m_chat_balloon_r_new);
            this.textView.setTextColor(getResources().getColor(R.color.white));
            this.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            this.setLinkedTextColor(chatMessage);
            this.setBackgroundResource(R.drawable.m_chat_balloon_l_new);
            this.textView.setTextColor(getResources().getColor(R.color.m_chat_color_83889a));
            this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * 设置链接文字颜色
     */
    private void setLinkedTextColor(ChatMessage2 chatMessage) {
        // The content must be a String here; the parser receives the side and the target TextView
        // and returns the styled text.
        SpannableStringBuilder stringBuilder = ChatSpanParser.getInstance().parse(getContext(), (String) chatMessage.getChatContent(), chatMessage.isMe(),textView);
        textView.setText(stringBuilder);
        // Without a movement method, clickable spans in a TextView do not receive taps.
        textView.setMovementMethod(LinkTouchMethod.getInstance(false));
        this.textView.requestLayout();
    }
}
