/*
 * Callback of the existing-video query, with the found info on success or a message on failure.
 */
package com.talriro.video.scc.videotask;

import com.talriro.video.base.notify.ExistVideoInfoNotify;

/** Result of getExistVideoInfo. */
public interface WYAVGetExistVideoInfoBlock {
    void onSuccess(ExistVideoInfoNotify info);

    void onException(String msg);
}
