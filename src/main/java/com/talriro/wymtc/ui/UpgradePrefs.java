/*
 * Keeps the upgrade check's records in one private SharedPreferences file behind a lazily created
 * singleton. It stores the time of the last check and of the last ignore. It also holds
 * downloaded-package, installed and dialog-shown entries, which this class only removes. Writes
 * use apply, so they return at once and reach disk later. getPreferences exposes the same file for
 * keys not wrapped here, such as download.
 */
package com.talriro.wymtc.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 版本升级相关的本地记录 (preferences "upgrade_prefs"). The key "download" (boolean) allows the
 * background download on Wi-Fi.
 */
public class UpgradePrefs {

    private static final String PREFS_NAME = "upgrade_prefs";
    private static final String KEY_LAST_CHECK_TIME = "last_check_time";
    private static final String KEY_IGNORE_TIME = "ignore_time";
    private static final String KEY_DOWNLOADED_PACKAGE = "downloaded_package";
    private static final String KEY_INSTALLED = "installed";
    private static final String KEY_DIALOG_SHOWN = "dialog_shown";

    private static UpgradePrefs instance;

    private final SharedPreferences preferences;

    private UpgradePrefs(Context context) {
        // The application context keeps the singleton from holding an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads can't both build an instance; the context passed after the
     * first call is ignored.
     */
    public static synchronized UpgradePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradePrefs(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * 上次检查更新的时间, 0 if never recorded.
     */
    public long getLastCheckTime() {
        return preferences.getLong(KEY_LAST_CHECK_TIME, 0);
    }

    /**
     * 记录用户忽略建议更新的时间; it also counts as the day's check, so the check is not made
     * again that day.
     */
    public void saveIgnoreTime() {
        // One timestamp is written to both keys, so afterwards the last check time equals the
        // ignore time.
        long now = System.currentTimeMillis();
        preferences.edit().putLong(KEY_IGNORE_TIME, now).putLong(KEY_LAST_CHECK_TIME, now).apply();
    }

    /**
     * 用户忽略建议更新的时间, 0 if never ignored.
     */
    public long getIgnoreTime() {
        return preferences.getLong(KEY_IGNORE_TIME, 0);
    }

    public void clearDownloadedPackage() {
        preferences.edit().remove(KEY_DOWNLOADED_PACKAGE).apply();
    }

    public void clearInstalledFlag() {
        preferences.edit().remove(KEY_INSTALLED).apply();
    }

    public void clearDialogShownState() {
        preferences.edit().remove(KEY_DIALOG_SHOWN).apply();
    }
}
