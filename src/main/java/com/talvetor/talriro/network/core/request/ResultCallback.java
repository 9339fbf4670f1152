/*
 * Receives a scheduled request's parsed result, or the throwable that ended it.
 */
package com.talvetor.talriro.network.core.request;

/**
 * Result of a scheduled request, delivered on the main thread.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailed(Throwable e);
}
