/*
 * Close notify: parses the JSON text, reads msg and notes, then lets VideoNotify fill the shared
 * fields.
 */
package com.talriro.video.base.notify;

import org.json.JSONException;
import org.json.JSONObject;

/** 7103: the other side ended the call. */
public class VideoCloseNotify extends VideoNotify {
    public String msg;
    public String notes;

    @Override
    public InstantMessage parse(String inOfJson) throws JSONException {
        return parseJSONObject(new JSONObject(inOfJson));
    }

    @Override
    public InstantMessage parseJSONObject(JSONObject jsonObject) throws JSONException {
        // optString does not throw on a missing key, so only malformed JSON passed to parse makes
        // this fail.
        msg = jsonObject.optString("msg");
        notes = jsonObject.optString("notes");
        return super.parseJSONObject(jsonObject);
    }
}
