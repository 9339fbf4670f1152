/*
 * Single callback reporting headset plug changes as an int state.
 */
package com.talriro.video.scc.delegate;

public interface WYAVChatHeadsetDelegate {
    void headsetPlugState(int state);
}
