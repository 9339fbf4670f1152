/*
 * BridgeWebView asks this with the current page URL before each bridge message.
 */
package com.talvetor.talriro.webcore.jsbridge;

/**
 * Decides whether the page at url may use the bridge.
 */
public interface IBridgeAccept {

    boolean accept(String url);
}
