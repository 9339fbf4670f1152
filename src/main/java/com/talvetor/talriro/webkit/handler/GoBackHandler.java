/*
 * Serves the JS bridge call named "webviewGoBack". It moves the WebView back one history entry, or
 * finishes the host Activity when there is no history left. The data and callback arguments are
 * never used.
 */
package com.talvetor.talriro.webkit.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.talvetor.talriro.webcore.jsbridge.CallBackFunction;
import com.talvetor.talriro.webcore.jsbridge.NativeHandler;

public class GoBackHandler implements NativeHandler {

    private Activity activity;
    private WebView webView;

    public GoBackHandler(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // With a null WebView the call does nothing, not even finishing the Activity.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public String name() {
        return "webviewGoBack";
    }
}
