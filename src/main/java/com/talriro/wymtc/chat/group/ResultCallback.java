/*
 * Receives a URL on success, an exception on failure, and a completion notice.
 */
package com.talriro.wymtc.chat.group;

public interface ResultCallback {
    
    void onSuccess(String url);

    void onError(Exception e);
    
    void onComplete();
}
