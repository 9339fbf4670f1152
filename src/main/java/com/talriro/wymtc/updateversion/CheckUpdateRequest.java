/*
 * Asks the server for upgrade information by posting an empty JSON object to the version upgrade
 * path and turning the JSON reply into an UpgradeInfo; ForceUpdateTask runs it in the background.
 */
package com.talriro.wymtc.updateversion;

import com.talvetor.talriro.network.core.request.BaseRequest;
import com.talriro.wymtc.data.model.UpgradeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测更新
 * <p>
 */

public class CheckUpdateRequest extends BaseRequest<UpgradeInfo> {

    @Override
    protected String url() {
        return "/mtcbase/version/upgrade";
    }

    @Override
    protected String body() {
        return new JSONObject().toString();
    }

    @Override
    protected UpgradeInfo result(JSONObject json) throws JSONException {
        return new UpgradeInfo(json);
    }
}
