/*
 * Checks runtime permissions. From API 23 (M) it asks the context whether the permission is
 * granted; older platforms grant manifest permissions at install time, so true is returned there.
 */
package com.talriro.devkit.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.WeakHashMap;

public class PermissionUtil {
    public static int requestCode = 1501;
    private static WeakHashMap<Activity, Object> activityTags = new WeakHashMap<>();

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(permission);
        }
        return true;
    }
}
