/*
 * Lets a forwarded WeChat response reach the share code. register listens for a broadcast whose
 * action is the package name from ShareApi.init plus a fixed suffix. onReceive takes the Intent
 * stored in the "data" extra and passes it to ShareApi.handleIntent. register and unregister act
 * on the stored context and must be paired.
 */
package com.talriro.wymtc.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 接收转发来的微信回调 Intent（extra "data"），交给 ShareApi 处理
 */
public class WXBackReceiver extends BroadcastReceiver {
    private Context context;

    public WXBackReceiver(Context context) {
        this.context = context;
    }

    public static String getAction() {
        return ShareApi.packageName + ".WX_BACK_FOR_REMOTE_ACTION";
    }

    public void register() {
        IntentFilter filter = new IntentFilter(getAction());
        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing extra gives null, which is still passed on; any exception thrown while
            // handling is printed and swallowed.
            Intent data = intent.getParcelableExtra("data");
            ShareApi.handleIntent(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
