/*
 * Toggles a view between shown and collapsed; both methods use GONE, so a hidden view also gives
 * up its layout space.
 */
package com.talriro.wymtc.common.util;

import android.view.View;

/**
 * 显示/隐藏 View
 */
public class ViewAnimationHelper {

    /**
     * GONE when gone is true, otherwise VISIBLE; a null view is ignored.
     */
    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The same as setGone.
     */
    public static void setHidden(View view, boolean hidden) {
        setGone(view, hidden);
    }
}
