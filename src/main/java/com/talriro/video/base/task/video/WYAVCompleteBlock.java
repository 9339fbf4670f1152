/*
 * Two-way callback for signalling requests: reply JSON on success, the exception on failure.
 */
package com.talriro.video.base.task.video;

import org.json.JSONObject;

/** Result of a signalling request: the server's reply or the failure. */
public interface WYAVCompleteBlock {
    void onSuccess(JSONObject response);

    void onException(Exception e);
}
