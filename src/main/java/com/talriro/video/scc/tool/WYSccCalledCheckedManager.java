/*
 * Guards the video SDK's entry points by throwing IllegalStateException when one is called from
 * any thread but the main thread.
 */
package com.talriro.video.scc.tool;

import android.os.Looper;

/** The SDK's public calls must come from the main thread. */
public class WYSccCalledCheckedManager {
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("WYAVChatEngine must be called on the main thread");
        }
    }
}
