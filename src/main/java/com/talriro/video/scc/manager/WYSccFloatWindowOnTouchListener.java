/*
 * Turns a drag into window positions: DOWN records the finger's screen and in-view points, MOVE
 * beyond the touch slop reports new top-left corners through action_move, and UP without movement
 * calls action_up.
 */
package com.talriro.video.scc.manager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Drags a floating window with the finger; a touch that does not move is a tap (action_up). */
public abstract class WYSccFloatWindowOnTouchListener implements View.OnTouchListener {
    private final int touchSlop;
    private float downX, downY, offsetX, offsetY;
    private boolean moved;

    public WYSccFloatWindowOnTouchListener(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract void action_move(int x, int y);

    public abstract void action_up();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // The in-view offset is subtracted later so the same point stays under the finger:
                // grabbed at (20, 30), a finger at raw (300, 500) moves the corner to (280, 470).
                offsetX = event.getX();
                offsetY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, moved stays true until the next DOWN, so small later
                // movements still drag.
                if (moved || Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    moved = true;
                    action_move((int) (event.getRawX() - offsetX), (int) (event.getRawY() - offsetY));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    action_up();
                }
                break;
            default:
                break;
        }
        // Returning true consumes DOWN, which keeps MOVE and UP coming to this listener for the
        // gesture.
        return true;
    }
}
