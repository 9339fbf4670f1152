/*
 * Static string helpers for emptiness tests, two-decimal formatting and rounded division.
 */
package com.talriro.wymtc.ui;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null, "" or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 保留两位小数, e.g. 1.5 gives "1.50".
     */
    public static String formatDecimal(double value) {
        // A new DecimalFormat is made on each call, since the class isn't thread-safe; the default
        // locale decides the decimal mark, and the rounding mode is DecimalFormat's default
        // HALF_EVEN.
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * dividend / divisor, rounded half up to scale decimal places.
     */
    public static double divide(int dividend, double divisor, int scale) {
        // BigDecimal.valueOf uses the double's string form, so 0.1 stays exactly 0.1; 10 / 3.0 at
        // scale 2 gives 3.33, and a zero divisor throws ArithmeticException.
        return new BigDecimal(dividend).divide(BigDecimal.valueOf(divisor), scale,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
