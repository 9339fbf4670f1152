/*
 * Identifies requests from the same caller; two keys are equal when both the wrapped key and their
 * getKey strings match.
 */
package com.talriro.wymtc.chat.chatdao.request;

import android.support.annotation.NonNull;

public abstract class RequestKey<T> {

    public RequestKey(@NonNull T key) {
        this.key = key;
    }

    public abstract String getKey();

    @NonNull
    T key;

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof RequestKey) {
            RequestKey rKey = (RequestKey) o;
            if (rKey.key != null && rKey.key.equals(key) && rKey.getKey() != null &&
                    rKey.getKey().equals(getKey())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The wrapped Object is new on each call, so a default key equals only keys holding that same
     * object, such as the copies given to split batches.
     */
    public static RequestKey createDefault() {
        return new RequestKey<Object>(new Object()) {
            @Override
            public String getKey() {
                return key.toString();
            }
        };
    }
}
