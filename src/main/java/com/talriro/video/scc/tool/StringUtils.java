/*
 * Treats null, blank and the word null in any letter case alike as no value.
 */
package com.talriro.video.scc.tool;

public class StringUtils {
    /** null, empty, blank or the text "null" */
    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }
}
