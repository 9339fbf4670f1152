/*
 * Reads the added count from data; a reply with no data, or without the added key, yields 0.
 */
package com.talriro.wymtc.chat.response;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/** The reply to an annex code: how many quick replies it added. */
public class JoinByCodeResponse extends ApiResponse {

    public int added;

    public JoinByCodeResponse(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        added = data == null ? 0 : data.optInt("added");
    }
}
