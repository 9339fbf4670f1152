/*
 * Native action for "weiyi:auth" URLs. It builds an /authorize request on HostConfig.BASE_URL from
 * the intercepted URL's query plus the user's URL-encoded token. Without a token it opens login
 * with request code 255. When UrlInterceptor forwards that result, it retries the same request or
 * sends the WebView back.
 */
package com.talvetor.talriro.webkit.interceptor;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.talriro.webkit.WebClient;
import com.talvetor.router.Router;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.config.net.HostConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AuthorizeAction implements NativeAction {

    private Activity activity;
    private WebClient client;
    private String url;

    public AuthorizeAction(Activity activity, String url, WebClient client) {
        this.activity = activity;
        this.client = client;
        this.url = url;
    }

    @Override
    public void execute() {
        if (getEncodedToken() != null) {
            // client_id, redirect_url and client_secret are copied as-is from the intercepted URL;
            // only the token is encoded here.
            String tmpAuth = String.format("/authorize?client_id=%s&redirect_url=%s&token=%s&client_secret=%s",
                    getQueryParam("client_id"), getQueryParam("redirect_url"), getEncodedToken(), getQueryParam("client_secret"));
            client.loadUrl(HostConfig.BASE_URL + tmpAuth);
        } else {
            Router.openForResult(activity, AR.LoginModule.R.LOGIN, 255);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && getEncodedToken() != null) {
            String tmpAuth = String.format("/authorize?client_id=%s&redirect_url=%s&token=%s&client_secret=%s",
                    getQueryParam("client_id"), getQueryParam("redirect_url"), getEncodedToken(), getQueryParam("client_secret"));
            client.loadUrl(HostConfig.BASE_URL + tmpAuth);
        } else {
            // A cancelled login, or a successful one that still yields no token, steps the WebView
            // back.
            client.goBack();
        }
    }

    /**
     * Returns the text after the first "name=" up to the next "&" or the end of the URL. For
     * "weiyi:auth?client_id=abc&redirect_url=x" and "client_id", start is 11 + 9 + 1 = 21 and the
     * result is "abc".
     */
    private String getQueryParam(String param) {
        String value;
        int start = url.indexOf(param) + param.length() + 1;
        int end = url.indexOf("&", start);
        if (end == -1)
            end = url.length();
        value = url.substring(start, end);
        return value;
    }

    private String getEncodedToken() {
        String token = client.getToken();
        if (token == null) {
            return null;
        }
        try {
            token = URLEncoder.encode(token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.recordError("NativeAppAuth", e.getMessage(), e);
        }
        return token;
    }
}
