/*
 * Posts a refund of one order with a free-text reason and a refund type; the outcome parses into
 * ConsultResult.
 */
package com.talriro.wymtc.consult.request;

import com.talriro.wymtc.consult.reponse.ConsultResult;

import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a waiting order back; the patient's fee is refunded.
 */
public class RefundRequest extends BaseRequest<ConsultResult> {

    private final String reason;
    private final String orderKey;
    /**
     * refundType is sent as an int exactly as given; no value is checked here.
     */
    private final int refundType;

    public RefundRequest(String reason, String orderKey, int refundType) {
        this.reason = reason;
        this.orderKey = orderKey;
        this.refundType = refundType;
    }

    @Override
    protected String url() {
        return "/mtcconsult/order/refund";
    }

    @Override
    protected Object body() throws JSONException {
        // A null reason or orderKey is left out of the body rather than sent as null.
        return new JSONObject().put("reason", reason).put("orderKey", orderKey).put("refundType", refundType).toString();
    }

    @Override
    protected ConsultResult result(JSONObject json) {
        return new ConsultResult(json);
    }
}
