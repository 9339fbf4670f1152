/*
 * Two startup hooks that a process creator implements: startMonitor for monitoring and initTasks
 * for initialization tasks.
 */
package com.talriro.wyhcg.application;

public interface ProcessCreater {
    /**
     * 启动监控
     */
    void startMonitor();

    /**
     * 初始化任务
     */
    void initTasks();
}
