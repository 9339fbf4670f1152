/*
 * Wraps Activity.isDestroyed so callers can skip UI work on an activity already torn down.
 */
package com.talriro.wymtc.ui;

import android.app.Activity;

/**
 * Activity 工具类
 */
public class ActivityUtils {

    /**
     * Whether onDestroy has been called for the activity.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity.isDestroyed();
    }
}
