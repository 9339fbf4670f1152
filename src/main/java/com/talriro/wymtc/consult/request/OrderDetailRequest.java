/*
 * Posts one order key to the order accept endpoint; the reply is only a ConsultResult and carries
 * no order details.
 */
package com.talriro.wymtc.consult.request;

import com.talriro.wymtc.consult.reponse.ConsultResult;

import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a waiting order: it leaves the waiting room and joins the accepted ones.
 */
public class OrderDetailRequest extends BaseRequest<ConsultResult> {

    private final String orderKey;

    public OrderDetailRequest(String orderKey) {
        this.orderKey = orderKey;
    }

    @Override
    protected String url() {
        return "/mtcconsult/order/accept";
    }

    @Override
    protected Object body() throws JSONException {
        // A null orderKey makes JSONObject.put drop the key, so the body becomes {}.
        return new JSONObject().put("orderKey", orderKey).toString();
    }

    @Override
    protected ConsultResult result(JSONObject json) {
        return new ConsultResult(json);
    }
}
