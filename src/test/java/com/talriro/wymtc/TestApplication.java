/*
 * Resets the process-wide state left by the previous test's application before the new one starts.
 * It first waits, for a bounded time, for the previous test's async tasks and loaders to drain.
 * Next it closes the previous app's databases, then nulls the static fields that hold them and the
 * toast objects. Only after that does the normal MTCApplication startup run.
 */
package com.talriro.wymtc;

import com.talriro.devkit.util.ToastUtils;
import com.talriro.wyhcg.application.MTCApplication;
import com.talriro.wymtc.chat.chatdao.LatestChatStoreManager;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.greendao.GreenDaoManager;
import com.talriro.wymtc.module.ModuleManager;

import java.lang.reflect.Field;

/**
 * The app as the tests boot it (robolectric.properties): every test gets a new application in the
 * same process, so the process-wide singletons that hold the last one's database (built once per
 * process on a device) and its toast are dropped first.
 */
public class TestApplication extends MTCApplication {

    @Override
    public void onCreate() {
        try {
            // Waiting comes before the databases are closed, so jobs of the previous test are not
            // left working against closed databases.
            awaitBackgroundWork();
            // Closes the previous app's databases while the static instance still points at them.
            // Dropping the field first would leave them open.
            GreenDaoManager.getInstance(null).closeAll();
            drop(GreenDaoManager.class, "instance");
            drop(LatestChatStoreManager.class, "instance");
            drop(StorageManager.class, "instance");
            drop(ModuleManager.class, "instance");
            drop(ToastUtils.class, "toast");
            drop(ToastUtils.class, "handler");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The superclass startup runs after the reset, so it sees none of the previous
        // application's objects in these fields.
        super.onCreate();
    }

    /** The last test's background jobs (tasks, loaders) finish with its application, not in this one. */
    private static void awaitBackgroundWork() throws ReflectiveOperationException {
        // The executors are private static fields read by name. A renamed field makes
        // getDeclaredField throw.
        Field tasks = com.talriro.wymtc.base.SafeAsyncTask.class.getDeclaredField("DEFAULT_EXECUTOR");
        tasks.setAccessible(true);
        Field loaders = Class.forName("android.support.v4.content.ModernAsyncTask").getDeclaredField("THREAD_POOL_EXECUTOR");
        loaders.setAccessible(true);
        java.util.concurrent.ThreadPoolExecutor[] pools = {
                (java.util.concurrent.ThreadPoolExecutor) tasks.get(null),
                (java.util.concurrent.ThreadPoolExecutor) loaders.get(null)};
        // One 5000 ms budget covers both pools. If the first pool takes 4.9 s to drain, the second
        // gets only about 0.1 s.
        long end = System.currentTimeMillis() + 5000;
        for (java.util.concurrent.ThreadPoolExecutor pool : pools) {
            // Polls every 20 ms while a task is running or still queued. When the budget runs out,
            // the method returns without an error.
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and gives up the wait.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Passes null as the target, so only static fields can be dropped this way.
     */
    private static void drop(Class<?> owner, String field) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
