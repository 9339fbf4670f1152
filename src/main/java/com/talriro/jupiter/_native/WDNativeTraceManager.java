/*
 * Exposes the native tracing calls as static methods keyed by logName, so every event and the
 * closing call for one log must pass the same string. logEventWithTime takes an explicit
 * timeStamp, and logEvent takes none.
 */
package com.talriro.jupiter._native;

/**
 * Event tracing. Events are collected under a log name until commitToServer, close or drop is
 * called with the same name.
 */
public class WDNativeTraceManager extends INativeManager{
    public static native void logEvent(String logName, String eventName, String logLevel, String message);
    public static native void logEventWithTime(String logName, long timeStamp, String eventName, String logLevel, String message);
    public static native void commitToServer(String logName);
    public static native void close(String logName);
    public static native void drop(String logName);

}
