/*
 * Reacts to the logout broadcast by wiping every WebView cookie and then telling the routed login
 * service, if one is registered, that the user logged out.
 */
package com.talvetor.talriro.webkit.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talvetor.router.Router;
import com.talvetor.talriro.webkit.h.WebDomainChecker;
import com.talriro.devkit.AR;
import com.talriro.wymtc.broadcast.BroadcastActions;
import com.talriro.wymtc.login.service.LoginService;

/**
 * 退出登录广播接收者
 */
public class LoginOutReceiver extends BroadcastReceiver {

    /**
     * 注册监听广播
     *
     * @param context 上下文环境
     */
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(BroadcastActions.ACTION_LOGOUT);
        // Registers this instance for the logout action only; this class offers no matching
        // unregister method.
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Cookies are cleared before the login service is told, so the web session is gone even if
        // no service is found.
        WebDomainChecker.getInstance().clearCookies(context);
        LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        // When the router returns no login service, only the cookies are cleared.
        if(loginService!=null){
            loginService.onLogout();
        }
    }
}
