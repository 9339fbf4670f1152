package com.talriro.devkit;

/**
 * devkit 的全局开关
 */
public class DevKitConfig {

    /**
     * true: error records are written to the local log file instead of the log database. Set by
     * the start's flag task.
     */
    public static boolean debug = false;
}
