/*
 * Watches system connectivity broadcasts and passes each change on to registered listeners. The
 * single instance held by Holder is both the receiver that gets registered and the owner of the
 * listener list, so register, addListener and removeListener all act on the same object.
 * Broadcasts arrive only after register has run, and listeners can be added before or after that.
 * On each connectivity broadcast the current network type is read, and every listener gets either
 * onNetDisconnected or onNetConnected.
 */
package com.talriro.devkit.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;

import com.talriro.devkit.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetWorkStateReceiver extends BroadcastReceiver {

    private final List<NetListener> listeners = new ArrayList<>();

    /**
     * This static flag stops the receiver from being registered twice. It is reset when
     * registration throws, so a later call can retry.
     */
    private static AtomicBoolean registered = new AtomicBoolean(false);

    @Override
    public void onReceive(Context context, Intent intent) {
        //如果相等的话就说明网络状态发生了变化
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetType netType = NetUtil2.getNetType(context);
            notifyListeners(netType);
        }
    }

    public static void register(@NonNull Context context) {

        // compareAndSet lets only the first of several concurrent callers register; the other
        // callers reach the warning branch.
        if (registered.compareAndSet(false, true)) {
            try {
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                // The application context is preferred so the registration is not bound to a
                // short-lived activity; the given context is used only if it is null.
                Context appContext = context.getApplicationContext();
                (appContext != null ? appContext : context).registerReceiver(Holder.instance, filter);
            } catch (Exception e) {
                LogUtils.errorWithThrowable("NetWorkStateReceiver", e.getMessage(), e);
                registered.set(false);
            }
        } else {
            LogUtils.warn("NetWorkStateReceiver", "CONNECTIVITY_ACTION already registered");
        }
    }

    /**
     * Holder is an initialization-on-demand holder: the JVM creates the instance, thread-safely,
     * the first time Holder is accessed.
     */
    private static class Holder {
        private static final NetWorkStateReceiver instance = new NetWorkStateReceiver();
    }

    public static void addListener(NetListener registerListener) {
        if (registerListener != null) {
            if (Holder.instance.listeners != null) {
                synchronized (Holder.instance.listeners) {
                    // Duplicates are ignored, so a listener is notified at most once per
                    // broadcast.
                    if (!Holder.instance.listeners.contains(registerListener)) {
                        Holder.instance.listeners.add(registerListener);
                    }
                }
            }
        }
    }

    public static void removeListener(NetListener registerListener) {
        if (registerListener != null) {
            if (Holder.instance.listeners != null) {
                synchronized (Holder.instance.listeners) {
                    if (Holder.instance.listeners.contains(registerListener)) {
                        Holder.instance.listeners.remove(registerListener);
                    }
                }
            }
        }
    }

    /**
     * NETWORK_NO maps to onNetDisconnected, and any other type maps to onNetConnected. Iterating
     * over a copy lets a callback add or remove listeners without a
     * ConcurrentModificationException. A listener that throws is logged and the remaining
     * listeners still run.
     */
    private void notifyListeners(NetType netType) {
        synchronized (listeners) {
            if (netType == NetType.NETWORK_NO) {
                for (NetListener listener : new ArrayList<>(listeners)) {
                    try {
                        listener.onNetDisconnected();
                    } catch (Exception e) {
                        LogUtils.errorWithThrowable("NetWorkStateReceiver", e.getMessage(), e);
                    }
                }
            } else {
                for (NetListener listener : new ArrayList<>(listeners)) {
                    try {
                        listener.onNetConnected(netType);
                    } catch (Exception e) {
                        LogUtils.errorWithThrowable("NetWorkStateReceiver", e.getMessage(), e);
                    }
                }
            }
        }
    }
}
