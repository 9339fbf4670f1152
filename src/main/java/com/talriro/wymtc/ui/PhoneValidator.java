/*
 * Checks a phone number against a precompiled pattern: null is rejected, "12345678901" passes, and
 * 10 or 12 digits fail.
 */
package com.talriro.wymtc.ui;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneValidator {

    /**
     * 11 digits starting with 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
