/*
 * Adds a Context to SafeAsyncTask and passes any handler or executor to the matching super
 * constructor. Each constructor stores the context and then calls injectMembers.
 */
package com.talriro.wymtc.base;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

public abstract class RoboAsyncTask<ResultT> extends SafeAsyncTask<ResultT> {

    protected Context context;

    protected RoboAsyncTask(final Context context) {
        this.context = context;
        // Runs inside the constructor: an override sees context set, but the subclass's own field
        // initializers have not run yet.
        injectMembers();
    }


    protected RoboAsyncTask(Context context, final Handler handler) {
        super(handler);
        this.context = context;
        injectMembers();
    }


    protected RoboAsyncTask(Context context, final Handler handler, final Executor executor) {
        super(handler, executor);
        this.context = context;
        injectMembers();
    }

    protected RoboAsyncTask(final Context context, final Executor executor) {
        super(executor);
        this.context = context;
        injectMembers();
    }


    public Context getContext() {
        return context;
    }

    /**
     * Hook for subclasses to inject dependencies; does nothing by default.
     */
    protected void injectMembers() {
        // do nothing.
    }
}
