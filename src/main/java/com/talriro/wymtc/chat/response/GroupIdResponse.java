/*
 * Reads code and flag from the top level as ints, 0 when missing. It reads groupId and ticket from
 * data, and these stay 0 and null when data is absent.
 */
package com.talriro.wymtc.chat.response;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/** The doctor group of an IM group (groupId) and its patient (ticket). */
public class GroupIdResponse extends ApiResponse {

    public int statusCode;
    public int statusFlag;
    public long groupId;
    public String ticket;

    public GroupIdResponse(JSONObject json) {
        super(json);
        statusCode = json.optInt("code");
        statusFlag = json.optInt("flag");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            groupId = data.optLong("groupId");
            ticket = data.optString("ticket");
        }
    }
}
