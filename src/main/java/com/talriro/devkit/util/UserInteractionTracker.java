/*
 * A process-wide singleton that records the wall-clock time of the latest user interaction under
 * "last_interaction_time" in the private "user_interaction" preferences. getInstance is
 * synchronized, and only the first caller's context is kept, reduced to its application context.
 * recordInteraction writes through SharedPreferencesCompat's apply, so the caller does not wait
 * for the disk write.
 */
package com.talriro.devkit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

/**
 * 描述：记录用户最近一次交互行为的时间。
 */

public class UserInteractionTracker{
    private static UserInteractionTracker instance = null;
    private Context context;

    public static synchronized UserInteractionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new UserInteractionTracker(context);
        }
        return instance;
    }

    private UserInteractionTracker(Context ctx) {
        this.context = ctx.getApplicationContext();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("user_interaction", Context.MODE_PRIVATE);
    }

    public void recordInteraction() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong("last_interaction_time", System.currentTimeMillis());
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }
}
