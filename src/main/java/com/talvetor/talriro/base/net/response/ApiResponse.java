/*
 * Copies code, flag and message from a reply into the inherited fields; a null reply leaves them
 * at their defaults, and missing keys give 0 or "".
 */
package com.talvetor.talriro.base.net.response;

import com.talriro.wymtc.api.BaseResponse;

import org.json.JSONObject;

/**
 * A successful reply: {"code":0,"flag":0,"message":"...", ...}. Subclasses read their own data
 * (e.g. "data", "item", "items") from the same object.
 */
public class ApiResponse extends BaseResponse {

    public ApiResponse(JSONObject json) {
        if (json != null) {
            code = json.optInt("code");
            flag = json.optInt("flag");
            message = json.optString("message");
        }
    }
}
