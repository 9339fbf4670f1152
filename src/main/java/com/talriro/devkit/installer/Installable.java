package com.talriro.devkit.installer;

import android.app.Application;
import android.content.Context;

/**
 * A module's hooks into the application's start; the Application calls them in every process.
 */
public interface Installable {
    /**
     * Called from Application.attachBaseContext.
     */
    void onAttachBaseContext(Context base);

    /**
     * Called from Application.onCreate with the name of the current process.
     */
    void onAppCreate(Application application, boolean isMainProcess, String processName);
}
