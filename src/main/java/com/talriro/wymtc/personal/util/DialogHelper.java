/*
 * Animates a bottom sheet's content view vertically over 200 ms. show starts the view one full
 * height down and brings it to rest. dismiss moves it back down and calls the listener when the
 * move ends, leaving the closing of the dialog itself to the caller.
 */
package com.talriro.wymtc.personal.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Slides a bottom dialog's content in and out.
 */
public class DialogHelper {

    private static final long DURATION_MS = 200;

    /** Slides view up from below its bottom edge. */
    public static void show(final View view) {
        // Deferred with post so that the height is read after the pending layout pass rather than
        // possibly as 0 before it.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setTranslationY(view.getHeight());
                // The listener is cleared because view.animate() reuses one animator, so a dismiss
                // listener left from before would otherwise fire again at the end of this show.
                view.animate().setListener(null).translationY(0).setDuration(DURATION_MS).start();
            }
        });
    }

    /** Slides view down out of sight, then tells the listener. */
    public static void dismiss(View view, final DismissListener listener) {
        view.animate().translationY(view.getHeight()).setDuration(DURATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A null listener just lets the slide run.
                        if (listener != null) {
                            listener.onDismissed();
                        }
                    }
                }).start();
    }

    public interface DismissListener {
        void onDismissed();
    }
}
