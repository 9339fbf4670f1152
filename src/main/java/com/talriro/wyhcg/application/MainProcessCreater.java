/*
 * Runs the main process's startup. startMonitor schedules the monitor task, and initTasks hands
 * the inherited task factories to one TaskScheduler in a fixed order. Eleven tasks are scheduled
 * in BLOCK mode, followed by the login, config and IM tasks in IMMEDIATELY mode.
 */
package com.talriro.wyhcg.application;

import android.app.Application;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wyhcg.application.task.ExecutionMode;
import com.talriro.wyhcg.application.task.TaskScheduler;

public class MainProcessCreater extends BaseProcessCreater {

    private TaskScheduler scheduler = new TaskScheduler();

    public MainProcessCreater(Application context) {
        super(context);
    }

    @Override
    public void startMonitor() {
        LogUtils.info("MainProcessCreater", "------------监控开始-----------");
        runBlocking(createMonitorTask());
    }

    @Override
    public void initTasks() {
        runBlocking(createBaseTask());
        runBlocking(createMobCountTask());
        runBlocking(createFlaggedTask(true));
        runBlocking(createUmengTask());
        runBlocking(createLibraryTask());
        runBlocking(createServiceTask());
        runBlocking(createGdeTask());
        runBlocking(createComponentTask());
        runBlocking(createBlurTask());
        runBlocking(createExtensionTask());
        runBlocking(createPackageTask(application.getPackageName()));
        // These three tasks use IMMEDIATELY mode and are handed over only after all eleven BLOCK
        // tasks have been scheduled.
        runImmediately(createLoginTask());
        runImmediately(createConfigTask());
        runImmediately(createImTask());
    }

    public void runBlocking(Runnable task) {
        scheduler.schedule(ExecutionMode.BLOCK, task);
    }

    public void runImmediately(Runnable task) {
        scheduler.schedule(ExecutionMode.IMMEDIATELY, task);
    }
}
