/*
 * Runs background work as a Callable and posts its callbacks to a handler, blocking the worker on
 * each callback so the steps never overlap. execute wraps the private Task in a FutureTask and
 * submits it to the executor. Task posts onPreExecute, runs call on the worker, then posts
 * onSuccess, and sends any failure to the error callbacks on the same handler. The future field
 * ties cancel to the latest execute.
 */
package com.talriro.wymtc.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InterruptedIOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs call() on an executor and the callbacks on the handler's thread (by default the main
 * thread). The background thread waits for each callback to finish before going on.
 * <p>
 * Order: onPreExecute, call, then onSuccess; an exception from any of these goes to
 * onInterrupted (interrupts, e.g. after cancel(true)), onException (other exceptions) or
 * onThrowable (errors).
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    private static final String TAG = "SafeAsyncTask";

    public static final int DEFAULT_POOL_SIZE = 25;

    /**
     * Every task built without an executor shares this pool, so at most 25 such calls run at once
     * and the rest wait in its queue.
     */
    protected static final Executor DEFAULT_EXECUTOR = Executors.newFixedThreadPool(DEFAULT_POOL_SIZE);

    protected Handler handler;
    protected Executor executor;
    protected FutureTask<Void> future;

    public SafeAsyncTask() {
        this(null, DEFAULT_EXECUTOR);
    }

    public SafeAsyncTask(Handler handler) {
        this(handler, DEFAULT_EXECUTOR);
    }

    public SafeAsyncTask(Executor executor) {
        this(null, executor);
    }

    public SafeAsyncTask(Handler handler, Executor executor) {
        // Without a handler the callbacks go to the main thread, whichever thread built the task.
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.executor = executor;
    }

    public void execute() {
        // Each execute makes a new future and replaces the field, so cancel reaches only the
        // latest run.
        future = new FutureTask<Void>(new Task());
        executor.execute(future);
    }

    /**
     * Cancels the running task; false if it was never executed or has already finished.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        // cancel(true) interrupts the worker; if it is waiting for a callback, latch.await throws
        // InterruptedException, which ends up in onInterrupted.
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    /**
     * Runs before call(). It declares no checked exception, so subclasses can call it plainly; an
     * unchecked one ends the task through onException.
     */
    protected void onPreExecute() {
    }

    /**
     * Gets the result of call(); declares no checked exception, like onPreExecute.
     */
    protected void onSuccess(ResultT t) {
    }

    /**
     * Called for InterruptedException and InterruptedIOException; passes them to onException.
     */
    protected void onInterrupted(Exception e) {
        onException(e);
    }

    protected void onException(Exception e) throws RuntimeException {
        // By default the chain runs from onInterrupted to onException to onThrowable, which only
        // logs, so overriding onException also catches interrupts unless onInterrupted is
        // overridden.
        onThrowable(e);
    }

    protected void onThrowable(Throwable t) throws RuntimeException {
        Log.e(TAG, "Throwable caught during background processing", t);
    }

    private class Task implements Callable<Void> {

        @Override
        public Void call() {
            try {
                // If onPreExecute throws, call and onSuccess are skipped and the exception goes to
                // the catch below.
                postToHandlerAndWait(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        onPreExecute();
                        return null;
                    }
                });
                // call itself runs on the executor thread, never on the handler.
                final ResultT result = SafeAsyncTask.this.call();
                // An exception from onSuccess also lands in the catch, so onException can follow a
                // call that succeeded.
                postToHandlerAndWait(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        onSuccess(result);
                        return null;
                    }
                });
            } catch (final Exception e) {
                try {
                    postToHandlerAndWait(new Callable<Object>() {
                        @Override
                        public Object call() {
                            // Both kinds count as interrupts, because blocking Java I/O reports an
                            // interrupt as InterruptedIOException.
                            if (e instanceof InterruptedException || e instanceof InterruptedIOException) {
                                onInterrupted(e);
                            } else {
                                onException(e);
                            }
                            return null;
                        }
                    });
                } catch (Exception f) {
                    // A failure inside the error callbacks, or an interrupt while waiting for
                    // them, is only logged, and the task still ends normally.
                    Log.e(TAG, "Exception in onException", f);
                }
            } catch (final Throwable t) {
                // Only an Error or another non-Exception throwable raised by call on the worker
                // reaches this branch.
                try {
                    postToHandlerAndWait(new Callable<Object>() {
                        @Override
                        public Object call() {
                            onThrowable(t);
                            return null;
                        }
                    });
                } catch (Exception f) {
                    Log.e(TAG, "Exception in onThrowable", f);
                }
            }
            // The future's value is always null; a result reaches the subclass only through
            // onSuccess.
            return null;
        }

        /**
         * Runs c on the handler's thread and waits for it; its exception is thrown here.
         */
        private void postToHandlerAndWait(final Callable<Object> c) throws Exception {
            // The latch holds the worker until the posted block has run. Because of this the
            // executor must not run tasks on the handler's own thread, or the wait could never
            // end.
            final CountDownLatch latch = new CountDownLatch(1);
            // A one-slot array lets the posted runnable hand its exception back to the waiting
            // thread; countDown and await order the write before the read.
            final Exception[] exceptions = new Exception[1];
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        c.call();
                    } catch (Exception e) {
                        exceptions[0] = e;
                    } finally {
                        // Counted down in finally, so the worker is released even when c throws.
                        latch.countDown();
                    }
                }
            });
            latch.await();
            if (exceptions[0] != null) {
                throw exceptions[0];
            }
        }
    }
}
