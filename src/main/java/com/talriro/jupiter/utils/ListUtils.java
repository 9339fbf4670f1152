/*
 * Null-safe emptiness checks, so callers need no separate null test.
 */
package com.talriro.jupiter.utils;

import java.util.List;

public class ListUtils {

    /**
     * True for null or an empty list.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }
}
