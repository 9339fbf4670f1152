/*
 * Lays out one row or column of equally sized items, centering the current one and enlarging items
 * near the center up to 1.2 times. Item i sits at i * itemStep along the main axis, and
 * scrollOffset says how far the row has moved; a view's place on screen is that distance minus
 * scrollOffset, plus the gap that centers the slot. onLayoutChildren measures the first item to
 * fix the sizes and bounds, then scraps all views and lays them out again. scrollByOffset moves
 * the offset, shifts the attached views and calls layoutItems, which recycles views outside the
 * bounds and adds those that came in. LayoutOrientationHelper maps the main and cross axes to
 * width and height.
 */
package com.bridatec.commonadapter.banner.layoutmanager;

import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class BannerLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    /**
     * Distance between neighbouring item slots, set from the measured item size in
     * onLayoutChildren; it is zero until the first layout.
     */
    private float itemStep;
    /**
     * Main-axis pixels scrolled from item 0; item i is centered when this equals i * itemStep.
     */
    private float scrollOffset;

    private int orientation = RecyclerView.HORIZONTAL;
    private boolean continuous = true;

    /**
     * Item size along the main axis, so it holds the height when vertical; itemHeight holds the
     * cross-axis size.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Gap that centers an item along the main axis; offsetY does the same on the cross axis.
     */
    private int offsetX;
    private int offsetY;
    /**
     * How many slots before the centered one are considered when laying out; extraAfter counts
     * those after it.
     */
    private int extraBefore;
    private int extraAfter;
    private int itemSpace;
    /**
     * Position asked for by scrollToPosition, kept until layout completes so onLayoutChildren can
     * recompute the offset with the measured itemStep; -1 means none.
     */
    private int pendingPosition = -1;
    private boolean  loop  = false;
    private LayoutOrientationHelper orientationHelper;
    public BannerLayoutManager(int orientation, int itemSpace) {
        this.itemSpace = itemSpace;
        setOrientation(orientation);
        setAutoMeasureEnabled(true);
    }

    public BannerLayoutManager() {
        this(RecyclerView.HORIZONTAL,0);
    }


    /**
     * Gap between slots is 10% of the item size plus itemSpace, e.g. 600 px items with itemSpace 0
     * give 660.
     */
    private float getIntervalSize() {
        return itemWidth * 1.1f + itemSpace;
    }

    /**
     * x is the item's start edge measured from the padding. The scale is 1 at a distance of
     * itemWidth or more from the centered edge and grows linearly to 1.2 at the center; with
     * itemWidth 200 and a distance of 100 it is 1 + 0.001 * 100 = 1.1.
     */
    private float computeScale(float x) {
        float scale = 1;
        float deltaX = Math.abs(x - (orientationHelper.getTotalSpace() - itemWidth) / 2.0f);

        float deltaW = itemWidth - deltaX;
        scale += ((1.2f - 1f) / itemWidth) * (deltaW > 0 ? deltaW : 0);
        return scale;
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    /**
     * Rejects anything other than HORIZONTAL or VERTICAL and may not run during layout or scroll.
     * A real change drops the helper, which onLayoutChildren rebuilds for the new axis, and
     * removes every view.
     */
    void setOrientation(@RecyclerView.Orientation int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        assertNotInLayoutOrScroll(null);
        if (orientation != this.orientation) {
            this.orientation = orientation;
            orientationHelper = null;
            removeAllViews();
        }
    }


    /**
     * The fast path assumes children are ordered by consecutive positions, so the position minus
     * the first child's position is the child index. If that child holds a different position, the
     * method falls back to the framework's full search.
     */
    @Override
    public View findViewByPosition(int position) {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return null;
        }
        final int firstChild = getPosition(getChildAt(0));
        final int viewPosition = position - firstChild;
        if (viewPosition >= 0 && viewPosition < childCount) {
            final View child = getChildAt(viewPosition);
            if (getPosition(child) == position) {
                return child; // in pre-layout, this may not match
            }
        }
        // fallback to traversal. This might be necessary in pre-layout.
        return super.findViewByPosition(position);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The default scroller works here because this class supplies
        // computeScrollVectorForPosition.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Gives a unit direction along the main axis: backwards when the target lies before the first
     * attached child, forwards otherwise, and null when there are no children.
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        final int firstChildPos = getPosition(getChildAt(0));
        final float direction = targetPosition < firstChildPos ? -1 / getScrollScale() : 1 / getScrollScale();
        if (orientation == RecyclerView.HORIZONTAL) {
            return new PointF(direction, 0);
        } else {
            return new PointF(0, direction);
        }
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, all views are recycled and the offset is reset, so a later refill starts
        // at item 0.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }


        if (orientationHelper == null) {
            orientationHelper = LayoutOrientationHelper.createHelper(this, orientation);
        }

        // Sizes come from item 0 alone, so every item is treated as that size. Example: main space
        // 1000 px, item 600 px and padding 0 give offsetX 200, itemStep 660, a start bound of -800
        // and an end bound of 800, so extraBefore and extraAfter are both int(800 / 660) + 1 = 2.
        if (getChildCount() == 0) {
            final View scrap = recycler.getViewForPosition(0);
            measureChildWithMargins(scrap, 0, 0);
            itemWidth = orientationHelper.getMainAxisSize(scrap);
            itemHeight = orientationHelper.getCrossAxisSize(scrap);
            offsetX = (orientationHelper.getTotalSpace() - itemWidth)/2;
            offsetY = (orientationHelper.getCrossTotalSpace() - itemHeight) / 2;
            itemStep = getIntervalSize();
            extraBefore = (int) Math.abs(getStartBound() / itemStep) + 1;
            extraAfter = (int) Math.abs(getEndBound() / itemStep) + 1;
        }

        // scrollToPosition may have run before itemStep was known, so the offset is computed again
        // here.
        if (pendingPosition != -1) {
            scrollOffset = pendingPosition * itemStep;

        }
        // Without looping, the offset may not pass the last item, for example after items were
        // removed.
        if (!loop && scrollOffset > getMaxOffset()) {
            scrollOffset = getMaxOffset();
        }

        // Every attached view is scrapped and then laid out afresh from the current offset.
        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler);

    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Clearing here lets later layouts keep the scrolled offset instead of jumping back to the
        // requested position.
        pendingPosition = -1;
    }

    private float getOffsetForPosition(int position) {
        return position * itemStep;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // The old views belong to the previous adapter, so they are removed and scrolling starts
        // over at item 0.
        removeAllViews();
        scrollOffset = 0;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        scrollOffset = position * itemStep;
        requestLayout();
    }


    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return getScrollOffset();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return getScrollOffset();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getScrollExtent();
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getScrollExtent();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getScrollRange();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return getScrollRange();
    }

    /**
     * With continuous set, the scrollbar values are in pixels: the offset is the wrapped scroll
     * offset, the extent is one itemStep and the range is itemCount * itemStep, so 5 items with a
     * step of 660 give a range of 3300.
     */
    private int getScrollOffset() {
        if (getChildCount() == 0) {
            return 0;
        }
        return !continuous ? getItemCount() - getCurrentPosition() - 1 : (int) (getLoopOffset());
    }

    private int getScrollExtent() {
        if (getChildCount() == 0) {
            return 0;
        }
        return !continuous ? 1 : (int) itemStep;
    }

    private int getScrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        return !continuous ? getItemCount() : (int) (getItemCount() * itemStep);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            return 0;
        }
        return scrollByOffset(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation == RecyclerView.HORIZONTAL) {
            return 0;
        }
        return scrollByOffset(dy, recycler, state);
    }

    /**
     * Shared by both axes; returns the pixels actually consumed so RecyclerView can stop flings at
     * the ends.
     */
    private int scrollByOffset(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        if (orientationHelper == null) {
            orientationHelper = LayoutOrientationHelper.createHelper(this, orientation);
        }
        int consumed = delta;
        float dxInternal = delta / getScrollScale();
        if (Math.abs(dxInternal) < .00000001f) {
            return 0;
        }
        float targetOffset = scrollOffset + dxInternal;
        // Without looping, the move is cut at the ends. Example: offset 30 and delta -50 give a
        // target of -20, so consumed is -50 - (-20) = -30 and the offset lands on 0; past the far
        // end, consumed is the distance left to the max offset.
        if (!loop && targetOffset < getMinOffset()) {
            consumed = (int) (delta - (targetOffset - getMinOffset()) * getScrollScale());
        } else if (!loop && targetOffset > getMaxOffset()) {
            consumed = (int) ((getMaxOffset() - scrollOffset) * getScrollScale());
        }
        // the offset follows the whole pixels actually consumed
        float realDx = consumed / getScrollScale();
        scrollOffset += realDx;
        // Attached views are shifted by the same amount before layoutItems removes those now out
        // of bounds and adds any that came into view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float viewCenter = getViewOffset(child);
            float newViewCenter = viewCenter - realDx;

            layoutItem(child, newViewCenter);
        }
        layoutItems(recycler);
        return consumed;
    }


    /**
     * Runs in two passes. The first recycles children whose slot, relative to the wrapped offset,
     * lies outside the bounds. The second walks slots from extraBefore before the centered index
     * to extraAfter after it and creates views for those slots that lie within the bounds and are
     * not attached.
     */
    private void layoutItems(RecyclerView.Recycler recycler) {
        float loopOffset = getLoopOffset();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float position = getOffsetForPosition(getPosition(child));
            boolean isOutOfBounds = isOutOfBounds(position - loopOffset);
            if (isOutOfBounds) {
                removeAndRecycleView(child, recycler);
            }
        }

        int centerItem = getOffsetIndex();
        final int itemCount = getItemCount();
        int start = centerItem - extraBefore;
        int end = centerItem + extraAfter;
        // Without looping, slots are clamped to real positions 0 through itemCount - 1.
        if (!loop) {
            if (start < 0) {
                start = 0;
            }
            if (end > itemCount) {
                end = itemCount;
            }
        }

        float lastPos = Float.MIN_VALUE;
        for (int i = start; i < end; i++) {
            boolean isOutOfBounds = isOutOfBounds(getOffsetForPosition(i) - scrollOffset);
            if (isOutOfBounds) {
                continue;
            }

            // Slots outside 0 to itemCount - 1 wrap onto adapter positions: with 5 items, slot 7
            // maps to 2, slot -2 to 3 and slot -5 to 0, where the zero remainder is turned into
            // itemCount.
            int newPosition;
            if (i >= itemCount) {
                newPosition = i % itemCount;
            } else if (i < 0) {
                int delta = -i % itemCount;
                if (delta == 0) {
                    delta = itemCount;
                }
                newPosition = itemCount - delta;
            } else {
                newPosition = i;
            }


            View child = findViewByPosition(newPosition);
            if (child == null) {
                child = recycler.getViewForPosition(newPosition);
                measureChildWithMargins(child, 0, 0);
                // A recycled view may still carry a transform, which is cleared before the new
                // scale is set.
                resetTransform(child);
                layoutItem(child, getOffsetForPosition(i) - scrollOffset);
                // A view whose position is not greater than the last one added goes to index 0, so
                // a wrapped-around position is placed before the later ones.
                if (newPosition > lastPos) {
                    addView(child);
                } else {
                    addView(child, 0);
                }
                lastPos = newPosition;
            }
        }
    }

    private boolean isOutOfBounds(float centerPosition) {
        return centerPosition > getEndBound() || centerPosition < getStartBound();
    }


    private void resetTransform(View child) {
        child.setRotation(0);
        child.setRotationY(0);
        child.setRotationX(0);
        child.setScaleX(1);
        child.setScaleY(1);
        child.setAlpha(1);
    }

    private float getMaxOffset() {
        return (getItemCount() - 1) * itemStep ;
    }

    private float getMinOffset() {
        return 0;
    }

    /**
     * newCenter is the main-axis distance from the centered slot. In vertical layout, offsetX and
     * itemWidth go on the y side because they hold main-axis values.
     */
    private void layoutItem(View child, float newCenter) {
        final int x = getLayoutX(child, newCenter);
        final int y = getLayoutY(child, newCenter);
        if (orientation == RecyclerView.VERTICAL) {
            layoutDecorated(child, x + offsetY, y + offsetX, x + offsetY + itemHeight, y + offsetX + itemWidth);
        } else {
            layoutDecorated(child, x + offsetX, y + offsetY, x + offsetX + itemWidth, y + offsetY + itemHeight);
        }
        applyScale(child, newCenter);
    }

    private void applyScale(View child, float newCenter) {
        float newScale = computeScale(offsetX + newCenter);
        child.setScaleX(newScale);
        child.setScaleY(newScale);
    }

    private int getLayoutX(View child, float newOffset) {
        return orientation == RecyclerView.VERTICAL ? 0 : (int) newOffset;
    }

    private int getLayoutY(View child, float newOffset) {
        return orientation == RecyclerView.VERTICAL ? (int) newOffset : 0;
    }

    // 超出该结束边界的View会被回收
    private float getEndBound() {
        // Example: a main space of 1000 and offsetX 200 give 800, the distance at which an item's
        // start edge reaches the far edge.
        return (orientationHelper.getTotalSpace() - offsetX);
    }

    // 超出该起始边界的View会被回收
    private float getStartBound() {
        // Example: item 600, padding 0 and offsetX 200 give -800, the distance at which the item's
        // end edge has reached the start.
        return (-itemWidth - orientationHelper.getStartPadding() - offsetX);
    }

    /**
     * Reads back the distance from the centered slot that layoutItem wrote, by removing offsetX
     * from the view's start edge; scaling does not change getLeft or getTop.
     */
    private float getViewOffset(View child) {
        return orientation == RecyclerView.VERTICAL ? child.getTop() - offsetX : child.getLeft() - offsetX;
    }

    /**
     * Pixels per unit of offset; fixed at 1, so deltas and offsets share pixel units.
     */
    private float getScrollScale() {
        return 1f;
    }

    /**
     * Index of the slot nearest the center: offset 1000 with step 660 rounds 1.52 to 2. With loop
     * true the index wraps by the item count, e.g. -1 with 5 items gives 4.
     */
    public int getCurrentPosition() {
        int position;
        int itemCount = getOffsetIndex();
        if (!loop) {
            position = Math.abs(itemCount);
        } else {
            position = itemCount >= 0 ? itemCount % getItemCount() : getItemCount() + itemCount % getItemCount();
        }
        return position;
    }

    private int getOffsetIndex() {
        return Math.round(scrollOffset / itemStep);
    }

    /**
     * With loop true, the offset is wrapped by the full cycle itemStep * itemCount: a step of 660
     * and 5 items give a cycle of 3300, so -100 becomes 3200. Otherwise the offset is returned
     * unchanged.
     */
    private float getLoopOffset() {
        if (loop) {
            if (scrollOffset >= 0) {
                return (scrollOffset % (itemStep * getItemCount()));
            } else {
                return ((itemStep * getItemCount()) + (scrollOffset % (itemStep * getItemCount())));
            }
        }
        return scrollOffset;
    }
}
