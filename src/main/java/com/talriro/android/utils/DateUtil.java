/*
 * Builds a new SimpleDateFormat with the Chinese locale on every call, so the static helpers share
 * no formatter between threads; the device's default time zone applies.
 */
package com.talriro.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Formats and parses times as the server writes them. */
public class DateUtil {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Same pattern under a second name; either can be passed as the pattern argument.
     */
    public static final String DEFAULT_FORMAT = DATE_TIME_PATTERN;

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Throws ParseException when text does not fit pattern, for example text with slashes parsed
     * against the dashes of DATE_TIME_PATTERN.
     */
    public static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }
}
