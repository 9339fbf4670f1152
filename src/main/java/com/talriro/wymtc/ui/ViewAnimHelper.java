/*
 * Entrance animations run on a view's ViewPropertyAnimator.
 */
package com.talriro.wymtc.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Small view entrance animations.
 */
public class ViewAnimHelper {

    private static final long DURATION_MS = 300;

    /**
     * Slides the view up from a quarter of the screen below its place and fades it in, after
     * delayMs. A null view does nothing.
     */
    public static void slideIn(Activity activity, int delayMs, View view) {
        if (view == null) {
            return;
        }
        // The start state is set at once, so the view stays hidden and shifted during the delay.
        // On a 1920 px screen it starts 480 px down, then decelerates into place over 300 ms.
        view.setTranslationY(DensityUtil.getScreenHeight(activity) / 4f);
        view.setAlpha(0f);
        view.animate().translationY(0).alpha(1f).setStartDelay(delayMs).setDuration(DURATION_MS)
                .setInterpolator(new DecelerateInterpolator()).start();
    }
}
