/*
 * Base for client managers: shares a main-thread Handler and a Gson, delegates binder checks to
 * the BinderManager singleton, and posts string results to a WDCallBack on the main thread.
 */
package com.talriro.jupiter.client;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.talriro.jupiter.callback.WDCallBack;

public class IManager {


    private static final String TAG = "IManager";
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public Gson mGson = new Gson();

    protected boolean checkBinder() {
        return checkBinder(null);
    }

    protected boolean checkBinder(WDCallBack callBack) {
        return BinderManager.getInstance().checkBinder(callBack);

    }

    protected void callBack(final WDCallBack callBack, final String data) {
        // A null callback drops the result; otherwise onSuccess always receives the data, whatever
        // it contains.
        if (callBack != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(data);
                }
            });
        }
    }

}
