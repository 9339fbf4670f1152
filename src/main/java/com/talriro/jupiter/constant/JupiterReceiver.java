/*
 * Dynamically registered receiver with two jobs. On connectivity broadcasts it classifies the
 * active network into a NetType description and hands the matching NetType to WDNativeManager. On
 * the keep-alive action it starts WDService again. register and unRegister must be paired on the
 * same Context, because unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
package com.talriro.jupiter.constant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.log.Logs;

/**
 * Registered by WDService. Passes network changes on to the native layer, and restarts WDService
 * on the keep-alive alarm.
 */
public class JupiterReceiver extends BroadcastReceiver {

    private static final String TAG = "JupiterReceiver";

    /**
     * Custom action string, matched in onReceive. Because the receiver is registered at runtime,
     * this broadcast reaches it only between register and unRegister.
     */
    public static final String ACTION_KEEP_ALIVE = "com.jupiter.push.keepAlive.action";

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(ACTION_KEEP_ALIVE);
        // One receiver instance serves both actions; onReceive tells them apart by the intent
        // action.
        context.registerReceiver(this, filter);
    }

    public void unRegister(Context context) {
        // Call at most once per register, with the same Context that registered the receiver.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            String net = getNetDesc(context);
            Logs.d(TAG, "network changed >>> " + net);
            // The description from getNetDesc is turned back into a NetType before the native
            // call, so getNetDesc must only return strings that NetType.getNetType knows.
            WDNativeManager.onNetworkChangeWithType(NetType.getNetType(net));
        } else if (ACTION_KEEP_ALIVE.equals(action)) {
            // startService on a running service only delivers a new start command, so repeated
            // keep-alive broadcasts do not create extra instances.
            context.startService(new Intent(context, WDService.class));
        }
    }

    /**
     * Gives the NetType description of the active network: "WIFI", "2G", "3G", "4G" or
     * "NO_NET".
     */
    private String getNetDesc(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as no network.
        if (info == null || !info.isConnected()) {
            return NetType.NO_NET.net;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI.net;
        }
        // Any connected network that is not Wi-Fi is classed by its telephony subtype.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetType.MOBILE_2G.net;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.MOBILE_4G.net;
            // Everything not listed above falls here, including NETWORK_TYPE_UMTS and
            // NETWORK_TYPE_UNKNOWN, so it reports 3G.
            default:
                return NetType.MOBILE_3G.net;
        }
    }
}
