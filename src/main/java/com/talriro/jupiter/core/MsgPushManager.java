/*
 * Relays chat messages, system messages and channel-status changes from WDNativeManager to
 * listeners passed in over AIDL. The constructor registers this object with the native layer for
 * all three streams. Each callback forwards to the matching AIDL listener. When that listener is
 * null or throws RemoteException, the same data goes out instead as a broadcast limited to the
 * app's own package, for WDPushBroadcast to pick up. The class also keeps the latest channel
 * status and wraps InfoUtils to store the current user id and token against the held context.
 */
package com.talriro.jupiter.core;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.talriro.jupiter.IWDChannelStatusListener;
import com.talriro.jupiter.IWDMessageListener;
import com.talriro.jupiter.IWDSystemMessageListener;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.callback.OnChannelStatusChangeListener;
import com.talriro.jupiter.callback.OnChatMsgListener;
import com.talriro.jupiter.callback.OnSysMsgListener;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.utils.InfoUtils;

public class MsgPushManager implements OnChannelStatusChangeListener, OnChatMsgListener, OnSysMsgListener {

    private static final String TAG = "MsgPushManager";

    /**
     * Extra keys shared with WDPushBroadcast, which reads them back when the AIDL listener is
     * absent or fails.
     */
    public static final String KEY_BROADCAST_MSG_CONTENT = "key_broadcast_msg_content";
    public static final String KEY_BROADCAST_MSG_TYPE = "key_broadcast_msg_type";
    public static final String KEY_BROADCAST_CHANNEL_STATUS = "key_broadcast_channel_status";

    private Context context;

    public void saveCurrentLoginUserId(String userId) {
        InfoUtils.updateClientCurrentUserId(context, userId);
    }

    public Context getCurrentContext() {
        return context;
    }

    public String getCurrentUserId() {
        return InfoUtils.getCurrentUserId(context);
    }

    public void clearCurrentUserInfo() {
        InfoUtils.removeCurrentUserInfo(context);
    }

    public void saveCurrentToken(String token) {
        InfoUtils.updateClientCurrentToken(context, token);
    }

    public String getCurrentUserToken() {
        return InfoUtils.getCurrentToken(context);
    }

    /**
     * Native registration happens here, before any AIDL listener is set, so anything that arrives
     * before registration goes out through the broadcast fallback.
     */
    public MsgPushManager(Context context) {
        this.context = context;
        WDNativeManager.registerMessageListener(this);
        WDNativeManager.registerSystemMessageListener(this);
        WDNativeManager.registerChannelStatusListener(this);
    }

    private IWDMessageListener chatMsgListener;
    private IWDSystemMessageListener sysMsgListener;
    private IWDChannelStatusListener channelStatusListener;

    /**
     * Registering again also re-registers with the native layer, which restores native delivery
     * after an unregister call.
     */
    public void registerChatMessageListener(IWDMessageListener msgListener) {
        chatMsgListener = msgListener;
        WDNativeManager.registerMessageListener(this);
    }

    /**
     * Also unregisters from WDNativeManager. Registering again later re-registers natively.
     */
    public void unRegisterChatMessageListener() {
        chatMsgListener = null;
        WDNativeManager.unRegisterMessageListener();
    }

    public void registerSystemMessageListener(IWDSystemMessageListener listener) {
        sysMsgListener = listener;
        WDNativeManager.registerSystemMessageListener(this);
    }

    public void unRegisterSystemMessageListener() {
        sysMsgListener = null;
        WDNativeManager.unRegisterSystemMessageListener();
    }

    public void registerChannelStatusListener(IWDChannelStatusListener listener) {
        channelStatusListener = listener;
        WDNativeManager.registerChannelStatusListener(this);
    }

    public void unRegisterChannelStatusListener() {
        channelStatusListener = null;
        WDNativeManager.unRegisterChannelStatusListener();
    }

    /**
     * Stays 0 until the first onChannelStatus call.
     */
    private int currentChannelStatus;

    public int getCurrentChannelStatus() {
        return currentChannelStatus;
    }

    /**
     * Each failure path sends -1 as the channel status, because a chat message carries no status.
     */
    @Override
    public void onMessageReceived(String message) {
        if (chatMsgListener != null) {
            try {
                chatMsgListener.onMessageReceived(message);
            } catch (RemoteException e) {
                e.printStackTrace();
                sendBroadcastMsgWhenAIDLFailed(MsgPushType.CHAT_MSG.getVal(), message, -1);
                Logs.logError(TAG, "onMessageReceived", "onMessageReceived >>> RemoteException");
            }
        } else {
            Logs.e(TAG, "onSystemMessageReceived  >>> chatMsgListener == null");
            sendBroadcastMsgWhenAIDLFailed(MsgPushType.CHAT_MSG.getVal(), message, -1);
        }
    }

    /**
     * These values are what gets written to KEY_BROADCAST_MSG_TYPE. WDPushBroadcast ignores -1, so
     * none of them may be -1.
     */
    public enum MsgPushType {

        CHAT_MSG(1),

        SYS_MSG(2),

        CHANNEL_STATUS(3);

        private int val;

        MsgPushType(int val) {
            this.val = val;
        }

        public int getVal() {
            return val;
        }

    }

    @Override
    public void onSystemMessageReceived(String message) {
        Logs.d(TAG, "onSystemMessageReceived  >>> " + message);
        if (sysMsgListener != null) {
            try {
                sysMsgListener.onSystemMessageReceived(message);
            } catch (RemoteException e) {
                e.printStackTrace();
                sendBroadcastMsgWhenAIDLFailed(MsgPushType.SYS_MSG.getVal(), message, -1);
                Logs.logError(TAG, "onSystemMessageReceived", "onSystemMessageReceived >>> RemoteException");
            }
        } else {
            Logs.e(TAG, "onSystemMessageReceived  >>> sysMsgListener == null");
            sendBroadcastMsgWhenAIDLFailed(MsgPushType.SYS_MSG.getVal(), message, -1);
        }
    }

    @Override
    public void onChannelStatus(int status) {
        // The status is stored before delivery, so getCurrentChannelStatus reflects it even when
        // the listener call fails.
        this.currentChannelStatus = status;
        if (channelStatusListener != null) {
            try {
                channelStatusListener.onChannelStatus(status);
            } catch (RemoteException e) {
                e.printStackTrace();
                // Status broadcasts carry null content, and the status itself goes in
                // KEY_BROADCAST_CHANNEL_STATUS.
                sendBroadcastMsgWhenAIDLFailed(MsgPushType.CHANNEL_STATUS.getVal(), null, status);
                Logs.logError(TAG, "onChannelStatus", "onChannelStatus >>> RemoteException");
            }
        } else {
            Logs.e(TAG, "onSystemMessageReceived  >>> channelStatusListener == null");
            sendBroadcastMsgWhenAIDLFailed(MsgPushType.CHANNEL_STATUS.getVal(), null, status);
        }
    }

    /**
     * The action ends with the app's package name, and setPackage confines delivery to that
     * package. A receiver gets the fallback only if it is registered for this exact action string.
     */
    private void sendBroadcastMsgWhenAIDLFailed(int msgType, String msgContent, int chanelStatus) {
        String action = "com.jupiter.push.msg.action_" + context.getPackageName();
        Logs.d(TAG, "sendBroadcastMsgWhenAIDLFailed >>> action:" + action);
        Intent intent = new Intent("com.jupiter.push.msg.action_" + context.getPackageName());
        intent.putExtra(KEY_BROADCAST_MSG_TYPE, msgType);
        intent.putExtra(KEY_BROADCAST_MSG_CONTENT, msgContent);
        intent.putExtra(KEY_BROADCAST_CHANNEL_STATUS, chanelStatus);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
