/*
 * Describes the latest message of one conversation, filled in from a JSON object.
 */
package com.talriro.jupiter.response;

import org.json.JSONObject;

public class LatestMessage {
    public String content;
    public int chatType;
    public long chatId;
    public int contentType;
    public int isAtMe;
    public boolean isTop; //会话是否被标记为置顶
    public int unreadNum; //未读消息数
    public long ts;
    public long topTime;

    /**
     * Overwrites every field of this instance from the JSON and returns this. Missing keys yield
     * an empty string, 0 or false instead of throwing.
     */
    public LatestMessage parserByJson(JSONObject jObject) {
        content = jObject.optString("content");
        chatType = jObject.optInt("chatType");
        chatId = jObject.optLong("chatId");
        contentType = jObject.optInt("contentType");
        isAtMe = jObject.optInt("isAtMe");
        isTop = jObject.optBoolean("isTop");
        unreadNum = jObject.optInt("unreadNum");
        ts = jObject.optLong("ts");
        topTime = jObject.optLong("topTime");
        return this;
    }
}
