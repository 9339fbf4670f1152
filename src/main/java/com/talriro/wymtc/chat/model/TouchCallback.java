/*
 * Single no-argument callback for a touch-down on the list.
 */
package com.talriro.wymtc.chat.model;

/** Told when the user touches a chat list, e.g. to fold the reply bar. */
public interface TouchCallback {
    void onTouchDown();
}
