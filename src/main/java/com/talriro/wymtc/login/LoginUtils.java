/*
 * Groups the session side effects of login and logout. saveLoginSession stores the account through
 * UserAccountManager and broadcasts the new token. logout tears down, in order, the WD client, the
 * account, notifications, the request token, the cache and the database. A logout reason kept in
 * the "logout-reason" preferences is read and reset by LoginActivity to show a relogin dialog.
 */
package com.talriro.wymtc.login;

import android.content.Context;
import android.content.Intent;

import com.talvetor.talriro.account.token.task.RequestExecutor;
import com.talriro.devkit.util.CacheUtils;
import com.talriro.devkit.util.LogUtils;
import com.talriro.jupiter.client.WDManager;
import com.talriro.wymtc.broadcast.BroadcastActions;
import com.talriro.wymtc.greendao.GreenDaoManager;
import com.talriro.wymtc.notification.NotificationUtils;

/**
 * 登陆工具类
 */
public class LoginUtils {
    /** 保存登陆 Session */
    public static void saveLoginSession(Context context, String authentication,
                                        String doctorUserId, String refreshToken,
                                        long expiresIn,String PhoneNum) {
        UserAccountManager.getInstance()
                .saveAccount(authentication, doctorUserId, refreshToken, expiresIn,PhoneNum);
        sendLoginBroadcast(context, authentication);
    }

    public static synchronized void logout(Context context) {
        logout(context, -1, "");
    }

    /**
     * @param reasonCode 用户登出的原因代码，为 -1 时不保存登出原因
     */
    public static synchronized void logout(Context context, int reasonCode, String reasonMsg) {
        // The WD client logout has its own try block, so a failure there still lets the local
        // cleanup run. Both overloads synchronize on the class, so two logouts cannot interleave.
        try {
            WDManager.getInstance().logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any cleanup step throws, the later steps are skipped and only the message is logged.
        // clearAccount keeps the phone number for the login screen.
        try {
            UserAccountManager.getInstance().clearAccount();
            sendLogoutBroadcast(context);
            if (reasonCode != -1)
                saveLogoutReason(context, reasonCode, reasonMsg);
            //取消所有通知
            NotificationUtils.getInstance(context).cancelAllNotifications();
            RequestExecutor.clearToken();
            CacheUtils.clearCache(context);
            GreenDaoManager.getInstance(context).closeAll();
        } catch (Exception e) {
            LogUtils.error("LoginUtils", e.getMessage());
        }
    }

    /**
     * 设置WD登录信息
     */
    public static void setWDLoginInfo(String doctorUserId, String authentication) {
        WDManager.getInstance().setLoginInfo(doctorUserId,
                authentication);
    }

    /** 获取退出登陆状态码 */
    public static int getLogoutCode(Context context) {
        // Returns 0 when no reason was saved, which LoginActivity treats as no dialog.
        return context.getSharedPreferences("logout-reason", Context.MODE_PRIVATE)
                .getInt("code", 0);
    }

    public static String getLogoutMessage(Context context) {
        // Returns null when no message was saved.
        return context.getSharedPreferences("logout-reason",
                Context.MODE_PRIVATE).getString("message", null);
    }

    /** 保存退出原因 */
    public static void saveLogoutReason(Context context, int reasonCode, String reasonMsg) {
        // commit writes synchronously, so a reason saved during logout is visible to the next
        // read.
        context.getSharedPreferences("logout-reason", Context.MODE_PRIVATE)
                .edit().putInt("code", reasonCode).putString("message", reasonMsg).commit();
    }

    /** 发送登陆广播事件 */
    public static void sendLoginBroadcast(Context context, String token) {
        Intent intent = new Intent(BroadcastActions.LOGIN_ACTION);
        // The login broadcast is limited to this app's package and carries the token under the
        // "token" extra.
        intent.setPackage(context.getPackageName());
        intent.putExtra("token", token);
        context.sendBroadcast(intent);
    }

    /** 发送退出登陆广播事件 */
    public static void sendLogoutBroadcast(Context context) {
        Intent intent = new Intent(BroadcastActions.LOGOUT_ACTION);
        context.sendBroadcast(intent);
    }
}
