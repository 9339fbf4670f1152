/*
 * Native layer requests that the Java side must serve, each with a single method call. sendHttpReq
 * and getLocation return their results as strings; sendLog, sendFile and checkNetStatus return
 * nothing.
 */
package com.talriro.jupiter.local;

/**
 * Work the native layer asks the Java side to do: HTTP requests, log and file uploads, location
 * and network diagnosis.
 */
public interface SdkHelperListener {
    /**
     * @param method        1 GET, otherwise POST
     * @param extHeader     headers as a JSON object
     * @param timeOutSecond connect timeout in seconds
     * @return response body, or "-1" on failure
     */
    String sendHttpReq(int method, String url, String extHeader, String body, int timeOutSecond);

    /**
     * Uploads the log of the day date (yyyyMMdd).
     */
    void sendLog(String url, String date);

    void sendFile(String url, String filePath);

    String getLocation();

    void checkNetStatus();
}
