/*
 * Plain settings object with public fields that the caller fills in; the shown code holds no
 * logic. Many fields share names with WDConfigInner, but timeOut is spelled differently and
 * runMode is a RunMode enum instead of an int.
 */
package com.talriro.jupiter.client;

import android.app.Application;

import com.talriro.jupiter.bean.RunMode;

public class WDCustomConfiguration {

    public String ip;
    public int port;
    public String namePrefix;
    public int timeOut;
    public String logFilePath;
    public int logLevel;
    public boolean deployNormalServer;
    /**
     * 监控Settings
     */
    public String monitorServer;
    /**
     * Defaults to CollocationAll when the caller does not set it.
     */
    public RunMode runMode = RunMode.CollocationAll;

    public String appKey;
    public String appSecret;

    /**
     * 上下文
     */
    public Application application;

    public String reportServer;
    public String fileRequestServer;
    public String fileLoadServer;


    public String appId;
    public String kanoSignKey;
    public String backupIp;
    public int enableDeviceLogin;

}
