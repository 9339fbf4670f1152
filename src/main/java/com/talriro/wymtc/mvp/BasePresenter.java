/*
 * Base presenter that holds its view and exposes no-op hooks, which run on the matching lifecycle
 * events once the presenter is registered as an observer. Subclasses override the hooks they need.
 */
package com.talriro.wymtc.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;

public class BasePresenter<T extends MvpView> implements LifecycleObserver {

    /**
     * Set once in the constructor and returned by getView.
     */
    T view;

    public BasePresenter(T view) {
        this.view = view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    /**
     * Not bound to a lifecycle event; BaseMVPActivity calls it from onSaveInstanceState.
     */
    public void saveState(Bundle outState) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {

    }


    public T getView() {
        return view;
    }
}
