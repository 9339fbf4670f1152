/*
 * Item decoration that gives each child equal left and right padding. It uses a fixed dimension
 * when spanCount items plus that padding overflow the parent, and otherwise half of each item's
 * share of the leftover width.
 */
package com.talvetor.talriro.webkit.menu;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvetor.talriro.webkit.R;

/**
 * 子view 之间的间距
 */

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    public SpacingItemDecoration(int count){
        spanCount = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        view.measure(0, 0);
        float childWidth = view.getMeasuredWidth();
        float width = parent.getMeasuredWidth();
        System.out.println("childWidth:" + childWidth + "  width:" + width);

        float offset = parent.getResources().getDimension(R.dimen.m_webkit_menu_item_padding);
        if((childWidth + 2 * offset) * spanCount > width){
            outRect.set((int)offset, 0, (int)offset, 0);
        }
        else{
            int count = spanCount;
            // Example: parent 1080, child 180 and span 4 give (1080 - 720) / 4 / 2 = 45 on each
            // side.
            int space = (int)((width - childWidth * count) / count / 2F);
            outRect.set(space, 0, space, 0);
        }
    }
}
