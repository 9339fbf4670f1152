/*
 * Holds the mutable navigation flags and title, which WebNavBar and its callers read and write
 * directly, and forwards change notifications to a WebViewCallback. By default the constructor
 * shows the bottom bar and enables page-end, and it leaves the other flags false and the title
 * empty. Each notify method does nothing when the callback is null.
 */
package com.talvetor.talriro.webkit.navbar;

public class WebNavState {

    private WebViewCallback callback;
    public boolean hasMenu;
    public boolean hasHistory;
    public boolean showBottomBar;
    public boolean pending;
    public boolean hasSearch;
    public boolean refreshing;
    public boolean backAllowed;
    public String titleValue;
    public boolean pageEndEnabled ;

    public boolean historyPending ;

    public WebNavState(WebViewCallback callback) {
        hasMenu = false;
        hasHistory = false;
        showBottomBar = true;
        pending = false;
        hasSearch = false;
        refreshing = false;
        backAllowed = false;
        titleValue = "";
        pageEndEnabled = true;
        historyPending = false;
        this.callback = callback;
    }

    public void notifyStateUpdate() {
        if (callback != null) {
            callback.onStateUpdate();
        }
    }

    public void notifyRefreshStart() {
        if (callback != null) {
            callback.onRefreshStart();
        }
    }

    public void notifyRefreshStop() {
        if (callback != null) {
            callback.onRefreshStop();
        }
    }
}
