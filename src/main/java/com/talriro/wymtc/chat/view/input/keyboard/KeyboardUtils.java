/*
 * Gives a text field focus and asks the input method to show its keyboard.
 */
package com.talriro.wymtc.chat.view.input.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows the soft keyboard for a text field. */
public class KeyboardUtils {

    public static void showKeyboard(EditText editText) {
        // Focus comes first, because showSoftInput acts on the view that has input focus;
        // SHOW_IMPLICIT marks the request as not one the user explicitly made.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
