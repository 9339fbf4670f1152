/*
 * Plain holder of one hospital entry, filled from one JSON object of the list reply; every
 * hospital in one reply shares that reply's timestamp.
 */
package com.talriro.wymtc.consult.model;

import org.json.JSONObject;

/**
 * A hospital the doctor works in, as the hospital list gives it.
 */
public class HospitalItem {

    private String hospitalId;
    private String name;
    private String appCode;
    private int unreadCount;
    private String doctorName;
    private String doctorTitle;
    private long timestamp;

    public HospitalItem() {
    }

    /**
     * Missing keys become "" and unreadCount becomes 0 through optString and optInt, so the
     * getters never return null for an item built here.
     */
    public HospitalItem(JSONObject json, long timestamp) {
        hospitalId = json.optString("hospitalId");
        name = json.optString("name");
        appCode = json.optString("appCode");
        unreadCount = json.optInt("unreadCount");
        doctorName = json.optString("doctorName");
        doctorTitle = json.optString("doctorTitle");
        // timestamp is not read from json; the caller supplies it.
        this.timestamp = timestamp;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getName() {
        return name;
    }

    public String getAppCode() {
        return appCode;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
