/*
 * Reference-counts concurrent loading requests around a single dialog. createLoading binds the
 * dialog to an activity, each showLoading shows it if hidden and increments the count, and each
 * dismissLoading decrements the count, closing the dialog only when it reaches zero. createLoading
 * must run before showLoading, because a closed dialog is nulled and a later show then only logs
 * an error. A single reused Toast shows messages using the application context.
 */
package com.talriro.wyhcg.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

import com.talvetor.talriro.common.http.handler.HttpUiHandler;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wyhcg.R;
import com.talriro.wymtc.ui.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class LoadingHandler implements HttpUiHandler {
    //状态
    private AtomicInteger loadingCount;
    //上下文
    private Application app;
    /**
     * Held weakly so the handler does not keep the activity from being collected.
     */
    private WeakReference<Activity> activityRef;
    //dialog状态提示
    private AlertDialog dialog;
    private Toast toast;

    public LoadingHandler(Application app) {
        this.app = app;
        this.loadingCount = new AtomicInteger(0);
    }

    private void resetLoadingCount() {
        LogUtils.warn("LoadingHandler", "loading count reset, pre value: " + loadingCount.getAndSet(0));
    }

    /**
     * 自增
     */
    private int incrementLoadingCount() {
        int value = loadingCount.incrementAndGet();
        LogUtils.warn("LoadingHandler", "loading count increment, cur value: " + value);
        return value;
    }

    /**
     * 自减
     */
    private int decrementLoadingCount() {
        int value = loadingCount.decrementAndGet();
        LogUtils.warn("LoadingHandler", "loading count decrement, cur value: " + value);
        return value;
    }

    @Override
    public void createLoading(Activity activity) {
        if (dialog == null) {
            LogUtils.warn("LoadingHandler", "create");
            createDialog(activity);
        } else {
            if (activityRef != null) {
                // A dialog belongs to the activity it was built with, so a request from another
                // activity closes the old dialog and builds a new one; the loading count is kept
                // across the switch.
                if (activityRef.get() != activity) {
                    activityRef.clear();
                    LogUtils.error("LoadingHandler", "create on an new activity");
                    dismissDialog();
                    createDialog(activity);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        if (dialog == null) {
            LogUtils.error("LoadingHandler", "show loading mDialog is null, abandon last activity call");
        } else {
            if (!dialog.isShowing()) {
                try {
                    // The content view is set after show() so it replaces the layout the dialog
                    // installs when shown. If an exception occurs it is logged, and the count is
                    // still incremented below.
                    dialog.show();
                    dialog.getWindow().setContentView(R.layout.gh_cm_spinner_progress_bar_dialog);
                } catch (Exception e) {
                    LogUtils.errorWithThrowable("LoadingHandler", "an error occur when show dialog", e);
                }
            }
            incrementLoadingCount();
        }
    }

    @Override
    public void dismissLoading() {
        if (dialog == null) {
            LogUtils.error("LoadingHandler", "dismiss loading mDialog is null, abandon last activity call");
        } else {
            // Example: two showLoading calls bring the count to 2; the first dismiss leaves 1 and
            // keeps the dialog, and the second reaches 0 and closes it. A count that has gone
            // below zero is also reset to 0 here.
            if (decrementLoadingCount() <= 0) {
                resetAndDismiss();
            }
        }
    }

    private void resetAndDismiss() {
        resetLoadingCount();
        dismissDialog();
    }

    /**
     * 防止在dialog不展示时执行dismiss操作
     */
    private void dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    LogUtils.warn("LoadingHandler", "dismissDialog");
                    dialog.dismiss();
                } else {
                    LogUtils.warn("LoadingHandler", "dialog already dismissed by KEYCODE_BACK event");
                }
            }
        } catch (Exception e) {
            LogUtils.errorWithThrowable("LoadingHandler", "an error occur when dismiss dialog", e);
        }
        // Cleared even when dismiss throws, so the next request must go through createLoading
        // again.
        dialog = null;
    }

    private void createDialog(Activity activity) {
        LogUtils.warn("LoadingHandler", "createDialog");
        activityRef = new WeakReference<Activity>(activity);
        dialog = new AlertDialog.Builder(activity, R.style.Talriro_Dialog).create();
        // Outside touches are ignored so taps around the spinner do not close it early.
        dialog.setOnCancelListener(null);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showToast(String message) {
        // The toast is placed a third of the screen height below the top, for example 640 px on a
        // 1920 px screen.
        int dialog_offset = DensityUtil.getScreenHeight(app) / 3;
        // One Toast is reused, so a new message replaces the text of the current one instead of
        // queuing another.
        if (toast == null) {
            toast = Toast.makeText(app, null, Toast.LENGTH_SHORT);
            toast.setText(message);
            toast.setGravity(Gravity.TOP, 0, dialog_offset);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
