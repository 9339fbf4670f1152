/*
 * Turns a held, nearly still touch into a long click on this layout. onInterceptTouchEvent records
 * the down time and point, then on each event checks whether the long-press timeout has passed
 * with the finger inside the touch slop; if so it calls performLongClick and intercepts the event,
 * otherwise LinearLayout's default interception decides.
 */
package com.talriro.wymtc.chat.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class DispatchLongClickLayout extends LinearLayout {

    private PointF downPoint = new PointF();
    private int touchSlop;
    private int longPressTimeout;
    private long lastDownTime;

    public DispatchLongClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastDownTime = System.currentTimeMillis();
            downPoint.set(event.getX(), event.getY());
        }
        // Compares squared distances to avoid a square root: with slop 8 px, a move of dx 5, dy 6
        // gives 61 < 64 and still counts as still.
        boolean moveNotBeyondSlop = ((event.getX() - downPoint.x) * (event.getX() - downPoint.x)
                + (event.getY() - downPoint.y) * (event.getY() - downPoint.y)) < (touchSlop * touchSlop);
        //只监听长按
        if (System.currentTimeMillis() - lastDownTime > longPressTimeout && moveNotBeyondSlop) {
            performLongClick();
        } else {
            return super.onInterceptTouchEvent(event);
        }
        return true;
    }
}
