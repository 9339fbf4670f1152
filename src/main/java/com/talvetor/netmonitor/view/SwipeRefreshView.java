/*
 * Adds load-more to SwipeRefreshLayout's pull-to-refresh. dispatchTouchEvent records the Y
 * position on finger down. On finger up it fires onLoad when the finger moved up by more than the
 * touch slop while the child ListView shows its last item. The loading flag blocks further onLoad
 * calls until the caller clears it.
 */
package com.talvetor.netmonitor.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Pull down to refresh (SwipeRefreshLayout), and pull up at the end of its ListView to load more:
 * OnLoadListener.onLoad runs once until setLoading(false).
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * The system's scaled distance a finger must move before the drag counts as deliberate.
     */
    private final int touchSlop;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private float downY;

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY - ev.getY() > touchSlop && atEnd()
                && !loading && onLoadListener != null) {
            // Set before calling onLoad, so a later gesture can't start a second load while this
            // one runs.
            loading = true;
            onLoadListener.onLoad();
        }
        // Always passes the event on, so refreshing and list scrolling work unchanged.
        return super.dispatchTouchEvent(ev);
    }

    private boolean atEnd() {
        if (getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                ListView list = (ListView) getChildAt(i);
                // Only the first ListView child is checked: with 20 items and last visible
                // position 19 it is at the end. No adapter counts as not at the end.
                return list.getAdapter() != null && list.getLastVisiblePosition() == list.getAdapter().getCount() - 1;
            }
        }
        return false;
    }
}
