/*
 * Holds a shared network-type string and reads the device id from Settings.Secure.
 */
package com.talriro.wymtc.ui;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 网络类型, sent as the "network" request header; empty leaves the header out.
     */
    public static String networkType = "";

    /**
     * 设备id: the ANDROID_ID of this device.
     */
    public static String getDeviceId(Context context) {
        // Read from the secure settings on every call; nothing is cached here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
