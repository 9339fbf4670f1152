/*
 * Single callback delivering an incoming invitation as a WYAVOrderInfo.
 */
package com.talriro.video.scc.delegate;

import com.talriro.video.scc.entity.WYAVOrderInfo;

public interface WYAVChatReceiveDelegate {
    void didReceiveChatInvitation(WYAVOrderInfo orderInfo);
}
