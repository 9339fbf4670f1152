/*
 * Converts between a list of parts and one comma-joined string.
 */
package com.talriro.wymtc.chat.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Message parts (e.g. several image paths) kept as one comma-separated text. */
public class ChatTextUtils {

    public static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        // Null or empty text yields an empty, modifiable list.
        if (!TextUtils.isEmpty(text)) {
            // Trailing empty parts are dropped, so "a,b," gives two parts.
            parts.addAll(Arrays.asList(text.split(",")));
        }
        return parts;
    }

    public static String join(List<String> parts) {
        return TextUtils.join(",", parts);
    }
}
