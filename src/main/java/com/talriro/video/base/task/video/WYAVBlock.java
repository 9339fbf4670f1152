/*
 * Success-or-message callback for SDK operations that finish asynchronously.
 */
package com.talriro.video.base.task.video;

/** Result of an SDK call that completes later. */
public interface WYAVBlock {
    void onSuccess();

    void onException(String msg);
}
