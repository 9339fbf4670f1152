/*
 * Item decoration that puts a fixed gap around items. The orientation field stays 0, which equals
 * StaggeredGridLayoutManager.HORIZONTAL, so the right and bottom gaps always apply. The top gap is
 * added only for the item at adapter position 0, so gaps between rows are not doubled.
 */
package com.bridatec.commonadapter.base.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space = 0;
    private int orientation;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        if (orientation == StaggeredGridLayoutManager.HORIZONTAL) {
            outRect.right = space;
            outRect.bottom = space;
            // Add top margin only for the first item
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }
}
