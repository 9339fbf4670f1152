/*
 * A single, lazily started background thread with its own Looper, on which TaskHandler's work
 * runs. getInstance creates and starts it on the first call. getHandler blocks callers until run()
 * has prepared the looper and published the handler under the thread's monitor.
 */
package com.talriro.devkit.visitlog;

import android.os.Looper;

public class LooperThread extends Thread {

    private TaskHandler handler;
    private volatile static LooperThread instance;

    private LooperThread() {
    }

    public synchronized static LooperThread getInstance() {
        if (instance == null) {
            instance = new LooperThread();
            instance.start();
        }

        return instance;
    }

    /** Waits until run has made the handler on this thread's looper. */
    public synchronized TaskHandler getHandler() throws InterruptedException {
        // A loop rather than a single wait guards against spurious wakeups.
        while (handler == null) {
            wait();
        }
        return handler;
    }

    @Override
    public void run() {
        // prepare must precede creating the handler so TaskHandler binds to this thread's looper;
        // loop() then blocks for the thread's lifetime.
        Looper.prepare();
        synchronized (this) {
            handler = new TaskHandler();
            // Wakes every caller waiting in getHandler.
            notifyAll();
        }
        Looper.loop();
    }
}
