package com.talriro.jupiter.callback;

import com.talriro.jupiter.client.WDCustomMessage;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.jupiter.core.Response;

import java.util.List;

/**
 * 即时消息回调，全部在主线程回调
 */
public interface OnIMMessageListener {
    /**
     * 离线消息通知
     *
     * @param msgType 3/4 离线消息类型
     * @param msgNum  离线消息数量
     * @param sid     会话id
     */
    void onChatOfflineMsgReceived(int msgType, int msgNum, long sid);

    /**
     * 收到单聊(chatType 1)或群聊(chatType 2)消息
     */
    void onChatMessageReceived(WDMessage message);

    /**
     * 收到其他类型的业务消息
     */
    void onBusinessMsgReceived(Response response);

    /**
     * 收到自定义消息
     */
    void onCustomMsgReceived(List<WDCustomMessage> messages);
}
