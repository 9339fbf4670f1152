/*
 * No-op callback: success is ignored and a failure is only logged at warning level with its stack
 * trace; subclasses override onSuccess to use the result.
 */
package com.talvetor.talriro.net.core.callback;

import android.util.Log;

import com.talvetor.talriro.network.core.request.ResultCallback;

/**
 * A callback for callers that only care about success, or about nothing: a failure is only
 * logged (the request toasts it itself unless hideToast was called).
 */
public class SimpleResultCallback<T> implements ResultCallback<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onFailed(Throwable e) {
        Log.w("SimpleResultCallback", "request failed", e);
    }
}
