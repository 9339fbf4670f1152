/*
 * Parses one consult push from its JSON text into public fields.
 */
package com.talriro.wymtc.chat.message;

import com.talriro.wymtc.module.ModuleMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A consult push: {"orderKey","businessType","prescriptionId","prescriptionState"}.
 * Business type 2 is a new consult message.
 */
public class ConsultMessage extends ModuleMessage {

    public String orderKey;
    public String prescriptionId;
    public Integer preceptionState;
    private int businessType;

    public void parse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        orderKey = json.optString("orderKey");
        // optInt gives 0 when the field is missing or is not a number.
        businessType = json.optInt("businessType");
        prescriptionId = json.optString("prescriptionId");
        // Null rather than 0 when the key is absent, so callers can tell "no state" from state 0.
        preceptionState = json.has("prescriptionState") ? json.optInt("prescriptionState") : null;
    }

    public int getBusinessType() {
        return businessType;
    }
}
