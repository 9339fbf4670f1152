/*
 * Wraps the url from the response's "data" object, parsed by fromJson; a missing url gives an
 * empty string.
 */
package com.talvetor.talriro.webkit.model;

import com.talriro.wymtc.api.BaseResponse;

import org.json.JSONObject;

public class HealthDetailResult extends BaseResponse {
    public String url;


    public static HealthDetailResult fromJson(JSONObject json) {
        HealthDetailResult result = new HealthDetailResult();
        JSONObject data = json.optJSONObject("data");
        result.url = data.optString("url");
        return result;
    }

}
