/*
 * Base for chat requests. Subclasses call param or fileParam in their constructor to build one
 * JSON body, pass the path, and override result to turn the reply into T. enqueue either passes a
 * library ResultCallback straight on, or wraps one of the chat listener shapes in an adapter
 * before scheduling.
 */
package com.talriro.wymtc.chat.request;

import android.util.Base64;

import com.talvetor.talriro.network.core.request.BaseRequest;
import com.talvetor.talriro.network.core.request.RequestCall;
import com.talvetor.talriro.network.core.request.ResultCallback;

import org.json.JSONException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import org.json.JSONObject;

/**
 * A chat request to the app server: its path, its JSON body (built with param) and the callback
 * shapes the chat pages pass to enqueue (onResult, onLoaded or onSuccess, then onError).
 */
public abstract class ChatBaseRequest<T> extends BaseRequest<T> {

    private final String path;
    /**
     * One JSON object holds the whole body, and a repeated key replaces its earlier value.
     */
    private final JSONObject params = new JSONObject();

    protected ChatBaseRequest(String path) {
        this.path = path;
    }

    /** Adds one body field (a null value leaves it out). */
    protected final void param(String key, Object value) {
        try {
            params.putOpt(key, value);
        } catch (JSONException e) {
            // Rethrown unchecked so subclass constructors need no throws clause.
            throw new IllegalArgumentException(key, e);
        }
    }

    /**
     * Adds a file the server is to keep: its name and its bytes (Base64) when path is a readable
     * local file, else only the value as given (already a server address).
     */
    protected final void fileParam(String key, String path) {
        // Sets the value first so a path that is not a file is still sent; for a real file, the
        // name set below replaces it.
        param(key, path);
        File file = path == null ? null : new File(path);
        if (file != null && file.isFile()) {
            try {
                // Reads the whole file into memory. For /x/a.jpg the body gets key=a.jpg plus
                // keyData holding the file's Base64 bytes.
                byte[] bytes = new byte[(int) file.length()];
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                try {
                    in.readFully(bytes);
                } finally {
                    in.close();
                }
                param(key, file.getName());
                param(key + "Data", Base64.encodeToString(bytes, Base64.NO_WRAP));
            } catch (IOException e) {
                throw new IllegalArgumentException("cannot read " + path, e);
            }
        }
    }

    @Override
    protected String url() {
        return path;
    }

    @Override
    protected Object body() {
        // Serialised each time body is read, so it includes every param added before then.
        return params.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public RequestCall<T> enqueue(final Object listener) {
        if (listener instanceof ResultCallback) {
            // Library callbacks go straight to the base enqueue.
            return super.enqueue(listener);
        }
        schedule(new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // Only the first matching shape is called, in this order, so a listener
                // implementing several gets onResult only.
                if (listener instanceof ResultListener) {
                    ((ResultListener<T>) listener).onResult(result);
                } else if (listener instanceof LoadListener) {
                    ((LoadListener<T>) listener).onLoaded(result);
                } else if (listener instanceof SuccessListener) {
                    ((SuccessListener<T>) listener).onSuccess(result);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // Wraps non-Exception throwables so onError always receives an Exception; a
                // listener that is not an ErrorListener hears nothing on failure.
                Exception error = e instanceof Exception ? (Exception) e : new Exception(e);
                if (listener instanceof ErrorListener) {
                    ((ErrorListener) listener).onError(error);
                }
            }
        });
        // Returns this request as the call handle.
        return this;
    }

    public interface ErrorListener {
        void onError(Exception e);
    }

    public interface ResultListener<R> extends ErrorListener {
        void onResult(R result);
    }

    public interface LoadListener<R> extends ErrorListener {
        void onLoaded(R result);
    }

    public interface SuccessListener<R> extends ErrorListener {
        void onSuccess(R result);
    }
}
