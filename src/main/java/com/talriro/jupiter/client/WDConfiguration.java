/*
 * Plain public fields with no checks, so a missing required value is not caught when this object
 * is built.
 */
package com.talriro.jupiter.client;

import android.app.Application;

/**
 * Settings the app passes to WDManager.init. application, appKey and appId are required;
 * appSecret may stay null.
 */
public class WDConfiguration {

    /**
     * 上下文
     */
    public Application application;

    public String appKey;
    public String appId;
    public String appSecret;
}
