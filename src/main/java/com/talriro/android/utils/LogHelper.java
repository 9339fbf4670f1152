/*
 * Writes at Android's error level; String.valueOf turns a null message into the text "null".
 */
package com.talriro.android.utils;

import android.util.Log;

/** Logs an error with its cause. */
public class LogHelper {

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }
}
