/*
 * Posts the doctor's status word and a hospital identifier, reading the reply as ConsultResult;
 * ConsultStatusReporter builds it.
 */
package com.talriro.wymtc.consult.request;

import com.talriro.wymtc.consult.reponse.ConsultResult;

import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports where the doctor is (home or online in a clinic).
 */
public class StatusReportRequest extends BaseRequest<ConsultResult> {

    private final String status;
    /**
     * Holds whatever identifier the caller passes: the selected hospital id for "home" or the
     * clinic uuid for "online", both sent under the key hospitalId.
     */
    private final String hospitalId;

    public StatusReportRequest(String status, String hospitalId) {
        this.status = status;
        this.hospitalId = hospitalId;
    }

    @Override
    protected String url() {
        return "/mtcconsult/doctor/status";
    }

    @Override
    protected Object body() throws JSONException {
        return new JSONObject().put("status", status).put("hospitalId", hospitalId).toString();
    }

    @Override
    protected ConsultResult result(JSONObject json) {
        return new ConsultResult(json);
    }
}
