/*
 * Formats with the caller's SimpleDateFormat, so locale, time zone and thread sharing are the
 * caller's concern.
 */
package com.talriro.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats epoch milliseconds with a given format. */
public class DateUtils {

    public static String formatTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }
}
