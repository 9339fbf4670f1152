/*
 * Maps an intercepted URL to the NativeAction for its prefix and gives each action the shared
 * Activity and WebClient.
 */
package com.talvetor.talriro.webkit.interceptor;

import android.app.Activity;

import com.talvetor.talriro.webkit.WebClient;

public class NativeActionFactory {

    private Activity activity;
    private WebClient client;

    public NativeActionFactory(Activity activity, WebClient client) {
        this.activity = activity;
        this.client = client;
    }

    public NativeAction create(String url) {
        // Checks run top to bottom and the first match wins; only "tel" is compared
        // case-sensitively. Null means no native action applies, and UrlInterceptor then lets the
        // WebView load the URL itself.
        return url.startsWith("tel")
                ? new CallAction(activity, url)
                : url.toLowerCase().startsWith("weiyi:login")
                ? new LoginAction(activity, url, client)
                : url.toLowerCase().startsWith("wypatientapp:login")
                ? new LoginTokenAction(activity, url, client)
                : url.toLowerCase().startsWith("weiyi:auth")
                ? new AuthorizeAction(activity, url, client)
                : url.toLowerCase().startsWith("weiyi:close")
                ? new CloseAction(activity)
                : null;
    }
}
