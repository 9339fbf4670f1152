/*
 * Has no default methods, so every implementer must supply all three callbacks, even empty ones.
 */
package com.talriro.android.listener;

/** Result of a background job, on the main thread: the data or the error, then onComplete. */
public interface DataListener<T> {

    void onSuccess(T data);

    void onError(Exception e);

    void onComplete();
}
