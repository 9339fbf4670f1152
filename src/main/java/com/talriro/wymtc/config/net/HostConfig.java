package com.talriro.wymtc.config.net;

/**
 * 服务器地址
 */
public class HostConfig {

    /**
     * The app server: the system property "wymtc.baseUrl", which the host sets before the app
     * starts (the backend stand-in on this machine).
     */
    public static String BASE_URL = System.getProperty("wymtc.baseUrl", "http://127.0.0.1:8080");
}
