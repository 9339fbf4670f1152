/*
 * Copies the reply's code, flag and message into fields; missing keys read as 0 or an empty
 * string, and a null object leaves the fields at 0 and null.
 */
package com.talriro.wymtc.chat.response;

import org.json.JSONObject;

import com.talvetor.talriro.base.net.response.ApiResponse;

public class StatusResponse extends ApiResponse {
    public int statusCode;
    public int statusFlag;
    public String message;

    public StatusResponse(JSONObject jobj) {
        super(jobj);
        if (jobj != null) {
            statusCode = jobj.optInt("code");
            statusFlag = jobj.optInt("flag");
            message = jobj.optString("message");
        }
    }
}
