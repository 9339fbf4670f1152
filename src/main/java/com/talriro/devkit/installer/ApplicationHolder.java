/*
 * Implements Installable with an empty onAttachBaseContext and keeps the application passed to
 * onAppCreate. getContext returns null until onAppCreate has run, so getColor must not be called
 * before then.
 */
package com.talriro.devkit.installer;

import android.app.Application;
import android.content.Context;

/**
 * Base of the module holders: keeps the application so that the module can reach its context.
 */
public abstract class ApplicationHolder implements Installable {

    private Context context;

    @Override
    public void onAttachBaseContext(Context base) {
    }

    @Override
    public void onAppCreate(Application application, boolean isMainProcess, String processName) {
        // The Application itself serves as the context, so it lives as long as the process.
        this.context = application;
    }

    public Context getContext() {
        return context;
    }

    public int getColor(int colorRes) {
        // Uses Resources.getColor without a theme, so themed color attributes are not resolved.
        return context.getResources().getColor(colorRes);
    }
}
