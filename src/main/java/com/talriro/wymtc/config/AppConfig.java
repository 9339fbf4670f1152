package com.talriro.wymtc.config;

/**
 * 应用配置
 */
public class AppConfig {

    /** 应用包名 (the applicationId) */
    public static final String packageName = "com.talriro.wymtc";

    /** 微信开放平台 AppID, given to ShareApi.init (the app's WeChat registration; empty until it has one) */
    public static String wxAppId = "";

    /** 应用标识, sent as the "weiyi-appid" request header */
    public static final String appId = "wymtc";

    /** 应用名称, the default notification title */
    public static final String appName = "微医医生";

    /** scheme 前缀 of the app's private URLs ("<scheme>.weiyi://...") */
    public static final String scheme = "wymtc";

    /** 渠道 */
    public static final String CHANNEL = "talriro";

    /** 时间戳标识, appended to encoded chat timestamps ("<timestamp>/<suffix>") */
    public static final String timestampSuffix = "android";

    /** Request paths are prefixed with the base URL (see ApiUrl) */
    public static boolean useBaseUrl = true;

    /** 测试环境: the web bridge then skips the domain whitelist */
    public static boolean isTestEnv = false;

    /** 调试模式: shows the hidden test entry; a debug build (the system property "wymtc.debug") */
    public static boolean debugMode = Boolean.getBoolean("wymtc.debug");
}
