/*
 * Turns the data object into HospitalItem entries, stamping each with the reply's single
 * timestamp.
 */
package com.talriro.wymtc.consult.reponse;

import com.talriro.wymtc.consult.model.HospitalItem;
import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The doctor's hospitals: data {"timestamp": server millis, "hospitals": [...]}.
 */
public class HospitalListResponse extends ApiResponse {

    public ArrayList<HospitalItem> hospitals = new ArrayList<>();

    public HospitalListResponse(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            long timestamp = data.optLong("timestamp");
            JSONArray list = data.optJSONArray("hospitals");
            // A missing data object or hospitals array leaves the list empty, never null; for
            // example, three elements with timestamp 1000 give three items whose getTimestamp is
            // 1000.
            for (int i = 0; list != null && i < list.length(); i++) {
                hospitals.add(new HospitalItem(list.optJSONObject(i), timestamp));
            }
        }
    }
}
