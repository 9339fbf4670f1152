/*
 * Does the same as LoginAction for "wypatientapp:login" URLs. The text after "to=" becomes
 * targetUrl. A logged-in user's token and the escaped target go to the page's getAppLoginToken
 * function; otherwise login opens with request code 255.
 */
package com.talvetor.talriro.webkit.interceptor;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.talriro.webkit.WebClient;
import com.talvetor.router.Router;
import com.talriro.devkit.AR;

public class LoginTokenAction implements NativeAction {

    private Activity activity;
    private String url;
    private WebClient client;
    /**
     * Set in execute and read again in onActivityResult, so the call after a successful login uses
     * the target from the intercepted URL.
     */
    private String targetUrl;


    public LoginTokenAction(Activity activity, String url, WebClient client) {
        this.activity = activity;
        this.url = url;
        this.client = client;

    }

    @Override
    public void execute() {
        int last = url.indexOf("to=");
        targetUrl = url.substring(last + "to=".length());
        if (client.isLogin()) {
            String token = client.getToken();
            client.loadUrl("javascript:getAppLoginToken('" + token + "','" + escapeJsString(targetUrl) + "')");
        } else {
            Router.openForResult(activity, AR.LoginModule.R.LOGIN, 255);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the page untouched.
        if (resultCode == Activity.RESULT_OK) {
            String token = client.getToken();
            client.loadUrl("javascript:getAppLoginToken('" + token + "','" + escapeJsString(targetUrl) + "')");
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c < 128 && Character.isLetterOrDigit(c)) || "/:.-_?=&#,~@!*+;$".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
