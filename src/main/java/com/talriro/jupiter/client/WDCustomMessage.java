/*
 * Converts a custom message to and from org.json objects using the same five keys. Output from
 * parseToJson read back through parserByJsonObj gives the same values, except that null strings
 * come back as "".
 */
package com.talriro.jupiter.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom business chat message. syncKey and ts are set by the server when the message is sent.
 */
public class WDCustomMessage {

    public String sid;
    public String rid;
    public String content;
    public long syncKey;
    public long ts;

    /**
     * Missing keys give "" or 0.
     */
    public static WDCustomMessage parserByJsonObj(JSONObject jsonObject) {
        WDCustomMessage message = new WDCustomMessage();
        message.sid = jsonObject.optString("sid");
        message.rid = jsonObject.optString("rid");
        message.content = jsonObject.optString("content");
        // optLong also accepts a numeric string such as "42", and gives 0 when the value cannot be
        // read as a number.
        message.syncKey = jsonObject.optLong("syncKey");
        message.ts = jsonObject.optLong("ts");
        return message;
    }

    public String parseToJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null sid, rid or content is
            // missing here and returns as "" through parserByJsonObj.
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("content", content);
            jsonObject.put("syncKey", syncKey);
            jsonObject.put("ts", ts);
        } catch (JSONException e) {
            // On an exception, the keys put so far are still returned as JSON.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
