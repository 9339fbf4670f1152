/*
 * Shows a fixed toast telling the user the network is not connected, through the shared ToastUtils
 * helper.
 */
package com.talriro.wymtc.ui;

import android.app.Activity;

import com.talriro.devkit.util.ToastUtils;

/**
 * 网络错误提示
 */
public class NetworkErrorUtils {

    /**
     * 提示网络未连接
     */
    public static void showNetworkUnconnected(Activity activity) {
        ToastUtils.show(activity, "网络未连接，请检查网络设置");
    }
}
