/*
 * Device and app information for the SDK. getDeviceID prefers a stored id, then ANDROID_ID, then a
 * random UUID, and stores whatever it chooses so later calls return the same value. setDeviceID
 * writes to the same key and replaces it.
 */
package com.talriro.jupiter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device and app information.
 */
public class Utils {

    private static final String PREF_NAME = "jupiter_device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The device id set by setDeviceID, or else one made once from ANDROID_ID (a random UUID
     * when there is none) and kept.
     */
    public static String getDeviceID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A value stored by setDeviceID or by an earlier call wins over both sources below.
        String deviceId = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            // Read only when nothing usable is stored.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                // Dashes are removed, giving 32 hex characters.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            // Stored at once, so the random fallback stays the same until the app data is cleared.
            sp.edit().putString(KEY_DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }

    public static void setDeviceID(Context context, String deviceId) {
        // An empty or null id here makes the next getDeviceID build a new one and overwrite it.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_DEVICE_ID, deviceId).commit();
    }

    /**
     * versionName of the app, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // NameNotFoundException cannot normally happen for the app's own package; it is caught
            // anyway and gives an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
