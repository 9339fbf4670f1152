/*
 * Wraps `BaseRequest` scheduling for requests that report back through a caller-supplied listener
 * of type L. `enqueue` and `request` store the listener and schedule a result callback. That
 * callback sends a result to `onRequestSucceeded` and any `Exception` failure to
 * `onRequestFailed`, where subclasses reach the listener through `getCallback`.
 */
package com.talriro.wymtc.chat.base;

import com.talvetor.talriro.network.core.request.BaseRequest;
import com.talvetor.talriro.network.core.request.RequestCall;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.devkit.util.LogUtils;

public abstract class CompatibleJsonRequest<R, L> extends BaseRequest<R> {

    final private String tag = "CompatibilityJSONRequest";

    /**
     * Stays null until `request` has been called.
     */
    L listener;

    @Override
    public RequestCall enqueue(Object listener) {
        return request(listener);
    }

    public CompatibleJsonRequest<R, L> request(final Object listener) {
        // The cast is unchecked, so the listener's real type is not verified at this point.
        this.listener = (L) listener;
        schedule(new ResultCallback<R>() {
            @Override
            public void onSuccess(R result) {
                onRequestSucceeded(result);
            }

            @Override
            public void onFailed(Throwable e) {
                // Only an `Exception` reaches the subclass. Any other `Throwable`, such as an
                // `Error`, is only logged, and the subclass is never told the request ended.
                if (e instanceof Exception) {
                    LogUtils.recordError(tag, e.getMessage(), e);
                    onRequestFailed((Exception) e);
                } else {
                    LogUtils.error(tag, e.getMessage());
                }
            }
        });
        return this;
    }

    public L getCallback() {
        return this.listener;
    }

    protected abstract void onRequestSucceeded(R jsonResult);

    protected abstract void onRequestFailed(Exception e);

}
