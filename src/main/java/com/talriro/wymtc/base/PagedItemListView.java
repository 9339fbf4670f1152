/*
 * Extends ListView with page-by-page loading driven by its own scroll events. A loading footer
 * sits at the end of the list while pages remain, and scrolling near the end asks LoadMoreListener
 * for the next page. currentPage and totalPageNumber are shared with the caller, who sets the
 * total and reports each outcome through onLoadDone or onLoadFailed; isLoading keeps a single
 * request in flight between those calls. The same scroll callback also reports reaching the top,
 * whether a hold view has passed a scroll view on screen, and the scroll offset.
 */
package com.talriro.wymtc.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class PagedItemListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Count of pages already loaded; it starts at 0 and grows by one in each onLoadDone.
     */
    private volatile int currentPage = 0;

    public static interface LoadMoreListener {
        public void OnLoadMore(int nextPage);
    }

    public static interface IScorllY {
        public void scrollY(int y);
    }

    public static interface IScrollItem {
        public void scorllItem(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public static interface ITopListener {
        public void onTop();
    }

    public static interface IHoldListener {
        public void isHold(boolean ishold);
    }

    private LoadMoreListener loadMoreListener;

    private volatile int totalPageNumber = 1;
    private volatile int recordCount = 0;

    /**
     * Set when a load-more is requested and cleared by onLoadDone or onLoadFailed; while it is
     * set, further scrolling requests nothing.
     */
    private boolean isLoading = false;

    private View footerView;

    private ITopListener topListener;

    private boolean isTop = false;

    /**
     * Screen Y of holdView, taken at the first scroll after setView; 0 means it has not been
     * measured yet.
     */
    private int holdY = 0;
    private IHoldListener holdListener;
    private View holdView;

    private View scrollView;

    private IScorllY scrollYListener;
    private IScrollItem listener;

    public PagedItemListView(final Context context) {
        super(context);
        init(context);
    }

    public PagedItemListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagedItemListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.gh_cm_gh_loading_item, null);
        // Added before any adapter, so ListView wraps adapters in a header adapter; the footer
        // cannot be selected.
        addFooterView(footerView, null, false);
        // The list listens to itself. AbsListView keeps only one scroll listener, so setting
        // another from outside would stop paging and the other callbacks below.
        super.setOnScrollListener(this);
    }

    public void setView(final View v, final View s, final IHoldListener l) {
        holdView = v;
        scrollView = s;
        holdListener = l;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {

        // Once every page is loaded the footer is removed, and the other callbacks are skipped for
        // this event.
        if (totalPageNumber <= currentPage && getFooterViewsCount() >= 1) {
            removeFooterView(footerView);
            return;
        }

        // totalItemCount includes the footer, so with 20 items plus the footer (21) a request
        // fires when the last visible position reaches 19, the last item.
        if (totalPageNumber > currentPage && getLastVisiblePosition() >= totalItemCount - 2 && !isLoading) {
            isLoading = true;
            if (loadMoreListener != null) {
                loadMoreListener.OnLoadMore(currentPage + 1);
            }
        }

        if (listener != null) {
            listener.scorllItem(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // The top counts as reached only while the first row is visible and its top edge is not
        // above the list's; this fires on every such scroll event.
        if (firstVisibleItem == 0) {
            if (view.getChildCount() > 0) {
                if (view.getChildAt(0).getTop() >= 0) {
                    if (topListener != null) {
                        topListener.onTop();
                    }
                }

            }
        }

        if (holdView != null && holdY == 0) {
            final int[] a = new int[2];
            holdView.getLocationOnScreen(a);
            holdY = a[1];
        }
        if (holdView != null && scrollView != null && holdListener != null) {
            final int[] b = new int[2];
            scrollView.getLocationOnScreen(b);
            // Screen Y grows downward, so a hold is reported once the scroll view sits higher on
            // screen than holdView first did.
            if (holdY > b[1]) {
                holdListener.isHold(true);
            } else {
                holdListener.isHold(false);
            }
        }

        if (scrollYListener != null) {
            scrollYListener.scrollY(getScrollY());
        }
    }

    public void setScorllY(final IScorllY listener) {
        scrollYListener = listener;
    }

    public void setScorllItem(final IScrollItem listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {

    }

    public void onLoadDone() {
        isLoading = false;
        // Example: with total 3, current 1 becomes 2 and the footer stays; the next success makes
        // it 3 and removes the footer.
        currentPage++;
        if (currentPage >= totalPageNumber && getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        } else if (currentPage < totalPageNumber && getFooterViewsCount() == 0) {
            // Re-adds the footer when a larger total was set after it had been removed, such as
            // after a refresh.
            addFooterView(footerView, null, false);
        }
    }

    public void onLoadFailed() {
        isLoading = false;
        // The page is not advanced, so the next scroll near the end requests the same page again.
        if (currentPage >= totalPageNumber) {
            removeFooterView(footerView);
        }
    }

    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setLoadMoreListener(final LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }


    public void setTotalPageNumber(final int totalPageNumber) {
        this.totalPageNumber = totalPageNumber;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(final int currentPage) {
        this.currentPage = currentPage;
    }

    protected void hideFooterView() {
        if (footerView != null) {
            // Invisible keeps the footer's space in the list, unlike removeFooterView.
            footerView.setVisibility(INVISIBLE);
        }
    }

    public void removeFooterView() {
        if (getFooterViewsCount() > 0 && footerView != null) {
            removeFooterView(footerView);
        }
    }


    public int getRecordCount() {
        return recordCount;
    }


    public void setRecordCount(final int recordCount) {
        this.recordCount = recordCount;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void setITopListener(final ITopListener topListener) {
        this.topListener = topListener;
    }

}
