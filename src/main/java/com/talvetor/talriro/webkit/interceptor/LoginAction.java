/*
 * Native action for "weiyi:login" URLs. It passes the user's token and the text after "to=" to the
 * page's getAppLoginToken JavaScript function. When not logged in, it opens login with request
 * code 255 and makes the same call once UrlInterceptor forwards a successful result.
 */
package com.talvetor.talriro.webkit.interceptor;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.talriro.webkit.WebClient;
import com.talvetor.router.Router;
import com.talriro.devkit.AR;

public class LoginAction implements NativeAction {

    private Activity activity;
    private WebClient client;
    private String url;
    String target;

    public LoginAction(Activity activity, String url, WebClient client) {
        this.url = url;
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void execute() {
        // For "weiyi:login?to=/home" the target is "/home". Everything after the first "to=" is
        // kept, including any later parameters.
        int last = url.indexOf("to=");
        target = url.substring(last + "to=".length());
        startLogin(target);
    }

    private void startLogin(String target) {
        if (client.isLogin()) {
            client.loadUrl(buildTokenScript(target));
        } else {
            Router.openForResult(activity, AR.LoginModule.R.LOGIN, 255);
        }
    }

    private String buildTokenScript(String target) {
        return "javascript:getAppLoginToken('" + client.getToken() + "','" + escapeJsString(target) + "')";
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            client.loadUrl(buildTokenScript(target));
        }
    }
}
