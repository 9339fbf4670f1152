/*
 * Forced upgrade presenter. On start it asks the base class whether the package is already
 * downloaded. If it is not and the download service is still running, it reattaches a
 * non-cancelable download progress dialog; in every other case it shows the upgrade dialog. Only a
 * positive tag is offered.
 */
package com.talriro.wymtc.updateversion;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.data.model.UpgradeInfo;

import io.reactivex.functions.Consumer;

/**
 * 类说明：实现强制升级
 */

public class MustUpdatePresenter extends BaseUpgradePresenter {

    private static final String TAG = "MustUpdatePresenter";

    public MustUpdatePresenter(FragmentActivity context, UpgradeInfo info) {
        super(context, info);
    }

    @Override
    public void start() {
        super.start();

        checkDownloaded(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean downloaded) {
                // A finished download always leads to the upgrade dialog, even if the service is
                // still running.
                if (!downloaded && DownloadAPKFragment.isServiceRunning(mContext)) {
                    // 下载服务仍在运行时，展示下载进度
                    if (!mContext.isFinishing() && !mContext.isDestroyed()) {
                        DialogFragment df = DownloadAPKFragment.newInstance(mInfo.downUrl, mListener);
                        df.show(mContext.getSupportFragmentManager(), df.getClass().getSimpleName());
                        // Made non-cancelable, so back presses and outside taps can't dismiss the
                        // forced download progress.
                        df.setCancelable(false);
                    }
                } else {
                    // Failures while showing are logged, not rethrown, so start doesn't crash the
                    // activity.
                    try {
                        if (!mContext.isFinishing() && !mContext.isDestroyed()) {
                            mHolder.showDialog(mInfo);
                        }
                    } catch (Exception e) {
                        LogUtils.recordError(TAG, e.getMessage(), e);
                    }
                }
            }
        });
    }

    @Override
    public String positiveTag() {
        return DEFAULT_POSITIVE_TAG;
    }

    @Override
    public String negativeTag() {
        // Empty, unlike DEFAULT_NEGATIVE_TAG returned by the suggested update presenter.
        return "";
    }
}
