/*
 * Implements the login service by reading each value from the UserAccountManager singleton on
 * every call, with no caching, and by handing logout to LoginUtils. onLogout only clears the
 * RequestExecutor token of the current process.
 */
package com.talriro.wymtc.login.service;

import android.content.Context;
import android.text.TextUtils;

import com.talvetor.talriro.account.token.task.RequestExecutor;
import com.talriro.android.callback.LoginCallback;
import com.talriro.wymtc.login.LoginApplication;
import com.talriro.wymtc.login.LoginUtils;
import com.talriro.wymtc.login.UserAccountManager;

/**
 * LoginService backed by UserAccountManager (the stored account) and LoginUtils (logout).
 */
public class LoginServiceImpl implements LoginService {

    @Override
    public String getToken() {
        return UserAccountManager.getInstance().getAuthentication();
    }

    @Override
    public boolean isLogin() {
        // TextUtils.isEmpty counts both null and "" as empty, so a missing token also reads as
        // logged out.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public String getUserId() {
        return UserAccountManager.getInstance().getDoctorUserId();
    }

    @Override
    public String getPhone() {
        return UserAccountManager.getInstance().getPhoneNumber();
    }

    /**
     * Uses the application that LoginApplication holds.
     */
    @Override
    public void logout() {
        // Needs LoginApplication to hold the application before this is called.
        LoginUtils.logout(LoginApplication.getInstance().getApplication());
    }

    @Override
    public void logout(Context context, LoginCallback<Boolean> callback) {
        LoginUtils.logout(context);
        // The callback is optional. When given, it hears success right after LoginUtils.logout
        // returns, on the calling thread.
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void onLogout() {
        RequestExecutor.clearToken();
    }
}
