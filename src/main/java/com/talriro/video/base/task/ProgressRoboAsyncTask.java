/*
 * Wraps a RoboAsyncTask in a blocking spinner: onPreExecute shows it, and both onSuccess and
 * onException dismiss it before subclasses add their own handling.
 */
package com.talriro.video.base.task;

import android.app.Activity;
import android.app.Dialog;

import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.R;
import com.talriro.video.scc.tool.WYSccToastUtils;

/** With an Activity, a spinner dialog shows while the task runs and a failure is toasted. */
public abstract class ProgressRoboAsyncTask<T> extends RoboAsyncTask<T> {

    private Dialog dialog;

    public ProgressRoboAsyncTask() {
    }

    public ProgressRoboAsyncTask(Activity activity) {
        super(activity);
    }

    @Override
    protected void onPreExecute() {
        // Without an Activity, or when it is finishing, no dialog is made and the later dismiss
        // finds nothing to close.
        if (activity != null && !activity.isFinishing()) {
            dialog = new Dialog(activity, R.style.Gh_Scc_DialogStyle);
            dialog.setContentView(R.layout.gh_scc_spinner_progress_bar_dialog);
            // Not cancelable, so the user cannot close the spinner while the task still runs.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so a second call finds nothing to dismiss.
        dialog = null;
    }

    @Override
    protected void onSuccess(T t) {
        dismiss();
    }

    @Override
    protected void onException(Exception e) {
        VideoLog.e("videoDebugInfo", "task failed: " + e.getMessage());
        dismiss();
        // Only a non-empty message is toasted, and only with an Activity; the failure is logged
        // either way.
        if (activity != null && e.getMessage() != null && !e.getMessage().isEmpty()) {
            WYSccToastUtils.showShort(activity, e.getMessage());
        }
    }
}
