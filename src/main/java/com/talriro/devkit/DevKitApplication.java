/*
 * Publishes the running Application through a static getter filled in onCreate, and works out the
 * current process name. Code that runs in several processes uses this to tell whether it is in the
 * main one.
 */
package com.talriro.devkit;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Application base of the devkit: keeps the running instance and tells which process this is.
 */
public class DevKitApplication extends Application {

    private static DevKitApplication instance;

    public static DevKitApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so that anything the base call triggers can already reach
        // getInstance; before onCreate, getInstance returns null.
        instance = this;
        super.onCreate();
    }

    /**
     * 当前进程名
     */
    public String getCurrentProcessName() {
        // From API 28 the platform reports the name directly; older versions search the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Reached when no entry matches this pid, and it makes isMainProcess report true.
        return getPackageName();
    }

    public boolean isMainProcess() {
        // The main process is the one named after the package; secondary processes carry a suffix
        // after the package name.
        return getPackageName().equals(getCurrentProcessName());
    }
}
