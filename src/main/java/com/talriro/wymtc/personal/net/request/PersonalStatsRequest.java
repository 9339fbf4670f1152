/*
 * Posts an empty body to the stats endpoint and parses the entire reply, not just "data", into
 * PersonalStats; this is why that class has both code and data fields.
 */
package com.talriro.wymtc.personal.net.request;

import com.google.gson.Gson;
import com.talriro.wymtc.personal.network.response.PersonalStats;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONObject;

/**
 * 接诊统计
 */
public class PersonalStatsRequest extends BaseRequest<PersonalStats> {

    @Override
    protected String url() {
        return "/mtcpersonal/doctor/stats";
    }

    @Override
    protected String body() {
        return "{}";
    }

    @Override
    protected PersonalStats result(JSONObject json) {
        return new Gson().fromJson(json.toString(), PersonalStats.class);
    }
}
