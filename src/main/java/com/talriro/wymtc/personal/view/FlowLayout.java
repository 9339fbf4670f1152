/*
 * Adds nothing to PersonalAutoNewLineLayout except a name in this package; the row wrapping,
 * measuring and layout all come from the parent.
 */
package com.talriro.wymtc.personal.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talriro.wymtc.personal.widget.PersonalAutoNewLineLayout;

/**
 * 流式布局: children in rows, wrapping when the next one doesn't fit.
 */
public class FlowLayout extends PersonalAutoNewLineLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
