/*
 * Receives clicks on the left and right buttons of the custom action bar built by
 * setCustomActionBarWithListeners.
 */
package com.talriro.wymtc.ui;

public interface ActionBarListener {
    public void onLeftClick();

    public void onRightClick();
}
