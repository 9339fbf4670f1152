/*
 * Static native bindings for the SDK core: initialization with a WDConfigInner, login info,
 * logout, foreground and network change notices, monitor config, version lookup and registration
 * of listeners. Each listener kind has a register call that takes the listener and an unRegister
 * call that takes no argument. logout is the only call here that reports through an ICallBack.
 * getSdkVersion returns its string directly.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.OnChannelStatusChangeListener;
import com.talriro.jupiter.callback.OnChatMsgListener;
import com.talriro.jupiter.callback.OnSysMsgListener;
import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.local.SdkHelperListener;

public class WDNativeManager extends INativeManager{
    public static native void init(WDConfigInner wdConfigInner);

    /**
     * Hands account, token, app key, resource and imei to the native layer as separate strings in
     * one call.
     */
    public static native void setLoginInfo(String account, String token, String appKey, String resource, String imei);
    public static native void logout(ICallBack cb);
    public static native void registerChannelStatusListener(OnChannelStatusChangeListener listener);
    public static native void unRegisterChannelStatusListener();
    public static native void registerSystemMessageListener(OnSysMsgListener listener);
    public static native void unRegisterSystemMessageListener();
    public static native void registerMessageListener(OnChatMsgListener listener);
    public static native void unRegisterMessageListener();
    public static native void setMonitorConfig(long userId, String config);
    public static native void onForeground(boolean isForeground);
    public static native void onNetworkChange();
    /**
     * Variant of onNetworkChange that also passes an int network type.
     */
    public static native void onNetworkChangeWithType(int networkType);
    private static final String TAG = "WDNativeManager";
    public static native String getSdkVersion();
    public static native void registerSdkHelper(SdkHelperListener sdkHelperListener);
    public static native void unRegisterSdkHelper();
}
