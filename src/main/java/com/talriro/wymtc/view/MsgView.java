/*
 * Shows a count as badge text, capping it at "99+" so that 100 and above fit; smaller values,
 * including zero or negatives, print as they are.
 */
package com.talriro.wymtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A badge showing a message count; counts above 99 show "99+".
 */
public class MsgView extends TextView {

    public MsgView(Context context) {
        super(context);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextNum(int num) {
        setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
