/*
 * Suggested upgrade presenter. On start it checks whether the package is already downloaded. If it
 * is not, it always shows the upgrade dialog. If it is, the dialog appears only when the user
 * hasn't ignored the update today. Declining records the ignore time and, with no package yet, may
 * start a quiet background download.
 */
package com.talriro.wymtc.updateversion;

import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.View;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.data.model.UpgradeInfo;
import com.talriro.wymtc.ui.NetworkUtils;
import com.talriro.wymtc.ui.UpgradePrefs;

import io.reactivex.functions.Consumer;

public class SuggestUpdatePresenter extends BaseUpgradePresenter {

    private static final String TAG = "SuggestUpdatePresenter";

    public SuggestUpdatePresenter(FragmentActivity context, UpgradeInfo info) {
        super(context, info);
    }

    @Override
    public void onNegative(View view) {
        super.onNegative(view);

        // This saved time is what keeps the dialog hidden for the rest of today once a package is
        // downloaded.
        UpgradePrefs.getInstance(mContext).saveIgnoreTime();

        if (!hasDownload()) {
            if (isAutoDownloadAllowed()) {
                // The two false flags turn off the progress notification and auto install for this
                // background download.
                mContext.startService(NewVersionDownloadService.createIntent(mContext, mInfo.downUrl, UpgradeInfo.SAVE_DIR, UpgradeInfo.SAVE_NAME, false, false));
            }
        }
    }

    @Override
    public void start() {
        super.start();

        checkDownloaded(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean downloadedUnAtomic) {
                if (downloadedUnAtomic) {
                    if (!isToday()) {
                        try {
                            if (!mContext.isFinishing() && !mContext.isDestroyed()) {
                                mHolder.showDialog(mInfo);
                            }
                        } catch (Exception e) {
                            LogUtils.recordError(TAG, e.getMessage(), e);
                        }
                    }
                } else {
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
    public String negativeTag() {
        return DEFAULT_NEGATIVE_TAG;
    }

    @Override
    public String positiveTag() {
        return DEFAULT_POSITIVE_TAG;
    }

    private boolean isToday() {
        long time = UpgradePrefs.getInstance(mContext).getIgnoreTime();
        // A stored time of 0 means never ignored, so the result is false.
        return time != 0 && DateUtils.isToday(time);
    }

    private boolean isAutoDownloadAllowed() {
        // Needs the stored download preference, which is true when unset, and a Wi-Fi connection.
        return UpgradePrefs.getInstance(mContext).getPreferences().getBoolean("download", true) &&
                NetworkUtils.isWifiConnected(mContext);
    }
}
