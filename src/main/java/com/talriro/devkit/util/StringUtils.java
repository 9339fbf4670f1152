/*
 * String helpers: a null-or-whitespace check, and a filter that keeps ASCII digits plus only the
 * first decimal point.
 */
package com.talriro.devkit.util;

/**
 * String的工具类
 * <p>
 */
public class StringUtils {

    public static boolean isBlank(String cellphone) {
        return cellphone == null || "".equals(cellphone.trim());
    }

    /**
     * 提取数字及第一个小数点
     */
    public static String extractDecimal(String price) {
        // price must be non-null; "12.3.4a" yields "12.34", and an empty string yields "".
        String re = "";
        boolean pointA = false;
        for (char c : price.toCharArray()) {
            if (c == '.') {
                if (!pointA) {
                    pointA = true;
                    re += c;
                }
            } else if (c >= '0' && c <= '9') {
                re += c;
            }
        }
        return re;
    }

}
