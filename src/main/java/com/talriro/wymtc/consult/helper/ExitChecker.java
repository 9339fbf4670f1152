/*
 * Gates leaving on a second back press: canExit returns true only when a recorded press is less
 * than two seconds old; otherwise it records this press and shows a toast.
 */
package com.talriro.wymtc.consult.helper;

import android.app.Activity;
import android.os.SystemClock;

import com.talriro.devkit.util.ToastUtils;

/**
 * Back twice within two seconds leaves; the first press only says so.
 */
public class ExitChecker {

    private static final long INTERVAL_MS = 2000;

    private final Activity activity;
    private long lastPress;

    public ExitChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean canExit() {
        long now = SystemClock.uptimeMillis();
        // Zero marks that no earlier press exists; uptimeMillis is not moved by wall-clock
        // changes, so a clock adjustment cannot shorten or stretch the window.
        if (lastPress != 0 && now - lastPress < INTERVAL_MS) {
            return true;
        }
        lastPress = now;
        ToastUtils.show(activity, "再按一次退出程序");
        return false;
    }
}
