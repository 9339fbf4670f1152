/*
 * Writes router messages to Android's debug log under one fixed tag.
 */
package com.talvetor.router.log;

import android.util.Log;

/**
 * Debug log of the router, under the tag "Router".
 */
public class RouteLogger {

    private static final String TAG = "Router";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
