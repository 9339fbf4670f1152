/*
 * Publishes an unread count for the app icon as a broadcast that names the app's launch activity,
 * so a receiver can tell which icon the count belongs to.
 */
package com.talriro.wymtc.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标
 */
public class BadgeUtils {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * Sends the badge count to the launcher (the BADGE_COUNT_UPDATE broadcast that launchers with
     * badges listen to); launchers without badges ignore it.
     */
    public static void setBadgeCount(Context context, int count) {
        // The launch activity comes from the package's launch intent; an app with no launch
        // intent, or one whose intent names no component, sends nothing.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launchIntent == null ? null : launchIntent.getComponent();
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        // Package and class name both come from the launch component, so the count goes out
        // together with that activity's full name.
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
