/*
 * Holds the envelope of a video system message: a numeric type, an id and the inner msg string,
 * which JupiterManager parses again as JSON. Instances come only from getInstance, which returns
 * null instead of throwing on bad input.
 */
package com.talriro.video.base.jupiter;

import android.text.TextUtils;

import com.talriro.video.base.tool.VideoLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JupiterMessageContent {

    private int msgType;
    private long messageId;
    private String msg;

    /**
     * Private, so parsing through getInstance is the only way to build one.
     */
    private JupiterMessageContent(int msgType, long messageId, String msg) {
        this.msgType = msgType;
        this.messageId = messageId;
        this.msg = msg;
    }

    /**
     * Returns null for null, empty or non-JSON input. Missing fields fall back to 0, 0 and an
     * empty string, so msgType 0 matches no notify case and an empty msg is rejected by
     * createVideoNotify.
     */
    public static JupiterMessageContent getInstance(String json) {
        JupiterMessageContent jupiterMessageContent = null;
        if (TextUtils.isEmpty(json)) {
            VideoLog.e("videoDebugInfo", "json: 为空"+ json);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);

                int msgType = jsonObject.optInt("msgType");
                long messageId = jsonObject.optLong("messageId");
                String temp = jsonObject.optString("msg");
                jupiterMessageContent = new JupiterMessageContent(msgType, messageId, temp);

            } catch (JSONException e) {
                e.printStackTrace();
                VideoLog.e("videoDebugInfo", "json 解析异常" + e.getMessage());
            }
        }
        return jupiterMessageContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "JupiterMessageContent{" +
                "msgType=" + msgType +
                ", messageId=" + messageId +
                ", msg='" + msg + '\'' +
                '}';
    }
}
