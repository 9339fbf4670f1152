/*
 * getValue gives the server text, and AUDIO maps to "voice", not its lowercase name.
 */
package com.talriro.video.scc.entity;

/** 视频 / 语音, value as the server's model. */
public enum WYAVChatType {
    VIDEO("video"), AUDIO("voice");

    private final String value;

    WYAVChatType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
