/*
 * Contract for a navigation view: exposes its shared state and web view, and accepts menu items,
 * title and visibility updates.
 */
package com.talvetor.talriro.webkit.navbar;

import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;
import com.talvetor.talriro.webkit.menu.MenuItem2;

import java.util.List;

public interface WebNavView {

    WebNavState getState();

    void setMenuItems(List<MenuItem2> menuItems);

    void setWebViewVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void updateTitle();

    BridgeWebView getWebView();
}
