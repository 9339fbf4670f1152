/*
 * Receives one operation's outcome: onSuccess with its result, or onFailed with the exception.
 */
package com.talriro.android.callback;

/**
 * 操作结果回调
 */
public interface LoginCallback<T> {

    void onSuccess(T result);

    void onFailed(Exception e);
}
