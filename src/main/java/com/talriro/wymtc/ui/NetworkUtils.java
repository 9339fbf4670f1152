/*
 * Answers connectivity questions. Availability is delegated to NetUtil2. The Wi-Fi check and the
 * type name both read the active NetworkInfo from ConnectivityManager, treating a missing manager,
 * no active network and one not connected alike.
 */
package com.talriro.wymtc.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talriro.devkit.network.NetUtil2;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetUtil2.isNetworkAvailable(context);
    }

    /**
     * 是否连接 WiFi
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前网络类型: "" without a network, "WIFI", "MOBILE" or the type name of another network.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // getTypeName gives names such as "WIFI" or "MOBILE"; upper-casing brings other names into
        // the same style.
        return info.getTypeName().toUpperCase();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Looked up through the application context so the lookup holds no activity.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
