/*
 * Turns one page of the sync reply into FollowUpMessage objects in server order and records the
 * overall total. A missing data object returns early, leaving the list empty and total 0.
 */
package com.talriro.wymtc.chat.response;

import com.talriro.wymtc.chat.dao.FollowUpMessage;
import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of follow-up messages (items, also called messages) and how many there are in all.
 * Each message is stored under its patient (orderKey); only the doctor's own carry his user id.
 */
public class FetchResult extends ApiResponse {

    public List<FollowUpMessage> items = new ArrayList<>();
    /**
     * messages is the same list object as items, so an add through either name shows in both;
     * reassigning one field does not change the other.
     */
    public List<FollowUpMessage> messages = items;
    public int total;

    public FetchResult(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        // total is the server's overall count, so for one page it can be larger than items.size().
        total = data.optInt("total");
        JSONArray list = data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            FollowUpMessage message = new FollowUpMessage();
            message.setReplyId(m.optLong("replyId"));
            message.setOrderKey(m.optString("patientId"));
            message.setType(m.optInt("chatType"));
            message.setContent(m.optString("content"));
            message.setReplyTime(m.optString("replyTime"));
            message.setReadStatus(m.optInt("readStatus"));
            message.setStatus(0);
            message.setPatientName(m.optString("patientName"));
            message.setDoctorName(m.optString("doctorName"));
            // remark is null when absent, while the other text fields default to "".
            message.setRemark(m.optString("remark", null));
            // doctorUserId is set only when userType is 1; all other messages never have it set
            // here.
            if (m.optInt("userType") == 1) {
                message.setDoctorUserId(m.optLong("doctorUserId"));
            }
            items.add(message);
        }
    }
}
