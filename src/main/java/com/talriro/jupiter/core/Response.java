/*
 * Parses one chat push envelope into three fields. Builder.build never returns null: invalid JSON
 * leaves data null and both ints 0.
 */
package com.talriro.jupiter.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Envelope of a chat push: {"msgType":int,"msgId":int,"data":...}. data is kept as text; an
 * object value is kept as its JSON.
 */
public class Response {

    private int msgType;

    private int msgId;

    private String data;

    public int getMsgType() {
        return msgType;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getData() {
        return data;
    }

    public static class Builder {

        private String json;

        public Builder(String json) {
            this.json = json;
        }

        /**
         * JSON errors are only printed; keys read before the failing one keep their values.
         */
        public Response build() {
            Response response = new Response();
            try {
                JSONObject jObject = new JSONObject(json);
                // optString returns an object value as its JSON text, and an empty string when the
                // key is missing.
                response.data = jObject.optString("data");
                response.msgId = jObject.optInt("msgId");
                // Read last and with getInt, so a missing msgType leaves it 0 while data and msgId
                // are already set; {"msgId":5,"data":{"a":1}} gives msgId 5, data {"a":1}, msgType
                // 0.
                response.msgType = jObject.getInt("msgType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }
    }
}
