/*
 * Adds pull-to-refresh and load-more triggers to a RecyclerView by watching raw touch positions
 * and scroll state. A downward drag that ends past the threshold while the list sits at its top
 * fires the refresh callback. Settling at the bottom of a non-empty list fires the load-more
 * callback. The refreshing and loadingMore flags stop each callback from firing again until the
 * owner reports completion through c() or b(), and a refresh in progress also holds back
 * load-more.
 */
package com.talriro.wymtc.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A RecyclerView with pull-to-refresh and load-more: pulling down from the top by more than the
 * threshold calls LoadingListener.onRefresh; reaching the last row calls onLoadMore. c() ends a
 * refresh, b() a load-more, a() releases the view.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Refresh and load-more callbacks. Callers implement one of the two name pairs
     * (onRefresh/onLoadMore or a/b); each pair defaults to the other.
     */
    public interface LoadingListener {
        /**
         * Falls through to a() unless overridden, so a listener written against the short names
         * still receives refreshes; overriding neither leaves refresh a no-op.
         */
        default void onRefresh() {
            a();
        }

        default void onLoadMore() {
            b();
        }

        default void a() {
        }

        default void b() {
        }
    }

    /**
     * Pull distance in dp; at a display density of 3.0 it becomes 180 pixels.
     */
    private static final float PULL_THRESHOLD_DP = 60;

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    /**
     * -1 marks that no press has been recorded since the last release.
     */
    private float downY = -1;
    private RefreshHeaderView refreshHeader;
    private View footView;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeaderView(context);
        TextView foot = new TextView(context);
        foot.setText("正在加载...");
        footView = foot;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Also clears any load-more in progress, so this call ends the current load as well.
        loadingMore = false;
    }

    public RefreshHeaderView getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    public View getDefaultFootView() {
        return footView;
    }

    /** Refresh complete. */
    public void c() {
        refreshing = false;
        // Lets the header show the finish time if its refresh-time display is on.
        refreshHeader.refreshed();
    }

    /** Load-more complete. */
    public void b() {
        loadingMore = false;
    }

    /** Releases the listener. */
    public void a() {
        // With the listener gone, neither touch nor scroll can start a refresh or load-more until
        // setLoadingListener is called again.
        loadingListener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: a press at y=200 released at y=450 gives 250 pixels, which passes a
                // 180-pixel threshold.
                float pulled = e.getRawY() - downY;
                float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
                // canScrollVertically(-1) being false means the list is already at its top.
                if (downY >= 0 && pulled > threshold && !canScrollVertically(-1)
                        && pullRefreshEnabled && !refreshing && loadingListener != null) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                // Reset so that a release with no recorded press can't reuse an old position.
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && !loadingMore && !noMore
                && !refreshing && loadingListener != null && !canScrollVertically(1)
                && getAdapter() != null && getAdapter().getItemCount() > 0) {
            // Set before the call so that another idle event during loading can't fire a second
            // load-more.
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
