/*
 * Reads the success flag and server time from a native JSON reply. Both methods treat empty and
 * unparsable text as failure instead of throwing: false and -1.
 */
package com.talriro.jupiter.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads native send replies of the form {"f":true,"ts":...}.
 */
public class ToolUtils {

    /**
     * True when the reply has "f" true; false for an empty or non-JSON reply.
     */
    public static boolean isResultSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            // optBoolean also accepts the string "true" and gives false for a missing or
            // non-boolean f.
            return new JSONObject(result).optBoolean("f");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Server time "ts" of the reply, or -1 when it is absent.
     */
    public static long getCurrentTime(String result) {
        if (TextUtils.isEmpty(result)) {
            return -1;
        }
        try {
            // {"f":true,"ts":123} gives 123; a reply without ts gives -1, the same value as
            // unparsable text.
            return new JSONObject(result).optLong("ts", -1);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
