/*
 * Converts dp to pixels; adding 0.5 before the int cast rounds, e.g. 10 dp at density 2.75 is 27.5
 * + 0.5, giving 28.
 */
package com.talvetor.talriro.glide.util;

import android.content.Context;

public final class DisplayUtil
{
    private DisplayUtil()
    {
    }

    /**
     * dp to px at the screen's density, rounded.
     */
    public static int toPx(Context context, int dp)
    {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
