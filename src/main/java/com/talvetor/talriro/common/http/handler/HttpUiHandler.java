/*
 * Lets requests drive the app's loading dialog and error toasts through one interface; BaseRequest
 * calls createLoading right before showLoading.
 */
package com.talvetor.talriro.common.http.handler;

import android.app.Activity;

/**
 * The loading dialog and the toasts of requests. Called on the main thread; every showLoading is
 * followed by one dismissLoading.
 */
public interface HttpUiHandler {

    void createLoading(Activity activity);

    void showLoading();

    void dismissLoading();

    void showToast(String message);
}
