package com.talriro.wymtc.consult.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talriro.wymtc.consult.R;

/**
 * Draws a drawable to the right of and below every visible child. It reserves matching space in
 * the item offsets, except for items in the last column or row.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int[] attrs = new int[]{android.R.attr.listDivider};

    public GridDividerDecoration(Context context) {
        // listDivider is requested, but the drawable actually drawn is
        // m_consult_recycler_decoration.
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        divider = context.getResources().getDrawable(R.drawable.m_consult_recycler_decoration);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVerticalDividers(c, parent);
        drawHorizontalDividers(c, parent);
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The vertical strip starts at the child's right margin edge, is as wide as the
            // drawable, and spans the child height plus its margins.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            int top = child.getTop() - params.topMargin;   //top的绘制
            int bottom = child.getBottom() + params.bottomMargin;  //bottom的绘制

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // Extending the strip by the divider width also covers the corner where it meets the
            // vertical strip.
            int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dividerWidth = divider.getIntrinsicWidth();
        int dividerHeight = divider.getIntrinsicHeight();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // During adapter changes this can be RecyclerView.NO_POSITION (-1).
        int position = params.getViewAdapterPosition();

        outRect.set(0, 0, isLastColumn(position, parent) ? 0 : dividerWidth, isLastRow(position, parent) ? 0 : dividerHeight);
    }

    /**
     * 是否为最后一行
     */
    private boolean isLastRow(int position, RecyclerView parent) {
        int spanCount = getSpanCount2(parent);
        if (spanCount != -1) {
            int itemCount = parent.getAdapter().getItemCount();
            int rowCount = itemCount % spanCount;
            if ( rowCount==0 ||rowCount<spanCount) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 for any layout manager other than GridLayoutManager; both checks then report
     * false.
     */
    private int getSpanCount2(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 是否为最后一列
     */
    private boolean isLastColumn(int position, RecyclerView parent) {
        int spanCount = getSpanCount2(parent);
        if (spanCount != -1) {
            // With 3 spans, positions 2, 5 and 8 are last in their row.
            if ((position + 1) % spanCount == 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
