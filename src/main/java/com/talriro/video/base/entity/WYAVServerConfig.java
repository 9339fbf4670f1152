/*
 * Holds a room's server settings, filled from the call's JSON by parseFromJSON.
 */
package com.talriro.video.base.entity;

import org.json.JSONObject;

/** The room's server settings (serverConfig of the call). */
public class WYAVServerConfig {
    /** 1: record at the server */
    public int record;
    public boolean serverTranscoding;

    /**
     * Missing keys leave record at 0 and serverTranscoding false; returning this lets a new
     * instance be built and parsed in one expression.
     */
    public WYAVServerConfig parseFromJSON(JSONObject json) {
        record = json.optInt("record");
        serverTranscoding = json.optBoolean("serverTranscoding");
        return this;
    }
}
