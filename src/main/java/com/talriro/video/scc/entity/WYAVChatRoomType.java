/*
 * Two room kinds; getValue, not name(), gives the lowercase strings the server takes.
 */
package com.talriro.video.scc.entity;

/** 房间类型: 1对1 / 多人, value as the server's roomType. */
public enum WYAVChatRoomType {
    P2P("p2p"), MULTI("multi");

    private final String value;

    WYAVChatRoomType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
