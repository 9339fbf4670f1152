/*
 * Receives state-change and refresh start and stop notifications from WebNavState.
 */
package com.talvetor.talriro.webkit.navbar;

public interface WebViewCallback {
    void onStateUpdate();

    void onRefreshStart();

    void onRefreshStop();
}
