/*
 * result is null when data is absent, but "" when data lacks the result key, so callers must check
 * for both.
 */
package com.talriro.wymtc.chat.response;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/** The server value of a message part (e.g. the address of an uploaded image). */
public class TranslateResponse extends ApiResponse {

    public String result;

    public TranslateResponse(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        result = data == null ? null : data.optString("result");
    }
}
