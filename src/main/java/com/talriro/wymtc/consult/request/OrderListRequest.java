/*
 * Asks for one of a clinic's two order lists, chosen by listType and identified by hospital uuid
 * and app code; the reply parses into OrderListResponse.
 */
package com.talriro.wymtc.consult.request;

import com.talriro.wymtc.consult.reponse.OrderListResponse;

import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A clinic's accepted orders or its waiting room.
 */
public class OrderListRequest extends BaseRequest<OrderListResponse> {

    private final String hospitalUuid;
    private final String appCode;
    /** 0: accepted orders, 1: the waiting room. */
    private final int listType;

    /**
     * listType is passed through unchecked; callers pick 0 or 1 as the field comment describes.
     */
    public OrderListRequest(String hospitalUuid, String appCode, int listType) {
        this.hospitalUuid = hospitalUuid;
        this.appCode = appCode;
        this.listType = listType;
    }

    @Override
    protected String url() {
        return "/mtcconsult/order/list";
    }

    @Override
    protected Object body() throws JSONException {
        // A null uuid or app code leaves its key out of the body, since put with null removes the
        // key.
        return new JSONObject().put("hospitalUuid", hospitalUuid).put("appCode", appCode).put("listType", listType).toString();
    }

    @Override
    protected OrderListResponse result(JSONObject json) {
        return new OrderListResponse(json);
    }
}
