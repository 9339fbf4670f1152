/*
 * Volume reports for local playback, local recording, and each remote participant by tbUid.
 */
package com.talriro.video.scc.delegate;

import com.talriro.video.base.entity.WYAVUserInfo;

public interface WYAVChatVoiceDelegate {
    void localAudioPlayVolume(int volume);
    void localRecordVolume(int volume);
    void userAudioVolume(int volume, int tbUid, WYAVUserInfo userInfo);
}
