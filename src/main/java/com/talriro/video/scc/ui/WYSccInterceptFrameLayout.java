/*
 * A frame layout that takes every touch for itself instead of passing it to its children.
 */
package com.talriro.video.scc.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The audio floating window: its own touch listener gets every touch, not its children. */
public class WYSccInterceptFrameLayout extends FrameLayout {
    public WYSccInterceptFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true from the first event onward sends the whole gesture to this layout's own
        // touch handling, so child views never get the touch.
        return true;
    }
}
