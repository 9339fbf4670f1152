package com.talriro.jupiter.callback;

import com.talriro.jupiter.client.WDMessage;

/**
 * onSendFailed receives only a status code, not the message, so callers must relate it to the send
 * themselves.
 */
public interface OnSendMsgCallbackListener {
    /**
     * 消息插入数据库
     */
    void onMessageCreated(WDMessage wdMessage);

    /**
     * 1、发送成功
     */
    void onSendSuccess(WDMessage wdMessage);

    /**
     * 2、发送状态回调
     *
     * @param sendStatus            消息发送状态
     * @param sendStatusProgressing 消息发送进度
     */
    void onSendStatusUpdate(int sendStatus, int sendStatusProgressing);

    /**
     * 2、 发送失败
     *
     * @param msgStatus SendStatus错误状态码
     */
    void onSendFailed(int msgStatus);
}
