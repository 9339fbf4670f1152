/*
 * Writes the login token as a cookie for the given BridgeWebView's current page when the login
 * broadcast arrives. The token passes through WebDomainChecker, so the cookie is written only when
 * that page's host is on the whitelist. register and unregister bracket the period in which
 * broadcasts are received.
 */
package com.talvetor.talriro.webkit.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;
import com.talvetor.talriro.webkit.h.WebDomainChecker;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.broadcast.BroadcastActions;

/**
 * 登录广播接收者
 */
public class LoginReceiver extends BroadcastReceiver {

    /**
     * The view's current URL at the moment of login decides which whitelisted domain gets the
     * cookie.
     */
    private BridgeWebView webView;

    public LoginReceiver(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * 注册监听广播
     *
     * @param context 上下文环境
     */
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(BroadcastActions.ACTION_LOGIN);
        context.registerReceiver(this, intentFilter);
    }

    /**
     * 反注册监听广播
     *
     * @param context 上下文环境
     */
    public void unregister(Context context) {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered; it is
            // caught here, so calling this twice is harmless.
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The filter admits only this action, and the check also ignores direct onReceive calls
        // carrying any other action.
        if (BroadcastActions.ACTION_LOGIN.equals(action)) {
            LogUtils.debug("LoginReceiver", "Web process received " + BroadcastActions.ACTION_LOGIN);
            String token = intent.getStringExtra("token");
            if (StringUtil.isNotEmpty(token)) {
                // The prefix is removed again in WebDomainChecker: "abc" becomes "__wyt__=abc",
                // from which extractCookieValue keeps "abc".
                token = "__wyt__=" + token;
                // If the page URL is not whitelisted, or is null, no cookie is set and only a
                // warning is logged.
                WebDomainChecker.getInstance().setCookie(context, webView.getUrl(), token);
            }
        }
    }
}
