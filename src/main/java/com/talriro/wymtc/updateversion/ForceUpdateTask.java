/*
 * Fetches upgrade information in the background with CheckUpdateRequest and, on success, starts
 * the download without a prompt. It downloads either in the foreground through a
 * DownloadAPKFragment the user cannot dismiss, or in the background by starting
 * NewVersionDownloadService directly. A reply with cueLevel 0 becomes an ApiException instead of a
 * download. The same activity serves for both the dialog and the service start.
 */
package com.talriro.wymtc.updateversion;

import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talriro.wymtc.data.model.UpgradeInfo;
import com.talriro.wymtc.base.ProgressRoboAsyncTask;
import com.talriro.wymtc.ui.ActivityUtils;

import java.io.IOException;

import org.json.JSONException;

public class ForceUpdateTask extends ProgressRoboAsyncTask<UpgradeInfo> {

    private FragmentActivity mActivity;
    private boolean isForegroundDownload = false;

    public ForceUpdateTask(FragmentActivity activity, boolean isForegroundDownload) {
        super(activity);
        this.mActivity = activity;
        this.isForegroundDownload = isForegroundDownload;
    }

    @Override
    public UpgradeInfo call() throws ApiException, ResponseException, RequestException, IOException, IllegalAccessException, JSONException {
        return new CheckUpdateRequest().execute();
    }

    @Override
    protected void onSuccess(UpgradeInfo upgradeInfo) throws ApiException {
        super.onSuccess(upgradeInfo);
        // The base onSuccess has already run when a zero cueLevel is thrown, and nothing is
        // downloaded in that case.
        if (upgradeInfo.cueLevel == 0)
            throw new ApiException("服务器异常：未发现可用版本", 0, -1);
        if (isForegroundDownload) {
            // When the activity is finishing or destroyed the dialog is skipped, not queued.
            if (!mActivity.isFinishing() && !ActivityUtils.isActivityDestroyed(mActivity)) {
                // No listener is passed, so the service is told that nobody is listening.
                DialogFragment dialog = DownloadAPKFragment.newInstance(upgradeInfo.desc, upgradeInfo.downUrl, null);
                dialog.setCancelable(false);
                dialog.show(mActivity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
            }
        } else {
            mActivity.startService(NewVersionDownloadService.createIntent(mActivity, upgradeInfo.downUrl, UpgradeInfo.SAVE_DIR, UpgradeInfo.SAVE_NAME, false, true));
        }
    }

    private int getVersionCode() throws PackageManager.NameNotFoundException {
        return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
    }
}
