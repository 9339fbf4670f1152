/*
 * Dispatches each lifecycle event to the matching BasePresenter hook, with one hook for each of
 * the six events from ON_CREATE to ON_DESTROY.
 */
package com.talriro.wymtc.mvp;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BasePresenter_LifecycleAdapter implements GeneratedAdapter {
    /**
     * The presenter whose hooks are called; it is fixed at construction.
     */
    final BasePresenter mReceiver;

    BasePresenter_LifecycleAdapter(BasePresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Without a logger every matching hook is called. With a logger, a hook runs only if
        // approveCall returns true for that hook's name.
        boolean hasLogger = logger != null;
        // Calls flagged onAny do nothing, because no hook is bound to ON_ANY. Events outside the
        // six listed also fall through without a call.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_CREATE) {
                if (!hasLogger || logger.approveCall("onCreate", 1)) {
                    this.mReceiver.onCreate();
                }
            } else if (event == Lifecycle.Event.ON_START) {
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    this.mReceiver.onStart();
                }
            } else if (event == Lifecycle.Event.ON_RESUME) {
                if (!hasLogger || logger.approveCall("onResume", 1)) {
                    this.mReceiver.onResume();
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                if (!hasLogger || logger.approveCall("onPause", 1)) {
                    this.mReceiver.onPause();
                }
            } else if (event == Lifecycle.Event.ON_STOP) {
                if (!hasLogger || logger.approveCall("onStop", 1)) {
                    this.mReceiver.onStop();
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                    this.mReceiver.onDestroy();
                }
            }

        }
    }
}
