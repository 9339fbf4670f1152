/*
 * Pushes network state changes into a BridgeWebView's page through the JS bridge, but only while
 * the page is between onStart and onStop. In onStart it subscribes to NetworkChangeManager, and in
 * onStop it unsubscribes, so a stopped page gets no calls.
 */
package com.talvetor.talriro.webkit.manager;

import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.application.BaseNetworkChangeListener;

/**
 * <pre>
 * 描述：Web网络监听器
 */

public class WebNetworkListener extends BaseNetworkChangeListener implements WebViewLifecycleCallback {

    private BridgeWebView webView;

    public WebNetworkListener(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onNetworkChange(int type) {
        try {
            // Calls the page handler "networkChange" with {"type":type}, and passes no response
            // callback, so the page's reply is ignored.
            webView.callHandler("networkChange", new JSONObject().put("type", type).toString(), null);
        } catch (JSONException e) {
            LogUtils.info("WYWebClient", e.getMessage(), e);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {
        // Each onStart adds the listener once; onStop must follow before the next onStart, or the
        // listener would be added twice and receive duplicate calls.
        NetworkChangeManager.getInstance().addListener(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Removes one registration, balancing the add made in onStart.
        NetworkChangeManager.getInstance().removeListener(this);
    }

    @Override
    public void onDestroy() {

    }
}
