/*
 * Caches one GlideRequestManager for the application context under the class lock; a call with a
 * different application context builds a new manager and replaces the cached one.
 */
package com.talvetor.talriro.glide;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.l;

/**
 * Entry point of the typed request API: one application-wide GlideRequestManager.
 */
public final class GlideApp
{
    private static GlideRequestManager manager;

    private static Context managerContext;

    private GlideApp()
    {
    }

    public static synchronized GlideRequestManager with(Context context)
    {
        // Keyed on the application context, so every activity's context returns the same manager.
        Context appContext = context.getApplicationContext();
        if (manager == null || managerContext != appContext)
        {
            manager = new GlideRequestManager(e_2.a(appContext), new h(), new l());
            managerContext = appContext;
        }
        return manager;
    }
}
