/*
 * Page-defined menu entry that, when tapped, hides the more-menu and sends its type code back to
 * the page through the bridge handler, as a JSON object with a single type field.
 */
package com.talvetor.talriro.webkit.menu;

import android.view.View;

import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMenuItem implements MenuItem2 {
    /**
     * Code sent back to the page on a tap; MenuItemFactory fills it with the item's menu code.
     */
    private String type;
    private String subtitle;
    private String title;
    private BridgeWebView webView;

    public CustomMenuItem(String type, String subtitle, String title, BridgeWebView webView) {
        this.type = type;
        this.subtitle = subtitle;
        this.title = title;
        this.webView = webView;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONObject output = new JSONObject();
            output.put("type", type);
            MoreFuncMenu.getInstance().hide();
            // No response callback is passed with the call.
            webView.callHandler("onNavigationBarCustomButtonsClick", output.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
