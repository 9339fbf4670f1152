/*
 * Narrows TabLayout tabs. It posts to the layout so real widths are known, walks the tab strip,
 * which is the layout's first child, and gives each tab equal left and right margins so that it
 * shrinks to widthPx.
 */
package com.talriro.wymtc.patient.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows a TabLayout's indicator: each tab view is shrunk to the given width and centred in its
 * slot by margins, once the tabs are laid out.
 */
public class TabLayoutUtils {

    public static void setIndicator(final TabLayout tabLayout, Context context, final int widthPx) {
        // post runs the work after a layout pass; before that, getWidth() returns 0 and every
        // margin would clamp to 0.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    // Example: a 200px tab with widthPx 60 gets margins of 70 each; a tab narrower
                    // than widthPx gets 0 instead of a negative margin.
                    int margin = Math.max(0, (tab.getWidth() - widthPx) / 2);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tab.setLayoutParams(params);
                }
                tabLayout.requestLayout();
            }
        });
    }
}
