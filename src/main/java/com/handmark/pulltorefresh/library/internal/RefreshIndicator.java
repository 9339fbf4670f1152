/*
 * Drives the indicator through the header's phases: setPullProgress while dragging, startLoading
 * and stopLoading around the refresh, then resetToIdle.
 */
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/**
 * A pull-to-refresh header's indicator: follows the pull, animates while the refresh runs, and
 * returns to its idle look.
 */
public interface RefreshIndicator {

    /** The header has been pulled by progress (the view's own unit: px or a fraction). */
    void setPullProgress(float progress);

    void startLoading();

    void stopLoading();

    void resetToIdle();

    /** The view to add to the header. */
    View getViewImp();
}
