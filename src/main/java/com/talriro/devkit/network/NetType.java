/*
 * These are the values that NetUtil2.getNetType returns; AppTrackManager reports their names.
 */
package com.talriro.devkit.network;

/**
 * 网络类型, NETWORK_NO 表示无网络
 */
public enum NetType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
