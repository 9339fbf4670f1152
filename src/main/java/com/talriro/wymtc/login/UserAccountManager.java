/*
 * Keeps the current UserAccount in memory and mirrors it to the "shared_preference_mtc"
 * preferences as Base64 text of its Gson JSON under "_userData". initialize must run first with a
 * Context. It loads the stored account and, when a token exists, registers it with RequestExecutor
 * and the WD client. saveAccount and clearAccount change the in-memory account, then
 * persistAccount writes it on a new thread, so callers do not wait for the write.
 */
package com.talriro.wymtc.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.talvetor.talriro.account.token.task.RequestExecutor;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.util.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 用户信息缓存
 */
public class UserAccountManager {
    private static UserAccountManager instance;

    private Context context;
    private UserAccount account;

    /** 初始化 UserAccountManager */
    public static void initialize(Context context) {
        // Replaces any earlier instance. An instance made only by getInstance has no context, so
        // its loads and writes fail and are only logged.
        instance = new UserAccountManager();
        instance.context = context;
        try {
            instance.loadAccount();
        } catch (Exception e) {
            LogUtils.recordError("UserAccountManager", e.getMessage(), e);
        }
    }

    /** 单例 */
    public static UserAccountManager getInstance() {
        if (instance == null) {
            instance = new UserAccountManager();
        }
        return instance;
    }

    /** 医生用户 id */
    public String getDoctorUserId() {
        // Returns an empty string only when no account object exists; a blank account returns
        // null.
        return account == null ? "" : account.getDoctorUserId();
    }

    /** 保存或更新 */
    public void saveAccount(String authentication, String doctorUserId,
                            String refreshToken, long expiresIn, String number) {
        // Updates the existing account object in place, so anyone holding the object from
        // getAccount sees the new values.
        if (account == null) {
            account = new UserAccount();
        }
        account.setAuthentication(authentication);
        account.setDoctorUserId(doctorUserId);
        account.setRefreshToken(refreshToken);
        account.setExpiresIn(expiresIn);
        account.setPhoneNumber(number);
        // The save time is taken here and passed to RequestExecutor together with expiresIn.
        account.setTokenTime(System.currentTimeMillis());

        // An empty or null authentication is stored but not registered as a request token.
        if (!StringUtil.isEmpty(account.getAuthentication())) {
            RequestExecutor.setToken(account.getAuthentication(), account.getTokenTime(), account
                    .getExpiresIn(), account.getRefreshToken());
        }
        try {
            // Errors from starting the write are logged; the in-memory account keeps the new
            // values.
            persistAccount();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.recordError("UserAccountManager", e.getMessage(), e);
        }
    }

    public String getAuthentication() {
        return account == null ? "" : account.getAuthentication();
    }

    public String getPhoneNumber() {
        return account == null ? "" : account.getPhoneNumber();
    }

    /** 加载缓存信息 */
    public void loadAccount() {
        try {
            SharedPreferences prefs = context.getSharedPreferences
                    ("shared_preference_mtc", Context.MODE_PRIVATE);
            // Reverses persistAccount: decode the Base64 text, then parse the JSON.
            byte[] compressedData = Base64.decode(prefs.getString(
                    "_userData", "").getBytes("UTF-8"), 0);
            final String data = new String(compressedData);
            account = new Gson().fromJson(data, UserAccount.class);
            // When nothing is stored, Gson yields null, and a blank account is created and written
            // back.
            if (account == null) {
                account = new UserAccount();
                persistAccount();
            }

            // The crash-report user id is set even for a blank account, where the id is null.
            CrashReport.setUserId(account.getDoctorUserId());

            if (!StringUtil.isEmpty(account.getAuthentication())) {
                RequestExecutor.setToken(account.getAuthentication(), account.getTokenTime(), account
                        .getExpiresIn(), account.getRefreshToken());
                LoginUtils.setWDLoginInfo(account.getDoctorUserId(), account.getAuthentication());
            }
        } catch (Exception e) {
            // Unreadable data is replaced by a blank account, which persistAccount then writes
            // over the stored value.
            LogUtils.recordError("UserAccountManager", e.getMessage(), e);
            account = new UserAccount();
            persistAccount();
        }
    }

    /** 持久化账号信息 */
    public void persistAccount() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The account field is read when the thread runs, not when persistAccount is
                    // called, so a change made before the thread runs is what gets written.
                    String data = new Gson().toJson(account);
                    SharedPreferences prefs = context.getSharedPreferences(
                            "shared_preference_mtc", Context.MODE_PRIVATE);
                    String compressed = Base64.encodeToString(data.getBytes("UTF-8"), 0);
                    prefs.edit().putString("_userData", compressed).commit();
                } catch (Exception ie) {
                    LogUtils.recordError("UserAccountManager", ie.getMessage(), ie);
                }
            }
        });
        thread.start();
    }

    /** 移除所有用户信息 */
    public void clearAccount() {
        //清空时保留用户名
        UserAccount usr = account;
        // Only the phone number survives, which lets LoginActivity.restoreAccount prefill the
        // field after logout.
        account = new UserAccount();
        if (usr != null)
            account.setPhoneNumber(usr.getPhoneNumber());
        persistAccount();
    }

    /** 获取账号信息 */
    public UserAccount getAccount() {
        // Loads from the preferences when no account is in memory.
        if (account == null) {
            try {
                loadAccount();
            } catch (Exception ie) {
                LogUtils.recordError("UserAccountManager", ie.getMessage(), ie);
            }
        }
        return account;
    }
}
