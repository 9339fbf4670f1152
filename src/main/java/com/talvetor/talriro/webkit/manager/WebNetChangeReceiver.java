/*
 * Turns the system connectivity broadcast into a small JSON state and publishes it through
 * NetworkChangeManager on type 1, where web pages pick it up. A single receiver held by a lazy
 * holder class is used for registration, and failures while registering are only logged.
 */
package com.talvetor.talriro.webkit.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.ui.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：网络状态广播监听者
 */
public class WebNetChangeReceiver extends BroadcastReceiver {

    /**
     * Registers the shared holder instance, so code calling register cannot create separate
     * receivers.
     */
    public static void register(@NonNull Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(NetChangeReceiverHolder.INSTANCE, intentFilter);
        } catch (Exception e) {
            LogUtils.debug("WebNetChangeReceiver", e.getMessage(),e);
        }
    }

    /**
     * The nested class is loaded on first use of INSTANCE, so the receiver is created lazily and
     * the JVM's class initialisation guards its creation.
     */
    private static class NetChangeReceiverHolder {
        private static final WebNetChangeReceiver INSTANCE = new WebNetChangeReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // CONNECTIVITY_ACTION is the only action registered, and this check ignores anything else
        // delivered directly.
        if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            //收到网络状态改变的广播
            String type = NetworkUtils.getNetworkType(context);
            // An empty network type maps to 0, "WIFI" to 1, and anything else to 2: "4G" is sent
            // as {"type":2}.
            int state = 1;
            if ("".equals(type)) {
                state = 0;
            } else if (!"WIFI".equals(type)) {
                state = 2;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", state);
                String jsonstr = jsonObject.toString();
                // Only listeners whose getType returns 1 receive this JSON.
                NetworkChangeManager.getInstance().notifyNetworkChange(1, jsonstr);
            } catch (JSONException e) {
                LogUtils.info("WebNetChangeReceiver", e.getMessage(), e);
            }
        }
    }
}
