/*
 * Receives BridgeWebView's load events, minus bridge navigations; returning true from
 * shouldOverrideUrlLoading cancels the navigation.
 */
package com.talvetor.talriro.webcore.jsbridge;

import android.webkit.WebView;

/**
 * Page load events of a BridgeWebView.
 */
public interface IWebLoadCallBack {

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, String url);
}
