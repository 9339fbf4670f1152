/*
 * Broadcast receiver that starts NetMonitorService when it gets the repeat action and NetMonitor
 * has been initialized.
 */
package com.talvetor.netmonitor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvetor.netmonitor.NetMonitor;

/**
 * 开启后台数据上传service
 *
 */
public class NetMonitorReceiver extends BroadcastReceiver {
    private String tag = "NetMonitorReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.talvetor.netmonitor.reaptaction") && NetMonitor.initialized) {
            // Any Throwable from starting the service is swallowed, so onReceive returns normally.
            try {
                NetMonitorService.start(context);
            } catch (Throwable e) {
            }
        }
    }
}
