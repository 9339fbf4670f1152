/*
 * Fans one onActivityResult call out to registered listeners in the order they were added,
 * stopping at the first listener that claims the result. The most recently constructed manager
 * becomes the global instance, so getInstance works only after the manager has been constructed. A
 * listener that throws is logged and skipped, and the others still get the result.
 */
package com.talvetor.talriro.webkit.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.talriro.devkit.util.LogUtils;

public class ActivityResultManager implements ActivityResultListener {

    private static ActivityResultManager instance;

    private final List<ActivityResultListener> listeners = new ArrayList<>();

    /**
     * Each new manager replaces the static instance, and listeners added to an earlier one are no
     * longer reached through getInstance.
     */
    public ActivityResultManager() {
        instance = this;
    }

    /**
     * Throws IllegalStateException until some code has run the constructor.
     */
    public static ActivityResultManager getInstance() {
        if (instance == null)
            throw new IllegalStateException("ResultBackManager has`t init!!!");
        return instance;
    }

    public void addListener(ActivityResultListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle ext) {
        synchronized (listeners) {
            // ext must be non-null, since its toString is called; data is logged only when the
            // result is RESULT_OK.
            LogUtils.info("ResultBackManager", "-- onActivityResult --, requestCode=" + requestCode
                    + ", resultCode=" + resultCode + ", data=" + (data != null && resultCode == Activity.RESULT_OK ? data.toString() : null)
                    + ", ext=" + ext.toString());
            for (ActivityResultListener listener : listeners) {
                try {
                    LogUtils.info("ResultBackManager", listener.getClass().getSimpleName() + " --> onActivityResult");
                    // Only the first listener to return true handles the result; later listeners
                    // are not called, so the order in which listeners are added decides priority.
                    if (listener.onActivityResult(requestCode, resultCode, data, ext))
                        return true;
                } catch (Exception e) {
                    LogUtils.info("ResultBackManager", e.getMessage(), e);
                }
            }
            return false;
        }
    }

}
