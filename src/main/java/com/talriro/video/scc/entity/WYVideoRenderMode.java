/*
 * Three render modes; the engine takes getValue, whose numbers the constructor sets explicitly
 * rather than taking from declaration order.
 */
package com.talriro.video.scc.entity;

/** 渲染模式, value as the engine's render mode. */
public enum WYVideoRenderMode {
    HIDDEN(0), FIT(1), ADAPTIVE(2);

    private final int value;

    WYVideoRenderMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
