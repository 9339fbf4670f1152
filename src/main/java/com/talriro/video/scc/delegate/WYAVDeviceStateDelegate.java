/*
 * Reports a device's state change as deviceId with int type and state.
 */
package com.talriro.video.scc.delegate;

public interface WYAVDeviceStateDelegate {
    void videoDeviceStateChange(String deviceId, int type, int state);
}
