package com.talriro.jupiter.callback;

import com.talriro.jupiter.client.WDSystemMessage;

/**
 * 用于监听系统消息回调
 */
public interface OnIMSystemMessageListener {
    /**
     * 回调系统消息
     *
     * @param message 系统消息
     */
    void onSystemMessageReceived(WDSystemMessage message);
}
