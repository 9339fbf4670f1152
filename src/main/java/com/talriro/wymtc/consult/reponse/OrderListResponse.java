/*
 * Parses an order list reply into public fields: the queue length, the server time and one
 * OrderItem per consultList element, all left at 0 or empty when data is absent.
 */
package com.talriro.wymtc.consult.reponse;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of a clinic's orders (accepted or waiting), the queue length and the server time.
 */
public class OrderListResponse extends ApiResponse {

    public List<OrderItem> consultList = new ArrayList<>();
    public int waitingNum;
    public long serverTime;

    public OrderListResponse(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            waitingNum = data.optInt("waitingNum");
            // serverTime and OrderItem.expireTime are both read as server-clock millis, so an item
            // with expireTime 1,060,000 under serverTime 1,000,000 lapses 60 seconds after this
            // reply.
            serverTime = data.optLong("serverTime");
            JSONArray list = data.optJSONArray("consultList");
            for (int i = 0; list != null && i < list.length(); i++) {
                consultList.add(new OrderItem(list.optJSONObject(i)));
            }
        }
    }

    /**
     * One order row; each field comes from the key of the same name, and a missing key reads as ""
     * or 0.
     */
    public static class OrderItem {
        public String orderKey;
        public String patientName;
        public String content;
        public int prescriptionState;
        public int patientAge;
        public String patientSex;
        public String transferRecommendUrl;
        /** Server time (ms) at which the order lapses. */
        public long expireTime;

        public OrderItem(JSONObject json) {
            orderKey = json.optString("orderKey");
            patientName = json.optString("patientName");
            content = json.optString("content");
            prescriptionState = json.optInt("prescriptionState");
            patientAge = json.optInt("patientAge");
            patientSex = json.optString("patientSex");
            transferRecommendUrl = json.optString("transferRecommendUrl");
            expireTime = json.optLong("expireTime");
        }
    }
}
