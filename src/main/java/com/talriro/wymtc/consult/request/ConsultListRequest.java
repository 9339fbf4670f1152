/*
 * Fetches the doctor's hospital list; the reply becomes a HospitalListResponse whose items carry
 * the reply's timestamp.
 */
package com.talriro.wymtc.consult.request;

import com.talriro.wymtc.consult.reponse.HospitalListResponse;

import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hospitals the doctor works in.
 */
public class ConsultListRequest extends BaseRequest<HospitalListResponse> {

    @Override
    protected String url() {
        return "/mtcconsult/hospital/list";
    }

    @Override
    protected Object body() throws JSONException {
        // No parameters are sent: the body is always the empty JSON object {}.
        return new JSONObject().toString();
    }

    @Override
    protected HospitalListResponse result(JSONObject json) {
        return new HospitalListResponse(json);
    }
}
