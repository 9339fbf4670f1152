package com.talriro.video.scc.delegate;

import com.talriro.video.base.entity.WYAVUserInfo;

/**
 * Callbacks when a participant's audio starts or stops, given by tbUid and WYAVUserInfo.
 */
public interface WYAVChatAudioDelegate {
    void userAudioStart(int tbUid, WYAVUserInfo userInfo);
    void userAudioStop(int tbUid, WYAVUserInfo userInfo);
}
