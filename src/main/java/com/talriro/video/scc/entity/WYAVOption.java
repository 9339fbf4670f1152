/*
 * Call options; both booleans default to false and both render modes to HIDDEN unless set.
 */
package com.talriro.video.scc.entity;

/** 接听/入会选项 */
public class WYAVOption {
    /** 静默入会: no local media until videoOnline() */
    public boolean isSilence;
    /** 入会时静音 */
    public boolean isMute;
    public WYVideoRenderMode localRenderMode = WYVideoRenderMode.HIDDEN;
    public WYVideoRenderMode subscribeRenderMode = WYVideoRenderMode.HIDDEN;
}
