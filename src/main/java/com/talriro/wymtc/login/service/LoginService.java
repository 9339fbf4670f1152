/*
 * Declares the session queries (token, doctor user id, login phone, logged-in flag) and three ways
 * to end a session: a plain logout, one with a context and a callback, and a per-process cleanup
 * for the logout broadcast.
 */
package com.talriro.wymtc.login.service;

import android.content.Context;

import com.talriro.android.callback.LoginCallback;

/**
 * 登录服务 (router service AR.LoginModule.S.LOGIN_SERVICE)
 */
public interface LoginService {

    /** 当前 token, "" when logged out */
    String getToken();

    boolean isLogin();

    /** 医生用户 id */
    String getUserId();

    /** 登录手机号 */
    String getPhone();

    /** 退出登录 */
    void logout();

    /**
     * 退出登录; callback.onSuccess(true) once the session is cleared.
     */
    void logout(Context context, LoginCallback<Boolean> callback);

    /**
     * Called in a process that receives the logout broadcast: drops that process's session.
     */
    void onLogout();
}
