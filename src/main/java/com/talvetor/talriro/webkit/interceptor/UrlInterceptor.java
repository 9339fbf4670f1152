/*
 * Decides, for each URL the WebView is about to load, whether native code takes it over. The
 * checks run in order: router navigation from topic pages, WebRouter's login-error handling, a
 * router target opened for result with code 10001, and finally a NativeAction built from the
 * decoded URL. Only when all of them decline does the WebView load the URL. A listener registered
 * with ActivityResultManager hands login results back to the pending native action or route
 * callback.
 */
package com.talvetor.talriro.webkit.interceptor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.talvetor.talriro.webcore.jsbridge.IWebLoadCallBack;
import com.talvetor.talriro.webkit.WebClient;
import com.talvetor.talriro.webkit.manager.ActivityResultListener;
import com.talvetor.talriro.webkit.manager.ActivityResultManager;
import com.talvetor.router.RouteResult;
import com.talvetor.router.Router;
import com.talriro.devkit.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

public class UrlInterceptor implements IWebLoadCallBack, ActivityResultListener {

    private Activity activity;
    /**
     * Holds the result of the last startLoginRoute call. Its callback, if any, runs once after a
     * RESULT_OK with request code 10001, and the field is then cleared.
     */
    private RouteResult pendingRoute;
    private WebRouter webRouter;
    private WebClient client;
    /**
     * Replaced on every URL that reaches the factory, null included. So a 255 result only reaches
     * the action created for the most recent such URL.
     */
    private NativeAction nativeAction;

    public UrlInterceptor(Activity activity, WebClient client) {
        this.activity = activity;
        this.client = client;
        webRouter = new WebRouter(this.activity, this.client);
        ActivityResultManager.getInstance().addListener(new ActivityResultListener() {

            @Override
            public boolean onActivityResult(int requestCode, int resultCode,
                                            Intent data, Bundle extra) {
                // 255: login opened by a native action; 10001: login opened by a route
                if (requestCode == 255 && nativeAction != null) {
                    nativeAction.onActivityResult(requestCode, resultCode, data);
                    // Returning true claims the result; the 10001 branch runs the callback but
                    // still returns false.
                    return true;
                } else if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
                    if (pendingRoute != null && pendingRoute.getCallback() != null) {
                        pendingRoute.getCallback().launch(activity, data);
                        pendingRoute = null;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            LogUtils.debug("UrlInterceptor", "mClient.getUrl() --> " + client.getUrl());
            //话题使用路由跳转
            String path = new URL(client.getUrl()).getPath();
            if (path != null && path.startsWith("/topic") && Router.open(activity, url).isRouted()) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.recordError("UrlInterceptor", e.getMessage(), e);
        }

        boolean handled = webRouter.checkLogin(url);
        LogUtils.debug("UrlInterceptor", "mWebRouter.checkLogin(" + url + ") --> "
                + handled);
        if (handled) {
            return true;
        }
        // Every URL that gets past the login checks is offered to the router. When the router
        // takes it, the WebView load is cancelled.
        pendingRoute = webRouter.startLoginRoute(url);
        LogUtils.debug(
                "UrlInterceptor",
                "mWebRouter.startLoginRoute(" + url + ") --> "
                        + pendingRoute.isRouted());
        if (pendingRoute.isRouted()) {
            return true;
        }

        try {
            // Native actions match on the decoded URL; if decoding fails, the raw URL is used.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            LogUtils.recordError("UrlInterceptor", e.getMessage(), e);
        }

        nativeAction = new NativeActionFactory(activity, client).create(url);
        LogUtils.debug("UrlInterceptor", "webUrlInterface is null? --> " + (nativeAction == null));
        if (nativeAction != null) {
            LogUtils.debug("UrlInterceptor", nativeAction.getClass().getSimpleName() + " invoke doNative");
            nativeAction.execute();
        } else {
            // false lets the WebView load the URL as usual.
            return false;
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onReceivedError(WebView view, String url) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle extra) {
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            if (pendingRoute != null && pendingRoute.getCallback() != null) {
                pendingRoute.getCallback().launch(activity, data);
                pendingRoute = null;
                return true;
            }
        }
        return false;
    }
}
