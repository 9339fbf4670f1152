/*
 * Base task that keeps an optional Activity for subclasses; the default onSuccess does nothing and
 * onException hands the error to SafeAsyncTask.
 */
package com.talriro.video.base.task;

import android.app.Activity;

import com.talriro.wymtc.base.SafeAsyncTask;

/**
 * A task whose call() runs in the background; onSuccess/onException come back on the main thread.
 * The Activity, when given, is the screen the task works for.
 */
public abstract class RoboAsyncTask<T> extends SafeAsyncTask<T> {

    /**
     * Null when built with the no-argument constructor, so subclasses check it before use.
     */
    protected Activity activity;

    public RoboAsyncTask() {
    }

    public RoboAsyncTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(T t) {
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }
}
