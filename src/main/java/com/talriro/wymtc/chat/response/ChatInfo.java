/*
 * Reads url and flag from the reply's data object; when data is absent both keep their defaults,
 * url null and flag 0.
 */
package com.talriro.wymtc.chat.response;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/** The case-history page of a consult: its URL and flag 0 while the case is still to be written. */
public class ChatInfo extends ApiResponse {

    public String url;
    public int flag;

    public ChatInfo(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            url = data.optString("url");
            flag = data.optInt("flag");
        }
    }
}
