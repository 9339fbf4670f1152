/*
 * Narrows DataListener to two callbacks: onError forwards to onFailure and onComplete does
 * nothing, so subclasses implement only onSuccess and onFailure.
 */
package com.talriro.android.callback;

import com.talriro.android.listener.DataListener;

/** A DataListener for callers that only want the data or the failure. */
public abstract class AsyncCallback<T> implements DataListener<T> {

    public abstract void onFailure(Exception e);

    @Override
    public void onError(Exception e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
