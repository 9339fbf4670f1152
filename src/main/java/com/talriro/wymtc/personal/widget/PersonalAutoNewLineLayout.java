/*
 * Places children left to right and starts a new row when the next child would pass the right
 * padding edge. onMeasure and onLayout apply the same wrap rule, measuring in content coordinates
 * and laying out in padded ones, so the rows found while measuring are the rows placed. Margins
 * and gaps are ignored, so children sit flush.
 */
package com.talriro.wymtc.personal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewGroup that puts its children in rows, wrapping when the next one doesn't fit.
 */
public class PersonalAutoNewLineLayout extends ViewGroup {

    public PersonalAutoNewLineLayout(Context context) {
        super(context);
    }

    public PersonalAutoNewLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int left = 0;
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children get the parent's own specs, so each may be as wide as the full width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // left > 0 puts a child wider than the row on a row of its own, with no empty row
            // before it. With maxWidth 300 and widths 120, 120, 120, the third gives 360 > 300 and
            // wraps below the taller of the first two.
            if (left + child.getMeasuredWidth() > maxWidth && left > 0) {
                left = 0;
                top += rowHeight;
                rowHeight = 0;
            }
            left += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = top + rowHeight + getPaddingTop() + getPaddingBottom();
        // Width always takes the spec's size; height is the sum of the rows plus vertical padding,
        // limited by resolveSize under AT_MOST or EXACTLY.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right content edge in this view's own coordinates.
        int maxWidth = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (left + w > maxWidth && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            child.layout(left, top, left + w, top + h);
            left += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
