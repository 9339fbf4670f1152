/*
 * Parses an operation notification: action and msg are read as strings, empty when absent, before
 * VideoNotify fills rid, ts, roomId and provider.
 */
package com.talriro.video.base.notify;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoOpsNotify extends VideoNotify {
    public String action;
    public String msg;

    @Override
    public InstantMessage parse(String inOfJson) throws JSONException {
        return parseJSONObject(new JSONObject(inOfJson));
    }

    @Override
    public InstantMessage parseJSONObject(JSONObject jsonObject) throws JSONException {
        action = jsonObject.optString("action");
        msg = jsonObject.optString("msg");
        return super.parseJSONObject(jsonObject);
    }
}
