/*
 * Chooses for each start task whether TaskScheduler runs it inline or hands it to its background
 * thread.
 */
package com.talriro.wyhcg.application.task;

/**
 * How a start task runs: BLOCK on the calling thread before the next task, IMMEDIATELY at once on
 * a background thread.
 */
public enum ExecutionMode {
    BLOCK,
    IMMEDIATELY
}
