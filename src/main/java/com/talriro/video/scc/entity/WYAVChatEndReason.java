/*
 * Each constant carries a fixed Chinese label that getValue returns, while name() gives the
 * constant itself, so the two must not be mixed up.
 */
package com.talriro.video.scc.entity;

/** 通话结束原因 */
public enum WYAVChatEndReason {
    EMOTECANCEL("对方取消"), REMOTEREFUSE("对方拒绝"), REMOTEHANGUP("对方挂断"),
    DOCTORJOINEDTIMEOUT("医生超时未入会"), TELHANGUP("系统来电挂断"), NETDISCONNECT("IM连接断开"),
    STATUSERROR("状态错误"), NETISBROKEN("网络断开"), CHATDISCONNECT("通话断开");

    private final String value;

    WYAVChatEndReason(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
