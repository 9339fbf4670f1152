/*
 * Maps the main and cross axes of a layout manager onto width and height, so layout code can be
 * written once for both orientations. createHelper picks one of two anonymous subclasses by
 * orientation. Each one reads padding, measured child sizes and available space from the wrapped
 * layout manager on every call, so results follow later size changes without rebuilding the
 * helper.
 */
package com.bridatec.commonadapter.banner.layoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class LayoutOrientationHelper {
    /**
     * 布局管理器指针
     */
    protected final RecyclerView.LayoutManager layoutManager;
    /**
     *缓存体
     */
    final Rect tempRect = new Rect();
    /**
     * 缓存值
     */
    private int cachedValue = Integer.MIN_VALUE;


    /**
     * 抽象类建立私有构造方法
     * @param layoutManager 布局管理器
     */
    private LayoutOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * 产生帮助器的方法
     * @param layoutManager 布局管理器
     * @param orientation 方向
     * @return 返回实例对象
     */
    public static LayoutOrientationHelper createHelper(
            RecyclerView.LayoutManager layoutManager, int orientation) {
        LayoutOrientationHelper helper = null;
        // Any orientation other than HORIZONTAL or VERTICAL throws instead of returning null.
        switch (orientation) {
            case RecyclerView.HORIZONTAL:
                helper = createHorizontalHelper(layoutManager);

                break;
            case RecyclerView.VERTICAL:
                helper = createVerticalHelper(layoutManager);
                break;
            default:
                throw new IllegalArgumentException("invalid orientation");
        }
        return helper;
    }

    /**
     * 获取水平方向
     * @param layoutManager 布局管理器
     * @return 水平的实例类
     */
    public static LayoutOrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // The anonymous subclass may use the private constructor because it is nested in this
        // class, so code outside cannot build other subclasses.
        return new LayoutOrientationHelper(layoutManager) {

            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getMainAxisSize(View element) {
                // Main-axis size as laid out: the measured width including item decorations, plus
                // the left and right margins, so a 300 px view with 10 px margins on each side
                // reports 320.
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) element.getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(element) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getCrossAxisSize(View element) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) element.getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(element) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getTotalSpace() {
                // Width left for children after both paddings, e.g. 1080 wide with 16 px padding
                // on each side gives 1048.
                return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
            }

            @Override
            public int getCrossTotalSpace() {
                return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
            }
        };
    }

    /**
     * 获取垂直方向的帮助类
     * @param layoutManager 布局管理器
     * @return 垂直的实例对象
     */
    public static LayoutOrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // Same contract as the horizontal helper with width and height swapped, so main-axis
        // values come from the height and the top and bottom padding.
        return new LayoutOrientationHelper(layoutManager) {

            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getMainAxisSize(View element) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) element.getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(element) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getCrossAxisSize(View element) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) element.getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(element) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getTotalSpace() {
                return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
            }


            @Override
            public int getCrossTotalSpace() {
                return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
            }
        };
    }


    /**
     * 获取对应于当前布局管理器的布局方向的开始边距。如果LayoutManager是水平的，则是左填充，如果LayoutManager是垂直的，则是顶部填充。
     */
    public abstract int getStartPadding();

    /**
     * Size of a measured child along the layout direction, including decorations and margins. The
     * child must already be measured and must carry RecyclerView layout params, or the cast fails.
     */
    public abstract int getMainAxisSize(View element);

    /**
     * Size of a measured child across the layout direction, with the same inclusions and
     * preconditions.
     */
    public abstract int getCrossAxisSize(View element);

    /**
     * Gets the total space to layout the children of the layout provider. It is the size of the
     * main axis minus the start and end paddings.
     */
    public abstract int getTotalSpace();

    /**
     * @return The size of the cross axis minus its paddings.
     */
    public abstract int getCrossTotalSpace();
}
