/*
 * Callback receiving channel status as a raw int; registered through WDNativeManager.
 */
package com.talriro.jupiter.callback;

public interface OnChannelStatusChangeListener {
    void onChannelStatus(int status);
}
