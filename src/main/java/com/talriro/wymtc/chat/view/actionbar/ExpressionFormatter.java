/*
 * A sticker-code bubble that only forwards the context to its TextFormatter parent.
 */
package com.talriro.wymtc.chat.view.actionbar;

import android.content.Context;

/** An expression (sticker code) in the group chat, shown as its text. */
public class ExpressionFormatter extends TextFormatter {

    public ExpressionFormatter(Context context) {
        super(context);
    }
}
