// Stand-in for libjupiter's natives of com.talriro.jupiter._native.WDNativeTraceManager (the
// native library can't be had), attached by the host as a Robolectric shadow.
package com.talriro.jupiter.standin;

import com.talriro.jupiter._native.WDNativeTraceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Events are kept under their log name until it is committed to the server, closed or dropped. */
@Implements(value = WDNativeTraceManager.class, isInAndroidSdk = false)
public class ShadowWDNativeTraceManager {

    @Implementation
    public static void logEvent(String logName, String eventName, String logLevel, String message) {
        NativeCore.get().logEvent(logName, System.currentTimeMillis(), eventName, logLevel, message);
    }

    @Implementation
    public static void logEventWithTime(String logName, long timeStamp, String eventName, String logLevel, String message) {
        NativeCore.get().logEvent(logName, timeStamp, eventName, logLevel, message);
    }

    @Implementation
    public static void commitToServer(String logName) {
        NativeCore.get().commitTrace(logName, false);
    }

    @Implementation
    public static void close(String logName) {
        NativeCore.get().commitTrace(logName, true);
    }

    @Implementation
    public static void drop(String logName) {
        NativeCore.get().dropTrace(logName);
    }
}
