/*
 * Callbacks for bad local or remote network quality and for closing the camera.
 */
package com.talriro.video.scc.delegate;

public interface WYAVChatNetQualityDelegate {
    void onLocalNetQualityBad();
    void didNeedCloseCamera();
    void onRemoteNetQualityBad();
}
