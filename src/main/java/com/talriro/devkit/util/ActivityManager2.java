/*
 * Keeps a stack of weak references to live activities, filled by the lifecycle callbacks that
 * init() registers: each created activity is pushed and each destroyed one removed. Weak
 * references let the collector reclaim an activity the stack still lists, so lookups drop cleared
 * entries as they go. getTopActivity returns the most recently created surviving activity.
 * finishActivity finishes all tracked instances of one exact class. Nothing is tracked until init
 * has run with a non-null Application.
 */
package com.talriro.devkit.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * 说明:基于ActivityLifecycleCallbacks的ActivityManager,支持任何的Activity进行跟踪
 *
 * 目前适用于顶层的调用控制.
 *
 * 项目中所有Activity的 onCreate/onDestroy ->> activities 数组
 * 存在隐患: 如果内存回收了.可能就完全不对...................(弱引用感觉不靠谱了.)
 */
public final class ActivityManager2 {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ActivityManager2 instance;

    /**
     * Created lazily on the first add and null until then, which every reader checks.
     */
    private Stack<WeakReference<Activity>> activities;

    private ActivityManager2() {

    }

    /**
     * 初始化的时候登记下.
     *
     * @param application 建议使用全局的 Application 对象.
     */
    public static void init(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }

    }

    public static ActivityManager2 getInstance() {
        if (instance == null) {
            synchronized (ActivityManager2.class) {
                if (instance == null) {
                    instance = new ActivityManager2();
                }

            }
        }
        return instance;
    }

    /**
     * 添加activity到堆栈
     */
    public void addActivity(Activity Activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        // Each created activity goes on top, so the last element is always the newest one still
        // tracked.
        activities.add(new WeakReference<>(Activity));
    }

    /**
     * Removes entries whose referent has been collected, through the iterator, which allows
     * removal during the loop without ConcurrentModificationException.
     */
    private void removeDeadActivities() {
        if (activities != null) {
            for (Iterator<WeakReference<Activity>> iterator = activities.iterator(); iterator.hasNext(); ) {
                Activity element = iterator.next().get();
                if (element == null) {
                    //清理被回收的Activity
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Get the top Activity
     */
    public Activity getTopActivity() {
        removeDeadActivities();
        Activity Activity = null;
        if (activities != null && !activities.isEmpty()) {
            // Null when nothing is tracked; a referent cleared after pruning also yields null
            // here.
            Activity = activities.lastElement().get();
        }
        return Activity;
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> clz) {
        if (activities != null) {
            for (Iterator<WeakReference<Activity>> iterator = activities.iterator(); iterator.hasNext(); ) {
                Activity element = iterator.next().get();
                if (element == null) {
                    //cleanup
                    iterator.remove();
                } else if (element.getClass().equals(clz)) {
                    // Class equality matches the exact type only, so subclasses are left alone.
                    // Every matching instance is removed and finished, not just the first, and it
                    // is removed before finish, so onActivityDestroyed later finds nothing to
                    // remove.
                    iterator.remove();
                    element.finish();
                }
            }

        }
    }

    /**
     * 从堆栈中移除指定的Activity
     */
    public void removeActivity(Activity Activity) {
        if (Activity != null && activities != null) {
            for (Iterator<WeakReference<Activity>> iterator = activities.iterator(); iterator.hasNext(); ) {
                Activity element = iterator.next().get();
                if (element == null) {
                    //cleanup
                    iterator.remove();
                } else if (element == Activity) {
                    // Matched by identity, so only this instance's entries go; cleared entries met
                    // on the way are pruned too.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Only creation and destruction change the stack; the other callbacks do nothing.
     */
    private static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogUtils.debug("ActivityManagerDefault#Add", activity.getClass().getName());
            ActivityManager2.getInstance().addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogUtils.debug("ActivityManagerDefault#Remove", activity.getClass().getName());

            ActivityManager2.getInstance().removeActivity(activity);
        }
    }

}
