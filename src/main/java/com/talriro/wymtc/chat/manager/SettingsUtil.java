package com.talriro.wymtc.chat.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system settings page of this app (to grant a refused permission). */
public class SettingsUtil {

    /**
     * Builds a package: URI from this app's package name, so the details-settings intent opens
     * this app's own page; it is started without waiting for a result.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
