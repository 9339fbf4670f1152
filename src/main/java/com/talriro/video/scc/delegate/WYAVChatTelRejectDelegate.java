/*
 * Single no-argument callback, onTelRejectInvitation, carrying no invitation details.
 */
package com.talriro.video.scc.delegate;

public interface WYAVChatTelRejectDelegate {
    void onTelRejectInvitation();
}
