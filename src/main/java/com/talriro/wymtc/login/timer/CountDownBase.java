/*
 * Counts down against an absolute end time on the elapsedRealtime clock, driven by one repeating
 * message on a main-looper handler. start sets the end and posts the first tick, and each tick
 * reports the time left and schedules the next one. pause and resume save and restore the time
 * left. State changes and ticks all lock the instance, so calls from other threads cannot
 * interleave with a tick.
 */
package com.talriro.wymtc.login.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown like android.os.CountDownTimer that can also pause and resume. onTick and onFinish
 * run on the main thread.
 */
public abstract class CountDownBase {

    private static final int MSG = 1;

    private final long millisInFuture;
    private final long countdownInterval;

    /**
     * Absolute end on elapsedRealtime, which ignores wall-clock changes; while paused it is stale
     * and millisLeftWhenPaused holds the time instead.
     */
    private long stopTimeInFuture;
    /** Time left when paused. */
    private long millisLeftWhenPaused;
    private boolean paused;
    private boolean cancelled;

    /**
     * @param millisInFuture    length of the countdown in ms
     * @param countDownInterval ms between onTick calls
     */
    public CountDownBase(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public synchronized void start() {
        cancelled = false;
        paused = false;
        // A zero or negative length calls onFinish directly from start, with no tick and no
        // message.
        if (millisInFuture <= 0) {
            onFinish();
            return;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
    }

    public synchronized void cancel() {
        // Stays cancelled until the next start, so pause and resume do nothing in the meantime.
        cancelled = true;
        handler.removeMessages(MSG);
    }

    /**
     * Stops the ticks and keeps the time left.
     */
    public synchronized void pause() {
        if (!cancelled && !paused) {
            // E.g. an end at 10000 ms paused at 6800 leaves 3200; a resume at 20000 then sets the
            // end to 23200.
            millisLeftWhenPaused = stopTimeInFuture - SystemClock.elapsedRealtime();
            paused = true;
            handler.removeMessages(MSG);
        }
    }

    /**
     * Goes on with the time left at pause.
     */
    public synchronized void resume() {
        if (!cancelled && paused) {
            paused = false;
            stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeftWhenPaused;
            handler.sendMessage(handler.obtainMessage(MSG));
        }
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message that was already delivered when pause or cancel ran is dropped here by the
            // flags.
            synchronized (CountDownBase.this) {
                if (cancelled || paused) {
                    return;
                }
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    // E.g. with a 1000 ms interval, 600 ms left and a 100 ms onTick, the next
                    // message comes in 500 ms and then calls onFinish.
                    if (millisLeft < countdownInterval) {
                        // Wait until the end, or finish at once if onTick took that long.
                        delay = Math.max(0, millisLeft - lastTickDuration);
                    } else {
                        delay = countdownInterval - lastTickDuration;
                        // A tick longer than the interval skips to the next interval.
                        while (delay < 0) {
                            // E.g. with a 1000 ms interval and a 2300 ms onTick, the delay goes
                            // -1300, -300, 700.
                            delay += countdownInterval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
