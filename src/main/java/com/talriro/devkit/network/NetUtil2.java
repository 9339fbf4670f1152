/*
 * Classifies the active network through ConnectivityManager. getNetType is the one real test;
 * isNetworkAvailable and isConnected both reduce to "not NETWORK_NO".
 */
package com.talriro.devkit.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetUtil2 {

    /**
     * The active network, or null when there is none or the service is not available.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Looks the service up on the application context, whatever context the caller passes.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 当前网络类型; NETWORK_NO when no network is connected.
     */
    public static NetType getNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not yet connected counts as no network.
        if (info == null || !info.isConnected()) {
            return NetType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetType.NETWORK_MOBILE;
        }
        // Any other connected type, such as ethernet, is reported as unknown but still counts as
        // available.
        return NetType.NETWORK_UNKNOWN;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        return getNetType(context) != NetType.NETWORK_NO;
    }

    /**
     * 网络是否已连接, the same test as isNetworkAvailable.
     */
    public static boolean isConnected(Context context) {
        // Kept as a second name; it gives the same result as isNetworkAvailable for every state.
        return isNetworkAvailable(context);
    }
}
