/*
 * Lazy singleton over one private SharedPreferences file holding two strings; getters read the
 * preferences on each call and setters write through apply, so every reader in the process sees
 * the latest value.
 */
package com.talriro.wymtc.consult.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.talriro.devkit.DevKitApplication;

/**
 * The consult session: the hospital selected on the home screen and the clinic opened last, kept
 * in preferences "consult_session" so they survive a restart.
 */
public class SessionManager {

    private static final String KEY_HOSPITAL_ID = "hospitalId";
    private static final String KEY_HOSPITAL_UUID = "hospitalUuid";
    private static SessionManager instance;

    private final SharedPreferences prefs;

    private SessionManager(Context context) {
        prefs = context.getSharedPreferences("consult_session", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; it takes its context
     * from DevKitApplication, which must exist before the first call.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager(DevKitApplication.getInstance());
        }
        return instance;
    }

    public String getHospitalId() {
        return prefs.getString(KEY_HOSPITAL_ID, "");
    }

    public void setHospitalId(String hospitalId) {
        // apply updates memory at once and writes to disk in the background, so a process killed
        // right after may restart with the old value.
        prefs.edit().putString(KEY_HOSPITAL_ID, hospitalId).apply();
    }

    public String getHospitalUuid() {
        return prefs.getString(KEY_HOSPITAL_UUID, "");
    }

    public void setHospitalUuid(String hospitalUuid) {
        prefs.edit().putString(KEY_HOSPITAL_UUID, hospitalUuid).apply();
    }
}
