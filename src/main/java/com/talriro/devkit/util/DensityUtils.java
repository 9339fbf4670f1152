/*
 * Converts dp to pixels, rounding to nearest: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
 */
package com.talriro.devkit.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 密度相关
 */
public class DensityUtils {

    public static int dp2px(Context ctx, float dp) {
        if (ctx == null) {
            // Without a context the dp value is returned truncated, as if density were 1.
            return (int) dp;
        }
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }

}
