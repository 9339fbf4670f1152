/*
 * Logs like LogHelper.logError: error level, with a null message printed as "null".
 */
package com.talriro.android.utils;

import android.util.Log;

/** Logs an error with its cause. */
public class Logger {

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }
}
