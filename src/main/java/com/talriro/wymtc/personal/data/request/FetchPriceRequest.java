/*
 * Posts an empty JSON body to the fee endpoint and maps the reply's "data" object onto PriceInfo
 * with Gson.
 */
package com.talriro.wymtc.personal.data.request;

import com.google.gson.Gson;
import com.talriro.wymtc.personal.data.model.PriceInfo;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONObject;

/**
 * 读取图文问诊价格
 */
public class FetchPriceRequest extends BaseRequest<PriceInfo> {

    @Override
    protected String url() {
        return "/mtcpersonal/fee/get";
    }

    @Override
    protected String body() {
        return "{}";
    }

    @Override
    protected PriceInfo result(JSONObject json) {
        // A missing "data" parses "{}" instead, giving a PriceInfo with all defaults rather than
        // null.
        return new Gson().fromJson(json.optString("data", "{}"), PriceInfo.class);
    }
}
