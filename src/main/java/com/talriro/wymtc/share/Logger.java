/*
 * Forwards a message to logcat at debug level under the given tag.
 */
package com.talriro.wymtc.share;

import android.util.Log;

class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
