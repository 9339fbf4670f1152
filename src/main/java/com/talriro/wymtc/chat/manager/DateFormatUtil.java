/*
 * Formats millisecond timestamps as year, month, day, hour and minute text with Chinese date
 * markers, in the default time zone. setLastTime stores a time together with its formatted text.
 */
package com.talriro.wymtc.chat.manager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {


    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    private static long lastTime;
    private static String lastFormatted;

    public static void setLastTime(long lastTime) {
        DateFormatUtil.lastTime = lastTime;
        DateFormatUtil.lastFormatted = formatDateTime(lastTime);
    }


    public static String formatDateTime(long time) {
        return dateTimeFormat.format(new Date(time));
    }
}
