/*
 * Formats epoch milliseconds with one of the two patterns below.
 */
package com.talriro.wymtc.patient.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the disease and drug history rows.
 */
public class DateUtils {
    public static final String DISEASE_PATTERN = "yyyy.MM.dd";
    public static final String DRUG_PATTERN = "yyyy-MM-dd";

    public static String format(long millis, String pattern) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads; it formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
