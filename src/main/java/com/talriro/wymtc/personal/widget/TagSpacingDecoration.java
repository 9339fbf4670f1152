/*
 * Reads three gap sizes from a map once, with missing keys giving 0. Every item gets the same
 * offsets: nothing on the left and the read values above, right and below.
 */
package com.talriro.wymtc.personal.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

/**
 * Gaps around each tag, in px: keys "top_decoration", "bottom_decoration", "right_decoration".
 */
public class TagSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int bottom;
    private final int right;

    public TagSpacingDecoration(Map<String, Integer> spacing) {
        top = value(spacing, "top_decoration");
        bottom = value(spacing, "bottom_decoration");
        right = value(spacing, "right_decoration");
    }

    private static int value(Map<String, Integer> spacing, String key) {
        Integer v = spacing.get(key);
        return v == null ? 0 : v;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With top 10, right 20 and bottom 10, a 100×40 tag takes 120×60 in
        // PersonalMyLayoutManager's decorated sizes.
        outRect.set(0, top, right, bottom);
    }
}
