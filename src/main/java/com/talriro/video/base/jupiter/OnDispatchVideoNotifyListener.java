/*
 * Callback contract through which a provider's video notifies are delivered, together with a
 * Context.
 */
package com.talriro.video.base.jupiter;

import android.content.Context;

import com.talriro.video.base.notify.VideoNotify;

/** Receives the video notifies of one provider. */
public interface OnDispatchVideoNotifyListener {
    void onReceiveVideoNotify(Context context, VideoNotify notify);
}
