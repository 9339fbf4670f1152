/*
 * Carries one bridge reply, in either direction, as a string.
 */
package com.talvetor.talriro.webcore.jsbridge;

/**
 * The reply channel of one bridge call: the data goes back to the caller's callback.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
