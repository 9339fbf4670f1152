/*
 * Maps the native layer's integer link states to named constants and back. getChannelStatusByVal
 * searches values() in declaration order, so 2 gives Connected and an unlisted code such as 7
 * gives Unknown.
 */
package com.talriro.jupiter.constant;

/**
 * State of the long link to the IM server, as reported by the native layer.
 */
public enum ChannelStatus {

    Unknown(-1), // 未知状态
    Disconnected(0), // 未连接
    Connecting(1), // 连接中
    Connected(2), // 已连接
    ConnectFailed(3); // 连接失败

    private int val;

    ChannelStatus(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    /**
     * An unknown code gives Unknown, never null.
     */
    public static ChannelStatus getChannelStatusByVal(int val) {
        // Linear search over five constants; each val must stay unique or the first match wins.
        for (ChannelStatus status : values()) {
            if (status.val == val) {
                return status;
            }
        }
        return Unknown;
    }
}
