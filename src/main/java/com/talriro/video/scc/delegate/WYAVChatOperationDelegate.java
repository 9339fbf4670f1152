/*
 * Receives snapshot frames as raw bytes with size and SccVideoFormat, tagged by uid and sourceId.
 */
package com.talriro.video.scc.delegate;

import tb.sccengine.scc.dataformat.SccVideoFormat;

public interface WYAVChatOperationDelegate {
    void userOnSnapshot(String uid, String sourceId, byte[] data, int size, SccVideoFormat format);
}
