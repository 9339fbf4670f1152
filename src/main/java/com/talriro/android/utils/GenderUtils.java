/*
 * Passes 1 and FEMALE through unchanged and maps any other code to 0; for example 3 returns 0.
 */
package com.talriro.android.utils;

/** Sex codes of the server: 1 male, 2 female, other values unknown (0). */
public class GenderUtils {

    public static final int FEMALE = 2;

    public static int getGender(int code) {
        return code == 1 || code == FEMALE ? code : 0;
    }
}
