/*
 * Copies a consult order's fields out of the reply's data object one by one; when data is absent,
 * every field keeps its Java default.
 */
package com.talriro.wymtc.chat.response;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/**
 * A consult order: status (1/2 waiting, 3/4 in inquiry, 5 finished, 6 withdrawn, 7 cancelled),
 * server and start times (ms), the inquiry time left (s), the patient and the prescription.
 */
public class OrderInfo extends ApiResponse {

    /**
     * status, medicalOpenState and prescriptionState are boxed, so they are null only when data
     * was absent. Once data exists, optInt fills them, with 0 for a missing key.
     */
    public Integer status;
    public String doctorId;
    public String statusText;
    public String prescriptionId;
    public String hospitalUuid;
    public String orderKey;
    public String replyDraft;
    public long serverTime;
    public long startTime;
    public long inquiryStartTime;
    public int prescriptionEnabled;
    public Integer medicalOpenState;
    public Integer prescriptionState;
    public String patientId;
    public String patientName;
    public int patientAge;
    public int patientSex;
    public String content;

    public OrderInfo(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        // A missing status key reads as 0, which matches none of the states 1 to 7.
        status = data.optInt("status");
        doctorId = data.optString("doctorId");
        statusText = data.optString("statusText");
        prescriptionId = data.optString("prescriptionId");
        orderKey = data.optString("orderKey");
        replyDraft = data.optString("replyDraft");
        serverTime = data.optLong("serverTime");
        startTime = data.optLong("startTime");
        inquiryStartTime = data.optLong("inquiryStartTime");
        prescriptionEnabled = data.optInt("prescriptionEnabled");
        medicalOpenState = data.optInt("medicalOpenState");
        prescriptionState = data.optInt("prescriptionState");
        // Text fields missing from data become "", while patientAge and patientSex become 0.
        patientId = data.optString("patientId");
        patientName = data.optString("patientName");
        patientAge = data.optInt("patientAge");
        patientSex = data.optInt("patientSex");
        content = data.optString("content");
    }
}
