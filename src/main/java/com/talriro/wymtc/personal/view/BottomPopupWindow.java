/*
 * A PopupWindow that inflates a layout without a parent, spans the full width and wraps its
 * height; subclasses reach the inflated view through contentView.
 */
package com.talriro.wymtc.personal.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-width popup shown at the bottom of the screen, with the given layout as its content.
 */
public class BottomPopupWindow extends PopupWindow {

    protected View contentView;

    public BottomPopupWindow(Activity activity, int layoutRes) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
        setContentView(contentView);
        // Focusable, with outside touches enabled and a transparent background, so a tap outside
        // or Back closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
