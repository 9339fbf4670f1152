/*
 * Reads the three consult counts from the reply's data object.
 */
package com.talriro.wymtc.consult.reponse;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/**
 * Counts of the selected hospital: waiting now, done today, done in all.
 */
public class ConsultCountResponse extends ApiResponse {

    public int waitConsult;
    public int doneConsult;
    public int allConsult;

    public ConsultCountResponse(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        // Without a data object, or with a key missing, a count stays 0, so a failed reply reads
        // as no consults.
        if (data != null) {
            waitConsult = data.optInt("waitConsult");
            doneConsult = data.optInt("doneConsult");
            allConsult = data.optInt("allConsult");
        }
    }
}
