/*
 * Fans one activity's lifecycle callbacks out to a list of LifecycleListener objects. The owner
 * registers listeners with addListener, then calls onActivityCreated, onActivityRestored or
 * onNewIntent. Each of these walks the list in registration order while holding the lock object,
 * and forwards the same arguments to every listener. A listener may remove itself from inside its
 * callback without the next listener being skipped.
 */
package com.talriro.wymtc.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher implements LifecycleListener {
    List<LifecycleListener> listeners = new ArrayList<LifecycleListener>();
    final Object lock = new Object();
    private final AppCompatActivity activity;

    public LifecycleDispatcher(AppCompatActivity activity){
        this.activity = activity;
    }

    public void addListener(LifecycleListener listener){
        listeners.add(listener);
    }

    public void removeListener(LifecycleListener listener){
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState, Intent intent) {
        List<LifecycleListener> listenerList = listeners;
        // An index loop is used because an iterator would throw ConcurrentModificationException
        // when a listener removes itself partway through the walk.
        synchronized (lock){
            for(int i=0; i<listenerList.size(); i++){
                LifecycleListener listener = listenerList.get(i);
                listener.onActivityCreated(savedInstanceState, intent);
                // If the listener just called removed itself, the later entries shifted down one
                // place, and stepping i back keeps the next one from being skipped. For example,
                // with [A, B] and A removing itself at i=0, i returns to 0 and B, now at index 0,
                // is called next.
                if(!listenerList.contains(listener)){
                    i--;
                }
            }
        }
    }

    @Override
    public void onActivityRestored(@Nullable Bundle savedInstanceState, Intent intent) {
        List<LifecycleListener> listenerList = listeners;
        synchronized (lock){
            for(int i=0; i<listenerList.size(); i++){
                LifecycleListener listener = listenerList.get(i);
                listener.onActivityRestored(savedInstanceState, intent);
                if(!listenerList.contains(listener)){
                    i--;
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        List<LifecycleListener> listenerList = listeners;

        synchronized (lock){
            for(int i=0; i<listenerList.size(); i++){
                LifecycleListener listener = listenerList.get(i);
                listener.onNewIntent(intent);
                if(!listenerList.contains(listener)){
                    i--;
                }
            }
        }
    }
}
