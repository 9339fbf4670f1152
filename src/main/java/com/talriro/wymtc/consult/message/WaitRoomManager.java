/*
 * Keeps a synchronized, duplicate-free list of listeners and replays each new order to them on the
 * main looper, so callers may dispatch from any thread.
 */
package com.talriro.wymtc.consult.message;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands new-order messages to the screens that show the waiting room, on the main thread.
 */
public class WaitRoomManager {

    public interface WaitRoomListener {
        /** A new order arrived for the hospital with this uuid. */
        void onNewOrder(String hospitalUuid);
    }

    private final List<WaitRoomListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public synchronized void addListener(WaitRoomListener listener) {
        // Adding the same listener twice is ignored, so each listener is called once per order.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(WaitRoomListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener about a new order of the hospital. */
    public void dispatchNewOrder(final String hospitalUuid) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<WaitRoomListener> copy;
                // Listeners are copied under the lock and called outside it, so one may add or
                // remove itself during the callback without a ConcurrentModificationException.
                synchronized (WaitRoomManager.this) {
                    copy = new ArrayList<>(listeners);
                }
                for (WaitRoomListener listener : copy) {
                    listener.onNewOrder(hospitalUuid);
                }
            }
        });
    }
}
