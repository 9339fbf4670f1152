package com.talvetor.talriro.network.core.request;

import android.app.Activity;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;

import java.io.IOException;

import org.json.JSONException;

/**
 * A request as its callers see it: set up by chaining, then sent once with schedule, enqueue or
 * execute.
 */
public interface RequestCall<T> {

    /** Shows the loading dialog of the registered HttpUiHandler on this activity while it runs. */
    RequestCall<T> loading(Activity activity);

    /** No error toast; the callback shows what it wants. */
    RequestCall<T> hideToast();

    /** Drops the request, without calling back, when the activity is destroyed. */
    RequestCall<T> bindLifecycle(Activity activity);

    /** Sends in the background; the callback is called on the main thread. */
    void schedule(ResultCallback<T> callback);

    /** Sends in the background with a callback of the request's own type. */
    RequestCall<T> enqueue(Object listener);

    /** Sends on the calling thread (not the main thread) and returns the parsed reply. */
    T execute() throws ApiException, ResponseException, RequestException, IOException,
            IllegalAccessException, JSONException;
}
