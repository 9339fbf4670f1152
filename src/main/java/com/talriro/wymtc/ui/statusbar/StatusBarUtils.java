/*
 * Colours the status bar when the platform allows it and picks the icon contrast from the colour's
 * brightness; setColor and setStatusBarColor are interchangeable.
 */
package com.talriro.wymtc.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    /**
     * Whether the status bar colour can be set (API 21 and later).
     */
    public static boolean supportsColorStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Sets the status bar colour; below API 21 nothing changes. From API 23 the icons turn dark on
     * a light colour and light on a dark one.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (!supportsColorStatusBar()) {
            return;
        }
        Window window = activity.getWindow();
        // The window needs translucency cleared and system bar background drawing enabled before
        // setStatusBarColor has any effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // The existing flags are kept, and only the light-status-bar bit is set or cleared.
            int flags = decorView.getSystemUiVisibility();
            if (isLight(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * The same as setStatusBarColor.
     */
    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    private static boolean isLight(int color) {
        // Weighted brightness from 0 to 1: white gives 1.0, so the icons turn dark, while pure red
        // gives 0.299 and keeps them light.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
