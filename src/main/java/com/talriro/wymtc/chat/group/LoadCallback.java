/*
 * Two-method listener for a load outcome: a success flag with its result, or the exception that
 * ended the load.
 */
package com.talriro.wymtc.chat.group;

public interface LoadCallback<T> {
    void onResult(boolean success, T result);
    void onError(Exception error);
}
