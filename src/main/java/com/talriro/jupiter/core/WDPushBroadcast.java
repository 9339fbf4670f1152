/*
 * Receives the fallback broadcast that MsgPushManager sends when AIDL delivery fails, and passes
 * the message type, content and channel status to BinderManager.dealPushMsg.
 */
package com.talriro.jupiter.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talriro.jupiter.client.BinderManager;

/**
 * Aidl失效时，兼容使用
 */
public class WDPushBroadcast extends BroadcastReceiver {

    private static final String TAG = "WDPushBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        int msgType = intent.getIntExtra(MsgPushManager.KEY_BROADCAST_MSG_TYPE, -1);
        // A missing type yields -1, and the intent is dropped. A missing channel status defaults
        // to -1, the same value that chat and system broadcasts carry.
        if (msgType != -1) {
            String msgContent = intent.getStringExtra(MsgPushManager.KEY_BROADCAST_MSG_CONTENT);
            int channelStatus = intent.getIntExtra(MsgPushManager.KEY_BROADCAST_CHANNEL_STATUS, -1);
            BinderManager.getInstance().dealPushMsg(msgType, msgContent, channelStatus);
        }
    }
}
