/*
 * Engine settings with defaults: profile 2 for local and subscribed video, mirrored preview, debug
 * and performance evaluation off.
 */
package com.talriro.video.scc.entity;

/** 引擎配置: profiles 0-4 */
public class WYAVSccVideoConfig {
    public int localVideoProfile = 2;
    public int subscribeVideoProfile = 2;
    public boolean isPreviewMirrorDisplay = true;
    public boolean isDebug;
    public boolean isEvaluateDevicePerformance;
}
