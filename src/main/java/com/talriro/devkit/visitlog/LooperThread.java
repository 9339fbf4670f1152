package com.talriro.devkit.visitlog;

import android.os.Looper;

public class LooperThread extends Thread {

    private final TaskHandler handler;
    private volatile static LooperThread instance;

    private LooperThread() {
        handler = new TaskHandler();
    }

    /**
     * Synchronized, so only one thread is created and started, on first use.
     */
    public synchronized static LooperThread getInstance() {
        if (instance == null) {
            instance = new LooperThread();
            instance.start();
        }

        return instance;
    }

    public TaskHandler getHandler() {
        return handler;
    }

    @Override
    public void run() {
        // loop blocks, keeping this thread alive for the rest of the process.
        Looper.prepare();
        Looper.loop();
    }
}
