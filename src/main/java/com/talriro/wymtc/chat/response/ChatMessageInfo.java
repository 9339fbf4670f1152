/*
 * Reads userId and phone from the reply's data object. optString gives an empty string for a
 * missing key, while a missing data object leaves both fields null.
 */
package com.talriro.wymtc.chat.response;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/** The phone a doctor is called back on. */
public class ChatMessageInfo extends ApiResponse {

    public String userId;
    public String phone;

    public ChatMessageInfo(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            userId = data.optString("userId");
            phone = data.optString("phone");
        }
    }
}
