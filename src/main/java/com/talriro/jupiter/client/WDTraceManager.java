/*
 * Forwards logging calls (an event, an event with a caller-supplied time, commit to server, close
 * and drop) to the remote binder that BinderManager holds. Each overload without a log name fills
 * in DEFAULT_LOG_NAME and delegates to the named variant. Every named variant first asks
 * BinderManager.checkBinder and skips the remote call entirely when it returns false. A
 * RemoteException is printed and swallowed, so callers get no sign that a call failed. The only
 * state is the lazily created instance returned by getInstance.
 */
package com.talriro.jupiter.client;

import android.os.RemoteException;

public class WDTraceManager {

    /**
     * Log name used by every overload that takes no logName, so those calls all share one log on
     * the remote side.
     */
    private static final String DEFAULT_LOG_NAME = "WYIMLog";

    private static WDTraceManager instance;

    public static WDTraceManager getInstance() {
        if (instance == null) {
            synchronized (WDTraceManager.class) {
                instance = new WDTraceManager();
            }
        }
        return instance;
    }

    public void logEvent(String eventName, String logLevel, String message) {
        logEvent(DEFAULT_LOG_NAME, eventName, logLevel, message);
    }

    /**
     * The binder is fetched again after the check rather than held in a local variable, so each
     * call sees whatever binder BinderManager currently holds.
     */
    public void logEvent(String logName, String eventName, String logLevel, String message) {
        if (BinderManager.getInstance().checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().logEvent(logName, eventName, logLevel, message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void logEventWithTime(long date, String eventName, String logLevel, String message) {
        logEventWithTime(DEFAULT_LOG_NAME, date, eventName, logLevel, message);
    }

    /**
     * The date argument is passed through unchanged rather than taken at call time, so the caller
     * decides the timestamp that is recorded.
     */
    public void logEventWithTime(String logName, long date, String eventName, String logLevel, String message) {
        if (BinderManager.getInstance().checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().logEventWithTime(logName, date, eventName, logLevel, message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void commitToServer() {
        commitToServer(DEFAULT_LOG_NAME);
    }

    /**
     * Like the other named variants, this returns normally both when the binder check fails and
     * when the remote call throws.
     */
    public void commitToServer(String logName) {
        if (BinderManager.getInstance().checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().commitToServer(logName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void close() {
        close(DEFAULT_LOG_NAME);
    }

    public void close(String logName) {
        if (BinderManager.getInstance().checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().close(logName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void drop() {
        drop(DEFAULT_LOG_NAME);
    }

    public void drop(String logName) {
        if (BinderManager.getInstance().checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().drop(logName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
