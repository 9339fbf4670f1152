/*
 * Sends one fee, in fen, as {"txtConsultFee": n} and wraps the reply in an ApiResponse.
 */
package com.talriro.wymtc.personal.data.request;

import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置图文问诊价格 (in fen)
 */
public class SetPriceRequest extends BaseRequest<ApiResponse> {

    private int fee;

    /**
     * Example: 15 yuan is passed as 1500; no range check is made here.
     */
    public SetPriceRequest(int fee) {
        this.fee = fee;
    }

    @Override
    protected String url() {
        return "/mtcpersonal/fee/set";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("txtConsultFee", fee);
        return object.toString();
    }

    @Override
    protected ApiResponse result(JSONObject json) {
        return new ApiResponse(json);
    }
}
