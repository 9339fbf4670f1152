/*
 * Requests a health detail by sending a JSON body with weUserId, weDoctorId and flag to a fixed
 * relative path. It then turns the response into a HealthDetailResult through
 * HealthDetailResult.fromJson.
 */
package com.talvetor.talriro.webkit.request;

import com.talvetor.talriro.network.core.request.BaseRequest;
import com.talvetor.talriro.webkit.model.HealthDetailResult;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthDetailRequest extends BaseRequest {

    private String userId;
    private String doctorId;
    private Integer flag;

    @Override
    protected Object result(JSONObject responseOriginal) {
        return parseResult(responseOriginal);
    }

    public HealthDetailRequest(String userId, String doctorId, Integer flag) {
        this.userId = userId;
        this.doctorId = doctorId;
        this.flag = flag;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("weUserId", userId);
        object.put("weDoctorId", doctorId);
        // In org.json, putting a null value removes the key, so a null flag is left out of the
        // body.
        object.put("flag", flag);
        return object.toString();
    }

    @Override
    protected String url() {
        return "/hcgdoctor/patient/health/detail";
    }

    protected HealthDetailResult parseResult(JSONObject json) {
        return  HealthDetailResult.fromJson(json);
    }
}
