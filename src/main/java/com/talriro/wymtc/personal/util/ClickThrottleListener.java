/*
 * Subclasses implement onThrottledClick, and the final onClick drops repeats that come too close
 * together; time is taken from elapsedRealtime, so wall-clock changes don't matter.
 */
package com.talriro.wymtc.personal.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores taps coming within intervalMs of the last one it took.
 */
public abstract class ClickThrottleListener implements View.OnClickListener {

    private final long intervalMs;
    private long lastClick;

    public ClickThrottleListener(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // lastClick 0 means no click yet. With intervalMs 500, taps at 1000 and 1300 ms pass only
        // the first, and one at 1600 passes, because dropped taps don't reset the timer.
        if (lastClick != 0 && now - lastClick < intervalMs) {
            return;
        }
        lastClick = now;
        onThrottledClick(v);
    }

    public abstract void onThrottledClick(View v);
}
