/*
 * Wraps the text in a SpannableString, using an empty string for a null text. For each non-null,
 * non-empty key it finds every occurrence and adds a new foreground colour span over it.
 */
package com.talriro.wymtc.patient.ui.patient;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of each key in a text.
 */
public class HighlightUtils {

    public static SpannableString highlight(int color, String text, String[] keys) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        String plain = span.toString();
        for (String key : keys) {
            if (key == null || key.isEmpty()) {
                continue;
            }
            // The search resumes after the end of each match, so matches never overlap: key "aa"
            // in "aaaa" is coloured at 0 and 2, not at 1.
            for (int at = plain.indexOf(key); at >= 0; at = plain.indexOf(key, at + key.length())) {
                span.setSpan(new ForegroundColorSpan(color), at, at + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
