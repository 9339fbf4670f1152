/*
 * Maps IM system messages to a logout: being kicked off and token failures each pick a reason code
 * and message, log out through LoginUtils, then navigate to login; all other types return without
 * effect.
 */
package com.talriro.wymtc.login;

import android.content.Context;

import com.talvetor.router.Router;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.client.WDSystemMessage;

/**
 * 处理 IM 的登录状态系统消息: kicked off by another device (logout reason 1) or an invalid or
 * expired token (logout reason 2) logs out and opens the login page, which shows the reason.
 */
public class LoginMessageHandler implements OnIMSystemMessageListener {

    @Override
    public void onSystemMessageReceived(WDSystemMessage message) {
        WDSystemMessage.SystemMsgType type = message.getSystemMsgType();
        int reasonCode;
        int reasonRes;
        if (type == WDSystemMessage.SystemMsgType.UserKickedOff) {
            reasonCode = 1;
            reasonRes = R.string.token_failed_conflict;
        } else if (type == WDSystemMessage.SystemMsgType.UserTokenInvalid
                || type == WDSystemMessage.SystemMsgType.UserTokenExpired) {
            reasonCode = 2;
            reasonRes = R.string.token_failed_invalied;
        } else {
            return;
        }
        LogUtils.info("LoginMessageHandler", "logout by system message " + type.getValue());
        // Takes the application context from LoginApplication, so no activity is needed to log out
        // or to navigate.
        Context context = LoginApplication.getInstance().getApplication();
        LoginUtils.logout(context, reasonCode, context.getString(reasonRes));
        // Navigation comes after logout, so the reason has already been handed to LoginUtils when
        // the login page opens.
        Router.navigate(context, AR.LoginModule.R.LOGIN);
    }
}
