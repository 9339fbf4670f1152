/*
 * Holds the process-wide list of network change listeners and hands each notification only to
 * listeners whose declared type equals the notification's type. WebNetChangeReceiver sends on type
 * 1, and WebNetworkListener adds itself on start and removes itself on stop. A JSONException from
 * one listener is logged, and the remaining listeners still receive the notification.
 */
package com.talvetor.talriro.webkit.manager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.application.NetworkChangeListener;

/**
 * <pre>
 * 描述：网络变化回调管理
 * </pre>
 */

public class NetworkChangeManager {

    private final List<NetworkChangeListener> listeners = new ArrayList<>();

    private static NetworkChangeManager instance;

    private NetworkChangeManager() {

    }

    /**
     * The synchronized method makes lazy creation yield a single manager even under concurrent
     * first calls.
     */
    public static synchronized NetworkChangeManager getInstance() {
        if (instance == null) {
            instance = new NetworkChangeManager();
        }
        return instance;
    }

    /**
     * 添加网络变化回调
     *
     * @param callback 网络回调
     */
    public void addListener(NetworkChangeListener callback) {
        // Adding the same listener twice makes it receive each notification twice.
        listeners.add(callback);
    }

    /**
     * 移除网络变化回调
     *
     * @param callback 网络回调
     */
    public void removeListener(NetworkChangeListener callback) {
        // List.remove drops only the first matching occurrence, so a listener added twice stays
        // once.
        listeners.remove(callback);
    }

    /**
     * 网络变化通知
     *
     * @param type 类型
     * @param json 结果
     */
    public void notifyNetworkChange(int type, String json) {
        for (NetworkChangeListener listener : listeners) {
            // Listeners of any other type are skipped entirely: a call with type 1 reaches only
            // listeners whose getType returns 1.
            if (listener.getType() == type) {
                try {
                    listener.onNetworkChange(json);
                } catch (JSONException e) {
                    LogUtils.info("NetworkChangeManager", e.getMessage(), e);
                }
            }
        }
    }


}
