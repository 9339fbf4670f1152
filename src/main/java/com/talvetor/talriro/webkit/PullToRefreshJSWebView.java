/*
 * A swipe-to-refresh container that code can also drive: startRefresh and stopRefresh only show or
 * hide the spinner through setRefreshing, which per the support library does not call the refresh
 * listener.
 */
package com.talvetor.talriro.webkit;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Holds the page's web view; pulling it down reloads the page.
 */
public class PullToRefreshJSWebView extends SwipeRefreshLayout {

    public PullToRefreshJSWebView(Context context) {
        super(context);
    }

    public PullToRefreshJSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRefresh() {
        setRefreshing(true);
    }

    public void stopRefresh() {
        setRefreshing(false);
    }
}
