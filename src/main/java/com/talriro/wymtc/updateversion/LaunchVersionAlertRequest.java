/*
 * Fetches upgrade info from the version upgrade endpoint with an empty JSON body, and only
 * asynchronously, since execute always throws. schedule sends nothing when the stored last check
 * time falls on today. While parsing the response, the cue level decides which stored upgrade
 * state is cleared before the info is returned.
 */
package com.talriro.wymtc.updateversion;

import android.text.format.DateUtils;

import com.talvetor.talriro.network.core.request.BaseRequest;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.devkit.DevKitApplication;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.data.model.UpgradeInfo;
import com.talriro.wymtc.ui.UpgradePrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchVersionAlertRequest extends BaseRequest<UpgradeInfo> {

    @Override
    protected String url() {
        return "/mtcbase/version/upgrade";
    }

    @Override
    protected String body() {
        return new JSONObject().toString();
    }

    @Override
    public void schedule(ResultCallback<UpgradeInfo> callback) {
        // A stored last check time of 0 counts as never checked, so the request is sent.
        if (!isToday()) {
            LogUtils.debug("LaunchVersionAlertRequest", "schedule " + toString());
            super.schedule(callback);
        }
    }

    @Override
    public UpgradeInfo execute() throws IllegalAccessException {
        throw new IllegalAccessException("please use enqueue!!!");
    }

    private boolean isToday() {
        long time = UpgradePrefs.getInstance(DevKitApplication.getInstance()).getLastCheckTime();
        return time != 0 && DateUtils.isToday(time);
    }

    @Override
    protected UpgradeInfo result(JSONObject json) throws JSONException {
        UpgradeInfo info = new UpgradeInfo(json);
        // Level 2 clears the downloaded package record; level 1 clears the installed flag and the
        // dialog shown state; 0 and other levels change nothing.
        if (info.cueLevel != 0) {
            if (info.cueLevel == 2) {
                UpgradePrefs.getInstance(DevKitApplication.getInstance()).clearDownloadedPackage();
            } else if (info.cueLevel == 1) {
                UpgradePrefs.getInstance(DevKitApplication.getInstance()).clearInstalledFlag();
                UpgradePrefs.getInstance(DevKitApplication.getInstance()).clearDialogShownState();
            }
        }
        return new UpgradeInfo(json);
    }
}
