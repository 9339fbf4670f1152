/*
 * Receives the push as raw text; building a WDSystemMessage from it is left to the implementation.
 */
package com.talriro.jupiter.callback;

/**
 * Called by the native layer for every system push; message is the JSON read by
 * WDSystemMessage.Builder.
 */
public interface OnSysMsgListener {
    void onSystemMessageReceived(String message);
}
