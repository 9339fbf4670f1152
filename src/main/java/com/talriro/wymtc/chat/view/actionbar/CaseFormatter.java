/*
 * A case card bubble that only passes the context to its TextFormatter parent.
 */
package com.talriro.wymtc.chat.view.actionbar;

import android.content.Context;

/** A case card in the group chat, shown as its text. */
public class CaseFormatter extends TextFormatter {

    public CaseFormatter(Context context) {
        super(context);
    }
}
