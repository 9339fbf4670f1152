/*
 * Delegates to NetUtil2.isConnected, so true means any connected network, including those of
 * unknown type.
 */
package com.talriro.devkit.network;

import android.content.Context;

/**
 * 网络连接判断
 */
public class NetworkUtils {

    /**
     * 网络是否已连接
     */
    public static boolean isConnected(Context context) {
        return NetUtil2.isConnected(context);
    }
}
