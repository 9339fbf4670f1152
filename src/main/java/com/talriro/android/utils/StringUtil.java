/*
 * Null-safe emptiness checks; a string of only spaces counts as not empty.
 */
package com.talriro.android.utils;

/**
 * 字符串判空
 */
public class StringUtil {

    /**
     * null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
