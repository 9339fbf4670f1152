/*
 * Tracks how many activities of the process are started and reports edge transitions to the
 * service binder. With A started (count 1, foreground), B started (2), A stopped (1) and B stopped
 * (0, background), only two calls reach the binder.
 */
package com.talriro.jupiter.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import com.talriro.jupiter.IWDInterface;

/**
 * Counts started activities and tells the IM service when the app goes to the foreground (first
 * activity started) or to the background (last activity stopped).
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private IWDInterface binder;
    /**
     * Started minus stopped activities seen since registration; changed only by the lifecycle
     * callbacks.
     */
    private int startedCount;

    public AppLifecycleHandler(IWDInterface binder) {
        this.binder = binder;
    }

    /**
     * Lets the caller swap in a fresh binder after reconnecting without losing the current count.
     */
    public void setBinder(IWDInterface binder) {
        this.binder = binder;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the 0 to 1 step reports foreground, so later starts stay silent.
        if (startedCount == 1) {
            notifyForeground(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity started before this handler was registered is stopped without having been
        // counted, so the count never goes below 0.
        if (startedCount > 0) {
            startedCount--;
        }
        // Checked after the decrement, so a stop that arrives while the count is already 0 reports
        // background again.
        if (startedCount == 0) {
            notifyForeground(false);
        }
    }

    private void notifyForeground(boolean isForeground) {
        // With no binder the transition is dropped, not queued; a RemoteException is only printed.
        if (binder != null) {
            try {
                binder.onForeground(isForeground);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
