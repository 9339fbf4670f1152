/*
 * Reads server settings from system properties: the app server base URL once, when the class
 * loads, and the IM overrides anew at every call.
 */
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

    /**
     * The IM server's long-link port: the system property "wymtc.imPort" that the host sets (the
     * IM stand-in on this machine); 0 keeps the port of assets/jupiter.properties.
     */
    public static int imPort() {
        // Integer.getInteger falls back to 0 when the property is missing or is not an integer.
        return Integer.getInteger("wymtc.imPort", 0);
    }

    /**
     * The IM file server (upload and download of chat images and voice): the system property
     * "wymtc.imFileServer"; null keeps the servers of assets/jupiter.properties.
     */
    public static String imFileServer() {
        return System.getProperty("wymtc.imFileServer");
    }
}
