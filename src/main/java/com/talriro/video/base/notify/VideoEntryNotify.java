/*
 * Parses a video-entry notification: provider, init info, enter info, model and server config are
 * read as strings, with missing keys giving empty strings, before VideoNotify fills the shared
 * fields.
 */
package com.talriro.video.base.notify;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoEntryNotify extends VideoNotify {
    public String initInfo;
    public String enterInfo;
    public String model;
    public String provider;
    public String serverConfig;

    @Override
    public InstantMessage parseJSONObject(JSONObject jsonObject) throws JSONException {
        provider = jsonObject.optString("provider");
        // The JSON key is appInitInfo, although the field is initInfo.
        initInfo = jsonObject.optString("appInitInfo");
        enterInfo = jsonObject.optString("enterInfo");
        model = jsonObject.optString("model");
        serverConfig = jsonObject.optString("serverConfig");
        return super.parseJSONObject(jsonObject);
    }

    @Override
    public InstantMessage parse(String inOfJson) throws JSONException {
        return parseJSONObject(new JSONObject(inOfJson));
    }
}
