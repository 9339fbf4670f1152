// Stand-in for libjupiter's natives of com.talriro.jupiter._native.WDNativeManager (the native
// library can't be had), attached by the host as a Robolectric shadow (robolectric.properties).
package com.talriro.jupiter.standin;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.callback.OnChannelStatusChangeListener;
import com.talriro.jupiter.callback.OnChatMsgListener;
import com.talriro.jupiter.callback.OnSysMsgListener;
import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.local.SdkHelperListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The SDK's lifecycle: config, login (userId, token, appId, deviceId, appVersion as the Java side
 * passes them), logout and the listeners. The SDK helper is kept but never asked to diagnose
 * the network (that reaches public hosts).
 */
@Implements(value = WDNativeManager.class, isInAndroidSdk = false)
public class ShadowWDNativeManager {

    @Implementation
    public static void init(WDConfigInner wdConfigInner) {
        NativeCore.get().config = wdConfigInner;
    }

    @Implementation
    public static void setLoginInfo(String account, String token, String appKey, String resource, String imei) {
        NativeCore.get().login(account, token, appKey, resource, imei);
    }

    @Implementation
    public static void logout(ICallBack cb) {
        NativeCore.get().logout(cb);
    }

    @Implementation
    public static void registerChannelStatusListener(OnChannelStatusChangeListener listener) {
        NativeCore.get().statusListener = listener;
    }

    @Implementation
    public static void unRegisterChannelStatusListener() {
        NativeCore.get().statusListener = null;
    }

    @Implementation
    public static void registerSystemMessageListener(OnSysMsgListener listener) {
        NativeCore.get().sysListener = listener;
    }

    @Implementation
    public static void unRegisterSystemMessageListener() {
        NativeCore.get().sysListener = null;
    }

    @Implementation
    public static void registerMessageListener(OnChatMsgListener listener) {
        NativeCore.get().chatListener = listener;
    }

    @Implementation
    public static void unRegisterMessageListener() {
        NativeCore.get().chatListener = null;
    }

    @Implementation
    public static void setMonitorConfig(long userId, String config) {
        // the monitor server is not reached: nothing to configure
    }

    @Implementation
    public static void onForeground(boolean isForeground) {
        NativeCore.get().foreground = isForeground;
    }

    @Implementation
    public static void onNetworkChange() {
        // the loopback link does not depend on the device's network
    }

    @Implementation
    public static void onNetworkChangeWithType(int networkType) {
        // the loopback link does not depend on the device's network
    }

    @Implementation
    public static String getSdkVersion() {
        return "standin-1.0";
    }

    @Implementation
    public static void registerSdkHelper(SdkHelperListener sdkHelperListener) {
        NativeCore.get().sdkHelper = sdkHelperListener;
    }

    @Implementation
    public static void unRegisterSdkHelper() {
        NativeCore.get().sdkHelper = null;
    }
}
