/*
 * Default progress hook for ShareImageTask that only writes the saved file's path to the debug
 * log; subclasses can react otherwise.
 */
package com.talriro.wymtc.personal.util;

import android.util.Log;

/**
 * Progress of a ShareImageTask: logs where the image went.
 */
public class ShareImageCallback {

    public void onSaved(String outFile) {
        Log.d("ShareImageTask", "saved " + outFile);
    }
}
