/*
 * Menu action that hides the more-menu and asks the system to open the web view's current URL with
 * an ACTION_VIEW intent, so another app, such as a browser, can show it.
 */
package com.talvetor.talriro.webkit.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;

/**
 * 在其他浏览器打开按钮
 */
public class OpenInBrowserMenuItem implements MenuItem2 {
    private BridgeWebView webView;
    private Activity activity;

    public OpenInBrowserMenuItem(BridgeWebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getTitle() {
        return "在浏览器打开";
    }

    @Override
    public void onClick(View v) {
        MoreFuncMenu.getInstance().hide();
        // Failures, such as no app being able to handle the URL, are swallowed and nothing else
        // happens.
        try{
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(webView.getUrl());
            intent.setData(uri);
            activity.startActivity(intent);
        }catch (Throwable t){

        }
    }
}
