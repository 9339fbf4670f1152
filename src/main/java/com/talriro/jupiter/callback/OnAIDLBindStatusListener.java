/*
 * Two-method listener the app implements to track whether the IM service binder can be used.
 */
package com.talriro.jupiter.callback;

/**
 * Tells the app when the binder to the IM service is connected or lost.
 */
public interface OnAIDLBindStatusListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
