package com.talriro.jupiter.response;

/**
 * Data of an offline-message notice (chat push msgType 3/4).
 */
public class OfflineMsgResponse {
    /**离线消息数量*/
    public int msgNum;
    /**会话id*/
    public long sid;
}
