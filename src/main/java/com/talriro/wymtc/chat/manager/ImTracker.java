/*
 * Sends a click-tracking broadcast, built by AppTrackManager, for a chat event and a consult order
 * key.
 */
package com.talriro.wymtc.chat.manager;

import android.content.Context;

import com.talriro.devkit.apptrack.AppTrackManager;

/** Click tracking of the chat pages: the event, labelled with the consult order. */
public class ImTracker {

    private static final ImTracker INSTANCE = new ImTracker();

    public static ImTracker getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String event, String orderKey) {
        context.sendBroadcast(AppTrackManager.getInstance(context)
                .createClickIntent(event, orderKey == null ? "" : orderKey));
    }

    public void onEvent(Context context, String event, String orderKey) {
        // Same as track; both names lead to one broadcast.
        track(context, event, orderKey);
    }
}
