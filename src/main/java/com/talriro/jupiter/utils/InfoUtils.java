/*
 * Keeps the current user id and token in one private SharedPreferences file of the calling
 * process. Each update writes with commit, so the value is on disk when the call returns; the
 * boolean result is ignored. Getters return null until a value is stored.
 */
package com.talriro.jupiter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Logged-in IM user, kept in the IM service process.
 */
public class InfoUtils {

    private static final String PREF_NAME = "jupiter_user_info";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void updateClientCurrentUserId(Context context, String userId) {
        // Stores the new id in place of the old one; passing null removes the key, as in remove.
        getPreferences(context).edit().putString(KEY_USER_ID, userId).commit();
    }

    public static String getCurrentUserId(Context context) {
        // Returns null when no user id has been stored or after removeCurrentUserInfo.
        return getPreferences(context).getString(KEY_USER_ID, null);
    }

    public static void updateClientCurrentToken(Context context, String token) {
        getPreferences(context).edit().putString(KEY_TOKEN, token).commit();
    }

    public static String getCurrentToken(Context context) {
        return getPreferences(context).getString(KEY_TOKEN, null);
    }

    /**
     * Clears user id and token.
     */
    public static void removeCurrentUserInfo(Context context) {
        // Both keys go in one commit, so id and token are removed together.
        getPreferences(context).edit().remove(KEY_USER_ID).remove(KEY_TOKEN).commit();
    }
}
