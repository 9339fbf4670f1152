/*
 * Same setup as BottomPopupWindow, but the height is chosen by the caller, either in pixels or as
 * a LayoutParams constant; contentView holds the inflated layout for subclasses.
 */
package com.talriro.wymtc.personal.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-width drop-down popup of the given height, with the given layout as its content.
 */
public class BasePopup extends PopupWindow {

    protected View contentView;

    public BasePopup(Activity activity, int layoutRes, int height) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, height);
        contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
        setContentView(contentView);
        // Focusable, closing on outside taps, with a transparent background that lets those
        // outside touches dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
