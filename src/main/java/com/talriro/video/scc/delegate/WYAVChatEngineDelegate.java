package com.talriro.video.scc.delegate;

import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.scc.WYAVChatSession;
import com.talriro.video.scc.entity.WYAVChatEndReason;

/**
 * Call lifecycle callbacks: initialization and connection results with int codes, participants
 * joining, leaving or refusing, chatWillEnd with the session, and chatDidEnd with a
 * WYAVChatEndReason and message.
 */
public interface WYAVChatEngineDelegate {
    void didInitializeFailed(int code);
    void chatIsConnecting();
    void didChatConnectFailed(int code);
    void didChatConnected(int tbUid);
    void didUserJoined(int tbUid, String displayName, WYAVUserInfo userInfo);
    void didUserLeft(int tbUid, WYAVUserInfo userInfo);
    void didUserRefusedInvitation(WYAVUserInfo userInfo, String msg);
    void chatWillEnd(WYAVChatSession session);
    void chatDidEnd(WYAVChatEndReason reason, String msg);
}
