/*
 * Contract for hosting home fragments by position, saving and restoring the selection through a
 * Bundle, and forwarding visibility to fragments that implement VisibilityAware.
 */
package com.talriro.devkit.home;

import android.os.Bundle;

public interface HomeFragmentHost {

    public static interface VisibilityAware {
        public void onVisibilityChanged(boolean visible);
    }

    public int getCurrentPosition();

    public void switchFragment(int position);

    public void restoreState(Bundle b);

    public void saveState(Bundle b);

    // 派发可见性事件，为了给Fragment 配合Page 监听可见性提供支持
    public void dispatchVisibility(boolean visible);
}
