/*
 * Holds the Context it is given, for use as the Mars AppLogic callback.
 */
package com.talriro.jupiter.utils;

import android.content.Context;

import com.tencent.mars.app.AppLogic;

/**
 * Callback handed to Mars AppLogic in the IM service process.
 */
public class AppCallback implements AppLogic.ICallBack {

    private Context context;

    public AppCallback(Context context) {
        this.context = context;
    }
}
