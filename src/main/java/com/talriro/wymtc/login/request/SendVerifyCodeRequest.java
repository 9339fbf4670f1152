/*
 * Posts a phone number to the send-code endpoint; the reply is read as a plain ApiResponse with no
 * extra fields.
 */
package com.talriro.wymtc.login.request;

import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送登录验证码
 */
public class SendVerifyCodeRequest extends BaseRequest {

    private String phone;

    public SendVerifyCodeRequest(String phone) {
        this.phone = phone;
    }

    @Override
    protected String url() {
        return "/mtcbase/login/sendcode";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        // The phone is sent unchanged; a null phone leaves the body as {}.
        object.put("phone", phone);
        return object.toString();
    }

    @Override
    protected Object result(JSONObject json) {
        return new ApiResponse(json);
    }
}
