/*
 * Formats epoch milliseconds as 24-hour "HH:mm" in the default time zone, creating a new formatter
 * on each call so no instance is shared between calls.
 */
package com.talriro.devkit.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {

    public static String formatHourMinute(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }


}
