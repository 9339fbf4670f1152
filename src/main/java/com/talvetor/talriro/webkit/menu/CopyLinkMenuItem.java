/*
 * Menu action that hides the more-menu and puts the web view's current URL on the system clipboard
 * as plain text, then shows a success toast. It has no subtitle.
 */
package com.talvetor.talriro.webkit.menu;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;
import com.talriro.devkit.util.ToastUtils;

/**
 * 复制链接按钮
 */
public class CopyLinkMenuItem implements MenuItem2 {
    private BridgeWebView webView;
    private Activity activity;

    public CopyLinkMenuItem(BridgeWebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getTitle() {
        return "复制链接";
    }

    @Override
    public void onClick(View v) {
        // The menu is hidden before the copy is tried, so it closes even when copying fails.
        MoreFuncMenu.getInstance().hide();
        // Any failure here, such as a missing clipboard service, is swallowed and no toast
        // appears.
        try{
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", webView.getUrl());
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.show(activity,"链接复制成功！");
        }catch (Throwable t){

        }
    }
}
