/*
 * Lazily created singleton that owns at most one view added to the WindowManager.
 * createFloatWindow first removes the current window, then records view, params and intent only if
 * adding succeeds. removeFloatWindow clears all three, and updateViewLayout moves the recorded
 * window. isFloatWindowShow therefore reports whether a view is recorded.
 */
package com.talriro.video.scc.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.talriro.video.base.tool.VideoLog;

/** The call's one floating window over other apps. */
public class WYSccFloatWindowManager {
    private static WYSccFloatWindowManager instance;
    private final WindowManager windowManager;
    private View floatView;
    private WindowManager.LayoutParams params;
    private Intent intent;

    private WYSccFloatWindowManager(Context context) {
        // Taking the service from the application context keeps the singleton from holding the
        // first caller's Activity.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * synchronized so two threads cannot both create an instance; later context arguments are
     * ignored.
     */
    public static synchronized WYSccFloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new WYSccFloatWindowManager(context);
        }
        return instance;
    }

    public void createFloatWindow(View view, WindowManager.LayoutParams layoutParams, Intent intent) {
        removeFloatWindow();
        try {
            // If adding fails, the fields stay null from the removal above, so no window is
            // reported.
            windowManager.addView(view, layoutParams);
            floatView = view;
            params = layoutParams;
            this.intent = intent;
        } catch (RuntimeException e) {
            VideoLog.e("videoDebugInfo", "createFloatWindow failed: " + e.getMessage());
        }
    }

    public void removeFloatWindow() {
        if (floatView != null) {
            try {
                // removeViewImmediate detaches at once; an error is only logged and the fields are
                // cleared anyway.
                windowManager.removeViewImmediate(floatView);
            } catch (RuntimeException e) {
                VideoLog.e("videoDebugInfo", "removeFloatWindow failed: " + e.getMessage());
            }
        }
        floatView = null;
        params = null;
        intent = null;
    }

    public boolean isFloatWindowShow() {
        return floatView != null;
    }

    /** Moves the window's top-left corner to (x, y). */
    public void updateViewLayout(int x, int y) {
        if (floatView != null) {
            // params is always set together with floatView, so it is non-null here; new x and y
            // apply only through updateViewLayout.
            params.x = x;
            params.y = y;
            windowManager.updateViewLayout(floatView, params);
        }
    }
}
