/*
 * Runs submitted tasks on one process-wide thread pool sized from the processor count, reached
 * through getInstance as a plain Executor. The constructor builds a ThreadPoolExecutor over a
 * bounded queue of 128, names its threads with BackgroundThreadFactory and sends overflow to
 * DefaultRejectedExecutionHandler, which logs the task and drops it. BaseRunnable is an optional
 * wrapper that logs a named task before and after it runs.
 */
package com.talriro.wymtc.base;

import android.support.annotation.NonNull;

import com.talriro.devkit.util.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseExecutorService implements Executor {
    private static final String TAG = "BaseExecutorService";

    final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    final int NUMBER_OF_CORES = CPU_COUNT + 1;
    /**
     * With 4 processors the pool keeps 5 core threads and grows to 9. Extra threads start only
     * once the 128-slot queue is full, and idle extra threads end after one second.
     */
    final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    final int KEEP_ALIVE_TIME = 1;
    final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    BlockingQueue<Runnable> mTaskQueue;
    ExecutorService mExecutorService;

    private static Executor sExecutor;


    private BaseExecutorService(){
        // The queue is bounded, so bursts reach the maximum pool size and then rejection: with 4
        // processors, once 9 tasks run and 128 wait, the next one is rejected.
        mTaskQueue = new LinkedBlockingQueue<>(128);
        mExecutorService = new ThreadPoolExecutor(NUMBER_OF_CORES,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                mTaskQueue,
                new BackgroundThreadFactory(),
                new DefaultRejectedExecutionHandler());
    }

    public static Executor getInstance() {
        // Locking on the class means concurrent first calls create only one instance.
        synchronized(BaseExecutorService.class) {
            if(null == sExecutor) {
                sExecutor = new BaseExecutorService();
            }
        }
        return sExecutor;
    }

    @Override
    public void execute( @NonNull Runnable command) {
        mExecutorService.execute(command);
    }

    public static class BaseRunnable implements Runnable {
        private static final String TAG = "BaseRunnable";

        private String mName;
        private Runnable mTask;

        public BaseRunnable(@NonNull Runnable runnable) {
            mTask = runnable;
        }

        public BaseRunnable(@NonNull Runnable runnable, String name) {
            mName = name;
            mTask = runnable;
        }

        @Override
        public void run() {
            doFirst();
            if(null != mTask) {
                mTask.run();
            }
            doLast();
        }

        protected void doFirst() {
            if(null != mName && !mName.isEmpty()) {
                LogUtils.debug(TAG, mName + " is ready to execute!");
            }
        }

        protected void doLast() {
            if(null != mName && !mName.isEmpty()) {
                LogUtils.debug(TAG, mName + " is executed!");
            }
        }

        @Override
        public String toString() {
            return "BaseRunnable{" +
                    "mName='" + mName + '\'' +
                    ", mTask=" + mTask +
                    '}';
        }
    }

    private static class DefaultRejectedExecutionHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // ThreadPoolExecutor calls this on the submitting thread; the task is only logged, not
            // run or retried, and execute returns normally.
            LogUtils.error(TAG, threadPoolExecutor.toString() + " is very busy!");
            LogUtils.error(TAG, "Task #" + runnable.toString() + " was rejected!");
        }
    }

    private static class BackgroundThreadFactory implements  ThreadFactory {

        /**
         * Atomic because threads may be created from several submitting threads at once; names run
         * #1, #2, and so on.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BaseExecutorService" + " Thread #" + mCount.getAndIncrement());
            return thread;
        }
    }
}
