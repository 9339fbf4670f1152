/*
 * Stateless singleton that turns a VideoEndMessage into an intent broadcast, each field becoming
 * an extra under its own name.
 */
package com.talriro.video.base.tool;

import android.content.Context;
import android.content.Intent;

import com.talriro.video.base.notify.VideoEndMessage;

/** Tells the host app (broadcast in its own package) that a call left a message. */
public class VideoMeaasgeBroadcastMgr {
    public static final String ACTION = "com.talriro.video.action_VIDEO_END_MESSAGE";
    private static final VideoMeaasgeBroadcastMgr instance = new VideoMeaasgeBroadcastMgr();

    public static VideoMeaasgeBroadcastMgr getInstance() {
        return instance;
    }

    public void sendBroadcast(Context context, VideoEndMessage message) {
        // setPackage limits delivery to receivers inside the app's own package.
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        // Receivers must read with the same keys and types: int type and status, long sendId,
        // boolean isLaunch, strings for the rest.
        intent.putExtra("type", message.type);
        intent.putExtra("bizType", message.bizType);
        intent.putExtra("sendId", message.sendId);
        intent.putExtra("status", message.status);
        intent.putExtra("msg", message.msg);
        intent.putExtra("isLaunch", message.isLaunch);
        context.sendBroadcast(intent);
    }
}
