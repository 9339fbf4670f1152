/*
 * Parses a refusal notification: jid and msg are read as strings, empty when absent, then
 * VideoNotify fills rid, ts, roomId and provider.
 */
package com.talriro.video.base.notify;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRefuseNotify extends VideoNotify {
    public String msg;
    public String jid;

    @Override
    public InstantMessage parse(String inOfJson) throws JSONException {
        return parseJSONObject(new JSONObject(inOfJson));
    }

    @Override
    public InstantMessage parseJSONObject(JSONObject jsonObject) throws JSONException {
        jid = jsonObject.optString("jid");
        msg = jsonObject.optString("msg");
        return super.parseJSONObject(jsonObject);
    }
}
