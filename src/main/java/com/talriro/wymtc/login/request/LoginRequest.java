/*
 * Posts the phone number and verification code to the login endpoint and parses the reply into
 * LoginResult; the result is declared as Object, so callers cast it.
 */
package com.talriro.wymtc.login.request;

import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号 + 验证码登录
 */
public class LoginRequest extends BaseRequest {

    private String phone;
    private String verifyCode;

    public LoginRequest(String phone, String verifyCode) {
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    protected String url() {
        return "/mtcbase/login/login";
    }

    @Override
    protected String body() throws JSONException {
        // Both values are sent as given, with no trimming or format check; a null value is left
        // out of the body.
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("verifyCode", verifyCode);
        return object.toString();
    }

    @Override
    protected Object result(JSONObject json) {
        return new LoginResult(json);
    }
}
