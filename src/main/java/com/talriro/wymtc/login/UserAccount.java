/*
 * Holds one signed-in user's session: the authentication token, doctor user id, refresh token, its
 * lifetime, the time the token was saved and the phone number. UserAccountManager fills it, stores
 * it as Gson JSON and passes its token fields to RequestExecutor. After logout, only the phone
 * number is carried over.
 */
package com.talriro.wymtc.login;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserAccount implements Serializable {
    private static final long serialVersionUID = 8211428506416891335L;
    /** 授权ID */
    private String authentication;
    /** 医生用户 id */
    private String doctorUserId;
    /**
     * 刷新令牌
     */
    private String refreshToken;
    /**
     * 有效期
     */
    private long expiresIn;
    /**
     * token 生成的时间
     */
    private long tokenTime;

    /**
     * 手机号码
     */
    private String phoneNumber;

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getDoctorUserId() {
        return doctorUserId;
    }

    /**
     * All setters except setAuthentication return this, so calls can be chained.
     */
    public UserAccount setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public UserAccount setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public UserAccount setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
        return this;
    }

    public long getTokenTime() {
        return tokenTime;
    }

    /**
     * Set by UserAccountManager to System.currentTimeMillis() at save time, and passed to
     * RequestExecutor together with expiresIn.
     */
    public UserAccount setTokenTime(long tokenTime) {
        this.tokenTime = tokenTime;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public UserAccount setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }
}
