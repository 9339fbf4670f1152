/*
 * Turns the RoboAsyncTask success and failure callbacks into DataListener calls; subclasses only
 * supply call().
 */
package com.talriro.wymtc.chat.chatdao.task;

import android.content.Context;

import com.talriro.android.listener.DataListener;
import com.talriro.wymtc.base.RoboAsyncTask;

/** A conversation-store job run off the main thread; its listener (may be null) hears the end. */
abstract class DataTask<T> extends RoboAsyncTask<T> {

    private final DataListener<T> listener;

    DataTask(Context context, DataListener<T> listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(T t) {
        if (listener != null) {
            // onComplete always follows onSuccess or onError, so a listener can put shared cleanup
            // there; a null listener hears nothing.
            listener.onSuccess(t);
            listener.onComplete();
        }
    }

    @Override
    protected void onException(Exception e) {
        if (listener != null) {
            listener.onError(e);
            listener.onComplete();
        }
    }
}
