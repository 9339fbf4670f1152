/*
 * Reads the reply's code, flag and message as status fields and the contract status from "data";
 * any missing key reads as 0 or an empty string.
 */
package com.talriro.wymtc.chat.response;

import org.json.JSONObject;

import com.talvetor.talriro.base.net.response.ApiResponse;

public class ContractStatusResponse extends ApiResponse {
    public int statusCode;
    public int statusFlag;
    public String message;
    public int contractStatus;

    public ContractStatusResponse(JSONObject jobj) {
        super(jobj);
        if (jobj != null) {
            statusCode = jobj.optInt("code");
            statusFlag = jobj.optInt("flag");
            message = jobj.optString("message");

            JSONObject data = jobj.optJSONObject("data");
            if (data != null) {
                // Stays 0 when "data" is absent.
                contractStatus = data.optInt("contractStatus");
            }
        }
    }
}
