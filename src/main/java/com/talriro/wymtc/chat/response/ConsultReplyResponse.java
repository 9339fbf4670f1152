/*
 * Turns a consult reply payload into public fields: the constructor hands the "data" object to
 * parseData, and when "data" is missing every field keeps its Java default of null or zero.
 */
package com.talriro.wymtc.chat.response;

import org.json.JSONObject;

import com.talvetor.talriro.base.net.response.ApiResponse;

public class ConsultReplyResponse extends ApiResponse {
    public ConsultReplyResponse(JSONObject jObj) {
        super(jObj);

        JSONObject data = jObj.optJSONObject("data");
        if (data != null) {
            parseData(data);
        }
    }

    private void parseData(JSONObject data) {

        // optString, optLong and optInt never throw, so a key missing from "data" reads as an
        // empty string or 0.
        orderKey = data.optString("orderKey");
        consultReplyId = data.optLong("consultReplyId");
        userId = data.optLong("userId");
        userType = data.optInt("userType");
        content = data.optString("content");
        images = data.optString("images");
        voiceFile = data.optString("voiceFile");
        replyTime = data.optString("replyTime");
        sensitiveWordsContent = data.optString("sensitiveWordsContent");
    }

    public String orderKey;
    public long consultReplyId;
    public long userId;
    public int userType;
    public String content;
    public String images;
    public String voiceFile;
    public String replyTime;
    public String sensitiveWordsContent;
}
