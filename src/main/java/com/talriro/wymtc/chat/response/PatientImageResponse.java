/*
 * Extracts the patient image value from "data" only when code and flag are both "0"; otherwise
 * patientImage stays null.
 */
package com.talriro.wymtc.chat.response;

import org.json.JSONObject;

import com.talvetor.talriro.base.net.response.ApiResponse;

public class PatientImageResponse extends ApiResponse {

    public String patientImage;

    public PatientImageResponse(JSONObject jobj) {
        super(jobj);
        if (jobj != null) {
            // optString yields "" for a missing key, so these equals calls never get a null
            // receiver.
            String code = jobj.optString("code");
            String flag = jobj.optString("flag");
            if (code.equals("0") && flag.equals("0")) {
                JSONObject dataObj = jobj.optJSONObject("data");
                patientImage = dataObj.optString("patientImage");
            }
        }
    }
}
