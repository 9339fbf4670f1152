/*
 * Formats epoch milliseconds in the device's default time zone. Each call builds its own
 * SimpleDateFormat, since one instance is not safe to share between threads.
 */
package com.talriro.jupiter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * e.g. "20240131"
     */
    public static String timestampToStringYMD(long timestamp) {
        // Locale.US keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(timestamp));
    }

    /**
     * e.g. "2024-01-31 08:05:09"
     */
    public static String timestampToStringYMDHMS(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timestamp));
    }
}
