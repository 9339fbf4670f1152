/*
 * Relays the web page's lifecycle events to every registered WebViewLifecycleCallback in the order
 * they were added. Like the other managers here, the last constructed object becomes the global
 * instance, and getInstance throws until one exists. Each event runs over the whole list under the
 * list's lock, and an exception from one callback is logged so that the rest still run. Callbacks
 * in this package depend on the relayed order: ProcessServiceHelper binds in onCreate and unbinds
 * in onDestroy, and WebNetworkListener joins network updates in onStart and leaves them in onStop.
 */
package com.talvetor.talriro.webkit.manager;

import com.talriro.devkit.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LifecycleManager implements WebViewLifecycleCallback {

    private static LifecycleManager instance;

    private final List<WebViewLifecycleCallback> listeners = new ArrayList<WebViewLifecycleCallback>();

    /**
     * Constructing a second manager redirects getInstance to it, and callbacks added to the old
     * one stop receiving events through it.
     */
    public LifecycleManager() {
        instance = this;
    }

    /**
     * Throws IllegalStateException if no manager has been constructed yet.
     */
    public static LifecycleManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("LifecycleManager has`t init!!!");
        }
        return instance;
    }

    /**
     * The same callback added twice gets every event twice; nothing removes duplicates.
     */
    public void addListener(WebViewLifecycleCallback listener) {
        listeners.add(listener);
    }

    /**
     * Leaves the instance in place, so later events reach an empty list.
     */
    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void onCreate() {
        // ProcessServiceHelper starts binding to the main process service from this event.
        synchronized (listeners) {
            LogUtils.info("LifecycleManager", "-- onCreate --");
            for(WebViewLifecycleCallback listener: listeners){
                try{
                    LogUtils.info("LifecycleManager", listener.getClass().getSimpleName() + " --> onCreate");
                    listener.onCreate();
                }catch (Exception e){
                    LogUtils.info("LifecycleManager", e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void onStart() {
        // WebNetworkListener subscribes to NetworkChangeManager from this event.
        synchronized (listeners) {
            LogUtils.info("LifecycleManager", "-- onStart --");
            for(WebViewLifecycleCallback listener: listeners){
                try{
                    LogUtils.info("LifecycleManager", listener.getClass().getSimpleName() + " --> onStart");
                    listener.onStart();
                }catch (Exception e){
                    LogUtils.info("LifecycleManager", e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Nothing in this package acts on resume; the event is still passed to every callback.
        synchronized (listeners) {
            LogUtils.info("LifecycleManager", "-- onResume --");
            for (WebViewLifecycleCallback listener : listeners) {
                try{
                    LogUtils.info("LifecycleManager", listener.getClass().getSimpleName() + " --> onResume");
                    listener.onResume();
                }catch (Exception e){
                    LogUtils.info("LifecycleManager", e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Forwarded the same way as resume, with per-callback error isolation.
        synchronized (listeners) {
            LogUtils.info("LifecycleManager", "-- onPause --");
            for(WebViewLifecycleCallback listener: listeners){
                try{
                    LogUtils.info("LifecycleManager", listener.getClass().getSimpleName() + " --> onPause");
                    listener.onPause();
                }catch (Exception e){
                    LogUtils.info("LifecycleManager", e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // WebNetworkListener unsubscribes here, so the page gets no network pushes while stopped.
        synchronized (listeners) {
            LogUtils.info("LifecycleManager", "-- onStop --");
            for(WebViewLifecycleCallback listener: listeners){
                try{
                    LogUtils.info("LifecycleManager", listener.getClass().getSimpleName() + " --> onStop");
                    listener.onStop();
                }catch (Exception e){
                    LogUtils.info("LifecycleManager", e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // ProcessServiceHelper unregisters its process killer and unbinds the service from this
        // event.
        synchronized (listeners) {
            LogUtils.info("LifecycleManager", "-- onDestroy --");
            for(WebViewLifecycleCallback listener: listeners){
                try{
                    LogUtils.info("LifecycleManager", listener.getClass().getSimpleName() + " --> onDestroy");
                    listener.onDestroy();
                }catch (Exception e){
                    LogUtils.info("LifecycleManager", e.getMessage(), e);
                }
            }
        }
    }
}
