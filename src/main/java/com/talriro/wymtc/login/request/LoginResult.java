/*
 * Copies the login tokens and doctor id from data; when data is absent every field stays null or
 * 0, not the "" that missing keys give.
 */
package com.talriro.wymtc.login.request;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/**
 * 登录结果, read from the reply's "data" object; missing keys give "" and 0.
 */
public class LoginResult extends ApiResponse {

    public String authentication;
    public String doctorUserId;
    public String refreshToken;
    /**
     * expiresIn is stored as the raw number; its unit is not converted here.
     */
    public long expiresIn;

    public LoginResult(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            authentication = data.optString("authentication");
            doctorUserId = data.optString("doctorUserId");
            refreshToken = data.optString("refreshToken");
            expiresIn = data.optLong("expiresIn");
        }
    }
}
