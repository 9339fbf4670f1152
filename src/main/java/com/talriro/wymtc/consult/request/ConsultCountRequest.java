/*
 * Posts the session's selected hospital id to the count endpoint and parses the reply as
 * ConsultCountResponse.
 */
package com.talriro.wymtc.consult.request;

import com.talriro.wymtc.consult.reponse.ConsultCountResponse;
import com.talriro.wymtc.consult.session.SessionManager;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts of the hospital selected in the session.
 */
public class ConsultCountRequest extends BaseRequest<ConsultCountResponse> {

    @Override
    protected String url() {
        return "/mtcconsult/order/count";
    }

    @Override
    protected Object body() throws JSONException {
        // The id is read from preferences each time body() runs; before any hospital is selected
        // it is the empty string, SessionManager's default.
        return new JSONObject().put("hospitalId", SessionManager.getInstance().getHospitalId()).toString();
    }

    @Override
    protected ConsultCountResponse result(JSONObject json) {
        return new ConsultCountResponse(json);
    }
}
