/*
 * Places children left to right and starts a new row when the next child would overflow the
 * available width. The gaps between items and between rows come from two styled attributes, read
 * once in the constructor. onMeasure walks the children to add up the row heights and find the
 * widest row, and it uses those totals only for a dimension whose mode is not EXACTLY. onLayout
 * walks the children again and sets each one's bounds row by row. Both passes cast each child's
 * params to MarginLayoutParams, and the three generateLayoutParams overrides supply that type for
 * inflated and default-added children.
 */
package com.talriro.wymtc.patient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talriro.wymtc.patient.R;

import java.util.ArrayList;

/**
 * 能自动换行的流式布局
 */
public class AutoNewLineLayout extends ViewGroup {
    /**
     * Pixel gap between neighbouring children in a row, taken from the horizontalSpace attribute,
     * or 0 when that attribute is absent. Adding it to the int row totals with a compound
     * assignment truncates the fraction.
     */
    protected float horizontalSpace = 0;
    /**
     * Pixel gap between rows, read from the attribute whose styleable name is vertivalSpace.
     */
    protected float verticalSpace = 0;

    public AutoNewLineLayout(Context context) {
        this(context, null);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoNewLineLayout);
        horizontalSpace = ta.getDimension(R.styleable.AutoNewLineLayout_horizontalSpace, 0);
        verticalSpace = ta.getDimension(R.styleable.AutoNewLineLayout_vertivalSpace, 0);
        // The TypedArray is recycled only after both dimensions are read, because it may not be
        // used after recycling.
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is provisional, since setMeasuredDimension at the end of this
        // method replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        int maxWidth = 0;
        int sumHeight = 0;
        int rowWidth = 0; //当前行的宽度
        int rowMaxHeight = 0; //当前行的最大高度
        int rowViewNumber = 0; //当前行的view数量
        ArrayList<Integer> childViewWidthCaches = new ArrayList<Integer>();
        int childViewCount = getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View v = getChildAt(i);
            // Gone children are skipped, except the last one, which still has to reach the block
            // below that adds the final row's totals.
            if (v.getVisibility() == View.GONE && i != childViewCount - 1) //最后一个View不能忽略
                continue;
            // This is false only for a gone last child, so that child is neither measured nor
            // counted in the row width, but the final row is still closed below.
            if(v.getVisibility() != View.GONE || i != childViewCount - 1) {
                measureChildWithMargins(v, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
                int childWidth = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                childViewWidthCaches.add(childWidth);
                int childHeight = v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // The width check runs for every child: when the next child would pass the
                // available width, the current row is closed and a new one is started.
                if (rowViewNumber > 0 && rowWidth + horizontalSpace + childWidth > sizeW - getPaddingLeft() - getPaddingRight()) {//换行
                    // Example: available width 300, rowWidth 200, gap 10, next child 100 gives 200
                    // + 10 + 100 = 310 > 300, so 200 goes into maxWidth and the row height plus
                    // the gap into sumHeight. The rowViewNumber > 0 test keeps a child wider than
                    // the whole width on its own row instead of producing an empty row before it.
                    maxWidth = Math.max(rowWidth, maxWidth);
                    sumHeight += rowMaxHeight + verticalSpace;
                    rowWidth = 0;
                    rowMaxHeight = 0;
                    rowViewNumber = 0;
                }
                rowWidth += childWidth;
                // The gap is added only after a row's first child, so a row of n children holds n
                // - 1 gaps.
                if (rowViewNumber > 0)
                    rowWidth += horizontalSpace;
                rowMaxHeight = Math.max(rowMaxHeight, childHeight);
            }
            if (i == childViewCount - 1) {//最后一个view
                // The last row's totals are added once, at the last child.
                maxWidth = Math.max(rowWidth, maxWidth);
                sumHeight += rowMaxHeight;
            }
            rowViewNumber++;
        }
        // In EXACTLY mode the given size wins. In AT_MOST and UNSPECIFIED modes the padded content
        // size is used, and it is not clamped to an AT_MOST limit.
        setMeasuredDimension(modeW == MeasureSpec.EXACTLY ? sizeW : getPaddingLeft() + maxWidth + getPaddingRight(),
                modeH == MeasureSpec.EXACTLY ? sizeH : getPaddingTop() + sumHeight + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // w is the width the parent assigned. A row wraps when a child's right margin edge plus
        // the right padding would pass it.
        int w = r - l;
        int itemLeft = getPaddingLeft(), itemTop = getPaddingTop();
        int itemBottom = 0, itemLeftSum = 0;
        int rowViewNumber = 0; //当前行的view数量
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            itemLeftSum = itemLeft + (lp.leftMargin + child.getMeasuredWidth()) + lp.rightMargin;
            // itemLeft already includes the gap after the previous child. Example: w 300, no
            // padding, itemLeft 210 after a 200-wide child and a 10 gap, next child 100 gives 310
            // > 300, so the child moves down.
            if (itemLeftSum + getPaddingRight() > w) { //换行
                itemLeft = getPaddingLeft();
                // Moves down by the tallest margin box of the finished row plus the row gap. The
                // float sum is truncated when it is stored back into the int.
                itemTop += itemBottom + verticalSpace ;
                itemBottom = 0;
                rowViewNumber = 0;
            }
            int childL = itemLeft + lp.leftMargin;
            int childT;
            if (i != 0) {
                childT = itemTop + lp.topMargin + getChildAt(0).getMeasuredHeight() - child.getMeasuredHeight();
                if (i == childCount - 1) {
                    childT = itemTop + lp.topMargin + getChildAt(0).getMeasuredHeight() - getChildAt(1).getMeasuredHeight();
                }
            } else {
                childT = itemTop + lp.topMargin;
            }
            int childR = itemLeft + lp.leftMargin + (child.getMeasuredWidth());
            int childB = childT + (child.getMeasuredHeight());
            child.layout(childL, childT, childR, childB);
            int newItemLeft = itemLeft + lp.leftMargin + (child.getMeasuredWidth()) + lp.rightMargin;
            // Tracks the tallest margin box in the current row, which the next wrap uses to
            // advance itemTop.
            itemBottom = Math.max(itemBottom, lp.topMargin + (child.getMeasuredHeight()) + lp.bottomMargin);
            itemLeft = rowViewNumber != childCount - 1 ? (int) (newItemLeft + horizontalSpace) : newItemLeft;
            rowViewNumber++;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get MarginLayoutParams so their layout margin attributes are read,
        // matching the casts in both passes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params default to wrap_content in both dimensions with zero
        // margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Converted params keep the width and height of p and start with zero margins.
        return new MarginLayoutParams(p);
    }
}
