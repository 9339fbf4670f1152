/*
 * Builds the request for one upload-configuration type and turns the JSON reply into an
 * OpportunityConfig.
 */
package com.talriro.libreport.opportunity;

import android.util.Log;

import com.talvetor.talriro.network.core.request.BaseRequest;
import com.talriro.libreport.ReportConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载配置
 *
 */

public class ConfigRequest extends BaseRequest {

    private String type;

    public ConfigRequest(String type) {
        this.type = type;
    }

    @Override
    protected String url() {
        return "/modulelog/getconfiginfo.json";
    }

    @Override
    protected String body() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(type);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("types", jsonArray);
        return jsonObject.toString();
    }

    @Override
    protected Object result(JSONObject result) {
        return parseConfig(result);
    }

    /**
     * Reads only the first entry of items; a missing array or entry becomes an empty object, so
     * every field takes its default. For example,
     * {"items":[{"canReport":1,"network":1,"rate":60,"amount":100}]} gives canReport true, Wi-Fi
     * only, rate 60 and amount 100. A missing network value means unrestricted.
     */
    protected OpportunityConfig parseConfig(JSONObject jsonObject) {
        JSONArray items = jsonObject.optJSONArray("items");
        JSONObject jsonObject1 = items != null && items.optJSONObject(0) != null ? items.optJSONObject(0) : new JSONObject();
        if (ReportConfig.debug) {
            Log.d("ConfigRequest", "result: " + jsonObject1.toString());
        }
        OpportunityConfig config = new OpportunityConfig();
        config.canReport = jsonObject1.optInt("canReport", 0) == 1;
        config.networkUnrestricted = jsonObject1.optInt("network", 0) == 0;
        config.rate = jsonObject1.optInt("rate", 0);
        config.amount = jsonObject1.optInt("amount", 0);
        return config;
    }
}
