/*
 * Pulls the recommended transfer URL from the reply's "data" object; the field stays null when
 * "data" is absent and becomes an empty string when only the key is missing.
 */
package com.talriro.wymtc.chat.response;

import org.json.JSONObject;

import com.talvetor.talriro.base.net.response.ApiResponse;

/**
 * 获取推荐转诊URL
 */
public class TransferRecommendResponse extends ApiResponse {
    public String transferRecommendUrl;

    public TransferRecommendResponse(JSONObject jobj) {
        super(jobj);
        JSONObject jsonObject = jobj.optJSONObject("data");
        if(jsonObject != null){
            transferRecommendUrl = jsonObject.optString("transferRecommendUrl");
        }

    }
}
