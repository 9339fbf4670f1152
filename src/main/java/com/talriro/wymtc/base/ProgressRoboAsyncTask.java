/*
 * Runs a RoboAsyncTask behind a modal spinner dialog and reports failures as toasts. The dialog is
 * built at construction, shown in onPreExecute and dismissed by onSuccess, onException or
 * onInterrupted, and cancelling it cancels the task. onInterrupted ends in onException through
 * onCanncelled, so interrupted runs share the error path. showDialog and showToast turn the dialog
 * and the toast off.
 */
package com.talriro.wymtc.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvetor.talriro.core.net.error.ErrorMessageUtil;
import com.talvetor.talriro.common.server.exception.ServiceException;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.ToastUtils;

public abstract class ProgressRoboAsyncTask<E> extends RoboAsyncTask<E> {

    private static final String TAG = "ProgressRoboAsyncTask";

    protected AlertDialog dialog;

    private boolean showDialog = true;

    private boolean showToast = true;

    public ProgressRoboAsyncTask(final Activity context, final boolean showDialog, final boolean showToast) {
        super(context);
        // context is already set by the RoboAsyncTask constructor, and the dialog builder needs
        // it. initDialog reads neither flag, so they can be assigned afterwards.
        initDialog();
        this.showDialog = showDialog;
        this.showToast = showToast;
    }

    protected ProgressRoboAsyncTask(final Activity context, final boolean showToast) {
        super(context);
        this.showToast = showToast;
        initDialog();
    }

    protected ProgressRoboAsyncTask(final Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        dialog = new AlertDialog.Builder(context, R.style.Talriro_Dialog).create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(final DialogInterface dialog) {
                cancel(true);
            }
        });
        // Only the back key, through onCancel, can close the dialog early, and that cancels the
        // task.
        dialog.setCanceledOnTouchOutside(false);
    }

    public Dialog getDialog() {
        return dialog;
    }

    protected void setMessage(String msg) {
        dialog.setMessage(msg);

    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            try {
                // Dismissing first keeps a single visible dialog if the same instance shows it
                // again.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.show();
            } catch (Exception e) {
                LogUtils.recordError(TAG, e.getMessage(), e);
            }
            // Set after show, so the spinner layout replaces the content the AlertDialog installs
            // when first shown.
            dialog.getWindow().setContentView(R.layout.gh_cm_spinner_progress_bar_dialog);
        }

    }

    @Override
    protected void onSuccess(final E t) throws ServiceException {
        if (showDialog) {
            try {
                // Subclasses that override onSuccess must call super for the dialog to close.
                dialog.dismiss();
            } catch (Exception e) {
                LogUtils.recordError(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    protected void onException(final Exception e) {
        LogUtils.recordError(TAG, e.getMessage(), e);
        if (showDialog) {
            try {
                dialog.dismiss();
            } catch (Exception exception) {
                LogUtils.recordError(TAG, exception.getMessage(), exception);
            }

        }
        // Errors that ErrorMessageUtil marks as ignorable are logged but not shown.
        if (showToast && !ErrorMessageUtil.isIgnorable(e)) {
            ToastUtils.show(getContext(), ErrorMessageUtil.getErrorMessage(e));
        }

    }

    public Activity getActivityContext() {
        // Needs an Activity. The Context constructor accepts any Context, and the cast then fails
        // here, so the toast path uses getContext() instead.
        return (Activity) getContext();
    }

    @Override
    protected void onInterrupted(final Exception e) {
        if (showDialog) {
            try {
                dialog.dismiss();
            } catch (Exception exception) {
                LogUtils.recordError(TAG, exception.getMessage(), exception);
            }

        }
        // Stops onException, reached through onCanncelled, from dismissing again; it also keeps
        // later runs of this instance from showing the dialog.
        showDialog = false;

        onCanncelled();
    }

    public void onCanncelled() {
        // Routes cancellation through onException, so its logging and toast rules apply.
        onException(new ServiceException(""));
    }
}
