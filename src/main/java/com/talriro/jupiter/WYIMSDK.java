/*
 * Gives static access to the one WDManager object returned by WDManager.getInstance.
 */
package com.talriro.jupiter;

import com.talriro.jupiter.client.WDManager;

/**
 * Entry of the IM SDK.
 */
public class WYIMSDK {

    /**
     * @return the WDManager singleton
     */
    public static WDManager getWDManager() {
        return WDManager.getInstance();
    }
}
