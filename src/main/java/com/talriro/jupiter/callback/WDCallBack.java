/*
 * The reply string arrives unparsed, so each caller decodes it; implementers must accept a null
 * exception in onError.
 */
package com.talriro.jupiter.callback;

/**
 * Raw-reply callback of the older client calls. onError gets the RemoteException of a failed call,
 * or null when the IM service is not bound.
 */
public interface WDCallBack {
    void onSuccess(String result);

    void onError(Exception e);
}
