/*
 * joined is true only when data exists and its joined value reads as true; any missing piece gives
 * false.
 */
package com.talriro.wymtc.chat.response;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/** Whether the doctor has joined the programme of an ad link. */
public class JoinStatusResponse extends ApiResponse {

    public boolean joined;

    public JoinStatusResponse(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        joined = data != null && data.optBoolean("joined");
    }
}
