/*
 * Sets the status bar to the color resource gh_cm_bg_color and requests dark status-bar icons
 * through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which the platform honours from API 23.
 * setStatusBarColor requires API 21. Any failure is reported through ExceptionLogger with the
 * activity's class name instead of being thrown.
 */
package com.talriro.devkit.util;

import android.app.Activity;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;

import com.talriro.devkit.visitlog.ExceptionLogger;
import com.talriro.wymtc.base.R;

public class StatusBarUtils {
    @RequiresApi(api = 21)
    public static void setLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Window window = activity.getWindow();
            window.setStatusBarColor(activity.getResources().getColor(R.color.gh_cm_bg_color));
            View decorView = window.getDecorView();
            // OR-ing keeps the flags already set on the decor view.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View
                    .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception e) {
            ExceptionLogger.log(activity.getClass().getSimpleName() + "设置状态栏颜色失败");
        }
    }

}
