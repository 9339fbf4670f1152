/*
 * Sends each start task to the calling thread or to a background queue by its mode; inline tasks
 * finish before schedule returns.
 */
package com.talriro.wyhcg.application.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the start tasks: BLOCK tasks in order on the calling thread, IMMEDIATELY tasks on a
 * background thread without waiting for them.
 */
public class TaskScheduler {

    /**
     * A single thread, so background tasks run one at a time in the order they were scheduled;
     * nothing here shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void schedule(ExecutionMode mode, Runnable task) {
        if (mode == ExecutionMode.BLOCK) {
            task.run();
        } else {
            executor.execute(task);
        }
    }
}
