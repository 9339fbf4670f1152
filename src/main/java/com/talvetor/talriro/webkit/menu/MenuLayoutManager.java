/*
 * Horizontal layout manager that lays out up to five items itself, in one row that is vertically
 * centred, using the size of the first child for every item. With more than five items, layout and
 * scrolling are handed to the base RecyclerView.LayoutManager behaviour. Vertical scrolling is
 * never allowed.
 */
package com.talvetor.talriro.webkit.menu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MenuLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Set to the full item count on each layout pass; it decides which of the two modes is used.
     */
    private int visibleCount;//记录可见的item数量
    private int childWidth, childHeight;//子view的宽高
    private int childTop;//item距离顶部的值

    private LinearLayoutManager linearLayoutManager;

    public MenuLayoutManager(Context context){
        linearLayoutManager = new LinearLayoutManager(context);
    }
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Horizontal scrolling is only passed on when there are more than five items; with five or
        // fewer the row never moves.
        return visibleCount > 5 ? super.scrollHorizontallyBy(dx, recycler, state) : 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        visibleCount = getItemCount();
        if(visibleCount > 5){
            super.onLayoutChildren(recycler, state);
            return;
        }
        System.out.println("state:" + state.isPreLayout());
        // Skips the pre-layout pass of a predictive animation when nothing has been laid out yet.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        // The row is rebuilt on every pass, so the views of the last pass are scrapped first.
        detachAndScrapAttachedViews(recycler);
        if (visibleCount == 0) {
            return;
        }
        // The first child is measured only once, so later size changes of the item views or of the
        // parent height are not picked up.
        if (childHeight == 0)measureFirstChild(recycler.getViewForPosition(0));

        // Example: width 1000, childWidth 100 and four items give (1000 - 400) * 2 / 4 = 300.
        int space = computeSpacing();
        System.out.println("count:" + getItemCount());
        int curLeft = 0;
        for (int i = 0; i < getItemCount(); i++) {
            System.out.println("1");
            View child = recycler.getViewForPosition(i);
            System.out.println("2");
            addView(child);
            System.out.println("3");
            int l = curLeft + space;
            System.out.println("4");

            int t = childTop;
            System.out.println("l:" + l + " t:" + t);
            layoutDecorated(child, l, t, l + childWidth, t + childHeight);
            System.out.println("5");
            curLeft += space;
            System.out.println("6");
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //测量第一个子View，因为所有的子View都一样大小
    private void measureFirstChild(View child) {
        child.measure(0, 0);
        childWidth = child.getMeasuredWidth();
        childHeight = child.getMeasuredHeight();
        // Centres the row vertically: a parent height of 200 and a child height of 120 give a top
        // of 40.
        childTop = (getHeight() - childHeight) / 2;
        System.out.println("mChildWidth:" + childWidth + " mChildHeight:" + childHeight);
        System.out.println("mWidth:" + getWidth() + " mHeight:" + getHeight());
    }

    //计算所有item的间距
    private int computeSpacing() {
        return visibleCount <= 5 ? (getWidth() - childWidth * visibleCount) * 2 / visibleCount : 0;//支持中间对齐
    }
}
