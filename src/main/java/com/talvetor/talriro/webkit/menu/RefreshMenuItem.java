/*
 * Built-in menu entry that hides the more-menu and reloads the current page.
 */
package com.talvetor.talriro.webkit.menu;

import android.view.View;

import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;

/**
 * 刷新按钮
 */
public class RefreshMenuItem implements MenuItem2 {
    private BridgeWebView webView;

    public RefreshMenuItem(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getTitle() {
        return "刷新";
    }

    @Override
    public void onClick(View v) {
        MoreFuncMenu.getInstance().hide();
        // The factory passes whatever web view it has, so with a null one a tap only closes the
        // menu.
        if(webView != null){
            webView.reload();
        }
    }
}
