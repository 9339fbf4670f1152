/*
 * Rejects clicks within 1000 ms of the last accepted one, using one static timestamp for the whole
 * process on the boot-relative clock.
 */
package com.talriro.devkit.util;

import android.os.SystemClock;

/**
 * 防止短时间重复触发点击事件
 * <p>
 * 内部实现原理：上次触发点击事件后，在1000毫秒之内再次触发点击事件无效
 */

public class DoubleClickGuard {

    private static long lastClickTime;

    /**
     * 判断本次点击事件是否是快速点击
     *
     * @return true表示快速点击，false表示正常点击
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = SystemClock.elapsedRealtime();
        // With lastClickTime at 5000, a click at 5800 is fast and leaves it at 5000, while one at
        // 6100 is accepted and sets it to 6100; rejected clicks never extend the window.
        if ((curClickTime - lastClickTime) <= 1000) {
            flag = true;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
        }
        return flag;
    }
}
