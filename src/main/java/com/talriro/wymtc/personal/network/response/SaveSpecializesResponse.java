/*
 * Wraps the server's reply to saving the treated diseases, leaving all reading of the JSON to the
 * ApiResponse constructor.
 */
package com.talriro.wymtc.personal.network.response;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/**
 * 保存专治疾病的结果
 */
public class SaveSpecializesResponse extends ApiResponse {

    public SaveSpecializesResponse(JSONObject json) {
        super(json);
    }
}
