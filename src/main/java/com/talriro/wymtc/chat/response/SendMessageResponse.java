/*
 * remainCount is 0 when data or the key is missing, so such a reply reads the same as a used-up
 * quota.
 */
package com.talriro.wymtc.chat.response;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/** A follow-up message was sent: the replies left to the doctor. */
public class SendMessageResponse extends ApiResponse {

    public int remainCount;

    public SendMessageResponse(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        remainCount = data == null ? 0 : data.optInt("remainCount");
    }
}
