/*
 * Fetches the doctor's profile for one hospitalId and maps the reply's "data" onto DoctorDetail
 * with Gson. A missing "data" gives a DoctorDetail holding only its default values.
 */
package com.talriro.wymtc.personal.network.request;

import com.google.gson.Gson;
import com.talriro.wymtc.personal.network.response.DoctorDetail;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生信息
 */
public class DoctorInfoRequest extends BaseRequest<DoctorDetail> {

    private String hospitalId;

    public DoctorInfoRequest(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    @Override
    protected String url() {
        return "/mtcpersonal/doctor/info";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        // A null hospitalId leaves the key out of the body entirely.
        object.put("hospitalId", hospitalId);
        return object.toString();
    }

    @Override
    protected DoctorDetail result(JSONObject json) {
        return new Gson().fromJson(json.optString("data", "{}"), DoctorDetail.class);
    }
}
