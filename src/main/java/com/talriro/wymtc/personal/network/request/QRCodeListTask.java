/*
 * Posts an empty body to the QR card list endpoint and maps the reply's "data" onto
 * QRCodeListResponse. If "data" is missing, Gson parses "{}" into a default instance.
 */
package com.talriro.wymtc.personal.network.request;

import com.google.gson.Gson;
import com.talriro.wymtc.personal.network.response.QRCodeListResponse;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONObject;

/**
 * 二维码名片列表
 */
public class QRCodeListTask extends BaseRequest<QRCodeListResponse> {

    @Override
    protected String url() {
        return "/mtcpersonal/qrcode/list";
    }

    @Override
    protected String body() {
        return "{}";
    }

    @Override
    protected QRCodeListResponse result(JSONObject json) {
        return new Gson().fromJson(json.optString("data", "{}"), QRCodeListResponse.class);
    }
}
