/*
 * Receives the envelope still unparsed; turning it into a Response is left to the implementation.
 */
package com.talriro.jupiter.callback;

/**
 * Called by the native layer for every chat push; message is the JSON envelope read by
 * core.Response.
 */
public interface OnChatMsgListener {
    void onMessageReceived(String message);
}
