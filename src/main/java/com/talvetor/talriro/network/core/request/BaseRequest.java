/*
 * Runs one JSON POST to the app server, either blocking through execute or in the background
 * through schedule. Both build the call in newCall and read the reply in parse, which turns every
 * non-success into an exception. schedule hands the outcome to deliver, which on the main thread
 * closes the dialog, may toast and calls the callback once. The cancel flag is never reset, so a
 * cancelled instance delivers nothing again.
 */
package com.talvetor.talriro.network.core.request;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import b.r;

import com.talvetor.talriro.base.network.client.HttpClientManager;
import com.talvetor.talriro.common.http.handler.HttpUiHandler;
import com.talvetor.talriro.common.http.option.HttpOption;
import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.ErrorMessageUtil;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON request to the app server: POSTs getBody() as application/json to url() and turns the
 * reply into T through result().
 * <p>
 * A relative url ("/mtcbase/...") goes to getDomain(), or to the base URL given to
 * HttpClientManager.init. The headers come from the registered HttpOption, then getExtHeader().
 * The reply is a JSON object {"code":0,"flag":0,"message":"...", ...}; result() gets the whole
 * object. A code or flag other than 0 fails with ApiException(message, code, flag), an HTTP error
 * status or a body that is no JSON object with ResponseException, a URL that cannot be built with
 * RequestException, and a connection failure with the IOException of OkHttp.
 */
public abstract class BaseRequest<T> implements RequestCall<T> {

    private static final String TAG = "BaseRequest";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Activity loadingActivity;
    private boolean showToast = true;
    private Activity lifecycleActivity;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Written by newCall on whichever thread builds the call and read by cancel; it is volatile so
     * cancel sees the latest call.
     */
    private volatile Call call;
    /**
     * Once true it stays true, and deliver then only closes the dialog.
     */
    private volatile boolean canceled;

    protected abstract String url();

    /** The body: a String (sent as UTF-8) or byte[] (sent as is); null sends an empty body. */
    protected Object body() throws JSONException {
        return null;
    }

    /** What is sent; body() unless a subclass builds it here. */
    protected Object getBody() throws JSONException {
        return body();
    }

    /** Parses a successful reply (the whole JSON object). Runs off the main thread. */
    protected abstract T result(JSONObject json) throws JSONException;

    /** Base URL for this request only; null uses the one given to HttpClientManager.init. */
    public String getDomain() {
        return null;
    }

    /** Headers added to (or replacing) those of the HttpOption; null for none. */
    public r getExtHeader() {
        return null;
    }

    @Override
    public RequestCall<T> loading(Activity activity) {
        this.loadingActivity = activity;
        return this;
    }

    @Override
    public RequestCall<T> hideToast() {
        this.showToast = false;
        return this;
    }

    @Override
    public RequestCall<T> bindLifecycle(final Activity activity) {
        // Watches every activity through the Application and cancels only when the bound activity
        // is destroyed; the registration lasts until delivery or cancel removes it.
        lifecycleActivity = activity;
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    cancel();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        return this;
    }

    /** Stops the request; its callback is not called any more. */
    public void cancel() {
        // The flag is set before the OkHttp call is cancelled, so the IOException that the
        // cancellation produces reaches deliver with canceled already true and is dropped.
        canceled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        unbindLifecycle();
    }

    @Override
    public T execute() throws ApiException, ResponseException, RequestException, IOException,
            IllegalAccessException, JSONException {
        // Blocking: runs on the calling thread with no loading dialog, toast or lifecycle binding,
        // so it must not be used on the main thread.
        Response response = newCall().execute();
        try {
            return parse(response);
        } finally {
            response.close();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public RequestCall<T> enqueue(Object listener) {
        schedule((ResultCallback<T>) listener);
        return this;
    }

    @Override
    public void schedule(final ResultCallback<T> callback) {
        final HttpUiHandler uiHandler = HttpClientManager.getInstance().getUiHandler();
        // Decided once here and passed along, so deliver dismisses the dialog only if it was
        // shown.
        final boolean showLoading = loadingActivity != null && uiHandler != null;
        if (showLoading) {
            // When schedule runs off the main thread, this and deliver's work are both posted to
            // the main looper in order, so the dialog is shown before it is dismissed.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    uiHandler.createLoading(loadingActivity);
                    uiHandler.showLoading();
                }
            });
        }
        Call newCall;
        try {
            // Building can fail before any network work, e.g. on a bad URL or a body that fails to
            // serialize; the error goes through deliver like any other, so the dialog still
            // closes.
            newCall = newCall();
        } catch (Exception e) {
            deliver(callback, null, e, showLoading);
            return;
        }
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(callback, null, e, showLoading);
            }

            @Override
            public void onResponse(Call c, Response response) {
                T result;
                try {
                    // Parse errors, including those thrown by result(), go to deliver instead of
                    // escaping into OkHttp.
                    result = parse(response);
                } catch (Exception e) {
                    deliver(callback, null, e, showLoading);
                    return;
                } finally {
                    response.close();
                }
                deliver(callback, result, null, showLoading);
            }
        });
    }

    private Call newCall() throws RequestException, JSONException {
        String path = url();
        String fullUrl = path;
        // Example: base B and path "/mtcbase/login/login" give B + "/mtcbase/login/login" by plain
        // concatenation. If neither getDomain nor init supplied a base, the text starts with
        // "null" and builder.url rejects it below.
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            String domain = getDomain() != null ? getDomain() : HttpClientManager.getInstance().getBaseUrl();
            fullUrl = domain + path;
        }
        Object body = getBody();
        byte[] content;
        // byte[] is sent untouched, anything else as its toString() in UTF-8, and null as zero
        // bytes.
        if (body instanceof byte[]) {
            content = (byte[]) body;
        } else if (body != null) {
            content = body.toString().getBytes(UTF_8);
        } else {
            content = new byte[0];
        }

        Request.Builder builder = new Request.Builder();
        try {
            // OkHttp rejects a URL it cannot parse with IllegalArgumentException, which is
            // rethrown as the checked RequestException.
            builder.url(fullUrl);
        } catch (IllegalArgumentException e) {
            throw new RequestException("invalid url: " + fullUrl, e);
        }
        HttpOption option = HttpClientManager.getInstance().getHeaderFactory();
        if (option != null) {
            // headers() replaces all headers on the builder; the HttpOption receives the
            // unconverted body and the url exactly as url() gave it, not the joined one.
            builder.headers(option.buildHeaders(body, path).unwrap());
        }
        r extHeader = getExtHeader();
        if (extHeader != null) {
            Headers headers = extHeader.unwrap();
            for (int i = 0; i < headers.size(); i++) {
                // header() replaces any value of the same name, so ext headers override the
                // option's; this must come after the line above, which would otherwise wipe them.
                builder.header(headers.name(i), headers.value(i));
            }
        }
        builder.post(RequestBody.create(JSON, content));
        // Stored so cancel can reach the call; the client is read now, so interceptors added later
        // do not apply to this call.
        call = HttpClientManager.getInstance().getClient().newCall(builder.build());
        return call;
    }

    private T parse(Response response) throws ResponseException, ApiException, IOException, JSONException {
        if (!response.isSuccessful()) {
            throw new ResponseException("HTTP " + response.code() + " " + response.message(), null);
        }
        // string() reads the whole body into memory; an empty body fails the JSON parse below.
        String text = response.body() == null ? "" : response.body().string();
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new ResponseException("reply is not a JSON object", e);
        }
        // optInt gives 0 for a missing key, so a reply without code or flag passes. Example:
        // {"code":0,"flag":2,"message":"m"} throws ApiException("m", 0, 2, reply).
        int code = json.optInt("code");
        int flag = json.optInt("flag");
        if (code != 0 || flag != 0) {
            throw new ApiException(json.optString("message"), code, flag, json);
        }
        return result(json);
    }

    /**
     * On the main thread: closes the loading dialog, toasts the error text unless hideToast, then
     * calls the callback. A cancelled request only closes the dialog.
     */
    private void deliver(final ResultCallback<T> callback, final T result, final Exception error,
                         final boolean showLoading) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                HttpUiHandler uiHandler = HttpClientManager.getInstance().getUiHandler();
                if (showLoading) {
                    // Runs even for a cancelled request, so every showLoading gets its
                    // dismissLoading.
                    uiHandler.dismissLoading();
                }
                if (canceled) {
                    return;
                }
                unbindLifecycle();
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    Log.w(TAG, url() + " failed", error);
                    // No toast after hideToast, without a UI handler, or when the error text is
                    // empty; the callback is called in every case.
                    if (showToast && uiHandler != null && !ErrorMessageUtil.isIgnorable(error)) {
                        uiHandler.showToast(ErrorMessageUtil.getErrorMessage(error));
                    }
                    callback.onFailed(error);
                }
            }
        });
    }

    private void unbindLifecycle() {
        if (lifecycleCallbacks != null) {
            lifecycleActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
            lifecycleActivity = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
