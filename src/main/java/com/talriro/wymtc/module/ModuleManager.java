/*
 * Routes each business push through the registered listeners. dispatch takes a snapshot of the
 * list, lets each listener's parseMessage decide on the caller's thread, and posts onMessage to
 * the main thread. Listeners are visited by priority, HIGH then NORMAL then LOW, and in
 * registration order within one priority, so main-thread delivery keeps that order.
 */
package com.talriro.wymtc.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands business pushes (module name, message type, JSON data) to the registered module
 * listeners: each listener parses the push, and those that return a message get it on the main
 * thread, high priority first.
 */
public class ModuleManager {

    private static final String TAG = "ModuleManager";
    private static ModuleManager instance;

    private final List<ModuleListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    /**
     * Ignores null and any listener already present by equals, so registering twice still delivers
     * once per push.
     */
    public synchronized void register(ModuleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that is not present does nothing. A dispatch already under way may still
     * deliver to it, since it works on a copy.
     */
    public synchronized void unregister(ModuleListener listener) {
        listeners.remove(listener);
    }

    /** Delivers one push to every listener that accepts it. */
    public void dispatch(final Context context, String module, String msgtype, String data) {
        List<ModuleListener> targets;
        // The copy is taken under the lock and walked outside it, so listeners can register or
        // unregister during a dispatch without disturbing the loop.
        synchronized (this) {
            targets = new ArrayList<>(listeners);
        }
        // E.g. A (LOW), B (HIGH) and C (HIGH), registered in that order, are parsed B, C, A, and
        // their onMessage runs are queued in the same order.
        for (ModuleListener.Priority priority : ModuleListener.Priority.values()) {
            for (final ModuleListener listener : targets) {
                if (listener.getPriority() != priority) {
                    continue;
                }
                final ModuleMessage message;
                try {
                    message = listener.parseMessage(module, msgtype, data);
                } catch (JSONException e) {
                    Log.w(TAG, "bad push for " + module, e);
                    continue;
                }
                if (message == null) {
                    continue;
                }
                // A parser may leave the module unset; it is then filled in from the push's module
                // name.
                if (message.getModule() == null) {
                    message.setModule(module);
                }
                // onMessage runs later on the main thread with the context given to dispatch, so
                // that context is held until the post runs.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessage(context, message);
                    }
                });
            }
        }
    }

    /** A module's side of the pushes. */
    public interface ModuleListener {

        Priority getPriority();

        DisplayMode getDisplayMode();

        void onMessage(Context context, ModuleMessage message);

        /** Returns null for a push this listener does not handle. */
        ModuleMessage parseMessage(String module, String msgtype, String data) throws JSONException;

        enum Priority {
            HIGH, NORMAL, LOW
        }

        /** VISIBLE_MODE: only while the listener's page is shown; ALWAYS_MODE: at any time. */
        enum DisplayMode {
            VISIBLE_MODE, ALWAYS_MODE
        }
    }
}
