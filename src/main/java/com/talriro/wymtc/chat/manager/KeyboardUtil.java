/*
 * Hides an Activity's soft keyboard through InputMethodManager, using the window token of the view
 * that currently has focus.
 */
package com.talriro.wymtc.chat.manager;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘隐藏工具
 */
public class KeyboardUtil {

    private static KeyboardUtil instance = new KeyboardUtil();

    private int counter = 0;

    private KeyboardUtil() {
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to hide from, so nothing happens.
        if(activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘（键盘打开时才关闭，否则不操作）
     */
    public static void hideKeyboardIfActive(Activity activity) {
        // Unlike hideKeyboard, this does not check activity for null before using it.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Additionally requires isActive() and a non-null window token before asking to hide.
        if (imm.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
