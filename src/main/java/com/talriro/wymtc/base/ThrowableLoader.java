/*
 * loadInBackground records a failure that callers can fetch with getException or clearException
 * after the result arrives. onStartLoading, deliverResult, onStopLoading and onReset manage the
 * cached result across start, stop and reset.
 */
package com.talriro.wymtc.base;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.talriro.devkit.util.LogUtils;

/**
 * Loader that keeps the exception of a failed load instead of throwing it; the load then delivers
 * the initial data. The last result is kept and delivered again when the loader restarts.
 */
public abstract class ThrowableLoader<D> extends AsyncTaskLoader<D> {

    /**
     * The fallback value given to the constructor; it is returned in place of data when a load
     * fails.
     */
    private final D data;

    private D result;

    private Exception exception;

    /**
     * @param data the data delivered when a load fails
     */
    public ThrowableLoader(final Context context, final D data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void onStartLoading() {
        // A cached result is handed over at once on restart; a new load follows only if the
        // content changed or nothing is cached yet.
        if (result != null) {
            deliverResult(result);
        }
        // With a null result every start forces a load, so a loadData that returns null loads
        // again on each start.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(final D d) {
        // A result that arrives after reset is dropped, so a reset loader keeps no data.
        if (isReset()) {
            return;
        }
        result = d;
        // While stopped the result is only cached, and onStartLoading delivers it later.
        if (isStarted()) {
            super.deliverResult(d);
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
    }

    @Override
    public D loadInBackground() {
        // Cleared first, so the stored exception always belongs to the latest load.
        exception = null;
        try {
            return loadData();
        } catch (final Exception e) {
            LogUtils.debug("ThrowableLoader", "Exception loading data: " + e.getMessage());
            exception = e;
            // The fallback is delivered like a normal result, so callers check getException to
            // tell a failed load from a real one.
            return data;
        }
    }

    public Exception getException() {
        return exception;
    }

    /**
     * Returns the exception of the last load and forgets it.
     */
    public Exception clearException() {
        final Exception throwable = exception;
        exception = null;
        return throwable;
    }

    public abstract D loadData() throws Exception;
}
