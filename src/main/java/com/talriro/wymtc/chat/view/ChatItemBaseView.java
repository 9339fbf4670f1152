/*
 * Chat message row: a fixed item layout whose inner container holds a view that renders the
 * message content, plus a loading spinner and a resend icon. setContentType must be called before
 * bindMessage, because bindMessage hands the message to the formatter view that setContentType
 * installs. bindMessage then shows the send state. It aligns the row right with a left margin for
 * the user's own messages, and left with a right margin for others. Tapping the resend icon
 * reports action 2 to the message's own listener.
 */
package com.talriro.wymtc.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.model.ChatMessage2;
import com.talriro.wymtc.chat.view.actionbar.BaseFormatter;
import com.talriro.wymtc.chat.view.actionbar.MessageType;

/**
 * 聊天显示Item
 *
 */
public class ChatItemBaseView extends RelativeLayout implements View.OnClickListener{

    public ChatItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public ChatItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public ChatItemBaseView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private RelativeLayout childBaseView;//背景View
    private ProgressBar loadingView; //发送等待loading消息
    private ImageView sendFailView; //发送失败提示
    private View itemView;

    private ChatMessage2 chatMessage;
    /**
     * Null until setContentType runs; bindMessage uses it without a check.
     */
    BaseFormatter contentFormatter;

    private LayoutInflater inflater;

    private void initViews(){
        // Inflated without a parent and added with WRAP_CONTENT params; bindMessage later replaces
        // those params to set the alignment.
        itemView = inflater.inflate(R.layout.m_chat_item_view, null);

        childBaseView = (RelativeLayout) itemView.findViewById(R.id.chat_item_child_base_view);

        loadingView = (ProgressBar) itemView.findViewById(R.id.chat_item_wait_loading);
        sendFailView = (ImageView) itemView.findViewById(R.id.chat_item_send_fail);
        sendFailView.setOnClickListener(this);

        // Clears any existing children so the row contains only itemView.
        this.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(itemView, params);
    }

    /**
     * 绑定消息
     */
    public void bindMessage(ChatMessage2 chatMessage) {
        if (null == chatMessage) {
            // A null message only hides the row; the message and formatter bound earlier are kept.
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);

            this.chatMessage = chatMessage;

            this.contentFormatter.bindData(this.chatMessage);
            updateSendStatus();
            //调整当前组件显示方向
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same 50dip margin goes on the side opposite the alignment, leaving a gap toward
            // the other edge.
            int leftMargin = (int) getContext().getResources().getDimension(R.dimen.common_padding_50dip);
            if (this.chatMessage.isMe()) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.leftMargin = leftMargin;
                params.rightMargin = 0;
            } else{
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.leftMargin = 0;
                params.rightMargin = leftMargin;
            }
            itemView.setLayoutParams(params);
        }
    }

    /**
     * 设置Item类型
     */
    public void setContentType(int type) {
        // Each call builds a new formatter and replaces the container's previous child, so
        // switching type discards the old content view.
        this.contentFormatter = MessageType.formatterFactory(type).getFormatter(getContext());
        childBaseView.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childBaseView.addView(this.contentFormatter, params);
        this.contentFormatter.requestLayout();
    }

    /**
     * 更新消息发送状态
     */
    private void updateSendStatus() {
        //标记刷新不显示
        sendFailView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // Only the user's own messages show a status: state 3 shows the spinner, state 4 the
        // resend icon, and any other state leaves both hidden.
        if (chatMessage.isMe()) {
            int state = chatMessage.getState();
            if (state == 3) {
                /*发送中*/
                sendFailView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            } else if (state == 4) {
                /*发送失败*/
                sendFailView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the resend icon registers this listener, but the id is still checked before acting.
        if (v.getId() == R.id.chat_item_send_fail) {
            /*消息发送状态：重发*/
            ChatMessage2.ChatMessageListener chatListener = chatMessage.getChatListener();
            // A message with no listener makes the tap do nothing.
            if (null != chatListener){
                chatListener.onMessageAction(2, chatMessage);
            }
        }
    }
}
