/*
 * Start and stop callbacks for a participant's video, each naming tbUid, sourceId and
 * WYAVUserInfo.
 */
package com.talriro.video.scc.delegate;

import com.talriro.video.base.entity.WYAVUserInfo;

public interface WYAVChatVideoDelegate {
    void userVideoStart(int tbUid, String sourceId, WYAVUserInfo userInfo);
    void userVideoStop(int tbUid, String sourceId, WYAVUserInfo userInfo);
}
