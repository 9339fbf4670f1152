/*
 * Tracks upward paging in the list itself. currentPage counts the pages loaded, totalPageNumber is
 * set by the owner, and loading blocks repeat requests. onScroll starts a load, and the owner must
 * end it with loadComplete or loadFailed, or no further page is asked for.
 */
package com.talriro.wymtc.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A chat list that pages upward: when its top row shows and older pages are left, it asks its
 * LoadMoreListener for the next page (a spinner in the header shows meanwhile).
 */
public class UpPagedItemListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Stays 0 until the first loadComplete, and paging starts only after that.
     */
    private int currentPage = 0;
    private int totalPageNumber = 1;
    private boolean loading;
    private LoadMoreListener loadMoreListener;
    private OnPagedItemListener pagedItemListener;
    private final View headerView;

    public UpPagedItemListView(Context context) {
        this(context, null);
    }

    public UpPagedItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new ProgressBar(context);
        headerView.setVisibility(View.GONE);
        // Not selectable, and added in the constructor before any adapter is set. The list's own
        // scroll listener is this view, which passes scroll states on to OnPagedItemListener.
        addHeaderView(headerView, null, false);
        super.setOnScrollListener(this);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnPagedItemListener(OnPagedItemListener listener) {
        this.pagedItemListener = listener;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public void setTotalPageNumber(int totalPageNumber) {
        this.totalPageNumber = totalPageNumber;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /** A page arrived: it counts as loaded. */
    public void loadComplete() {
        loading = false;
        // Only a finished page moves the counter; loadFailed leaves it, so the same page is asked
        // for on the next scroll to the top.
        currentPage++;
        headerView.setVisibility(View.GONE);
    }

    public void loadFailed() {
        loading = false;
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (pagedItemListener != null) {
            pagedItemListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the top: the header (position 0) or the first row below it shows
        if (firstVisibleItem <= getHeaderViewsCount() && visibleItemCount > 0 && !loading && currentPage > 0
                && currentPage < totalPageNumber && loadMoreListener != null) {
            loading = true;
            headerView.setVisibility(View.VISIBLE);
            // totalItemCount includes the header row.
            loadMoreListener.onLoadMore(totalItemCount);
        }
    }

    /** Asked for the next (older) page. */
    public interface LoadMoreListener {
        void onLoadMore(int totalItemCount);
    }

    /** Told how the user scrolls the list. */
    public interface OnPagedItemListener {
        void onScrollStateChanged(AbsListView view, int scrollState);
    }
}
