package com.talriro.jupiter.callback;

import com.talriro.jupiter.client.WDCustomMessage;

/**
 * 自定义消息发送回调
 */
public interface OnBizCustomMsgSendListener {
    /**
     * 发送中
     */
    void onSending(WDCustomMessage message);

    /**
     * 发送成功，message中已带有syncKey与ts
     */
    void onSendSuccess(WDCustomMessage message);

    /**
     * 发送失败
     */
    void onSendFailed(WDCustomMessage message);
}
