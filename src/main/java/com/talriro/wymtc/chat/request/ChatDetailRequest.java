/*
 * Fetches the group-member list for one doctor group and patient, and passes the whole reply JSON
 * to GroupInfoResponse, which does the parsing.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.GroupInfoResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** The members of a family-doctor group as seen from one patient's group chat. */
public class ChatDetailRequest extends ChatBaseRequest<GroupInfoResponse> {

    public ChatDetailRequest(long doctorGroupId, String patientId) {
        super("/mtcchat/group/members");
        param("doctorGroupId", doctorGroupId);
        param("patientId", patientId);
    }

    @Override
    protected GroupInfoResponse result(JSONObject json) throws JSONException {
        return new GroupInfoResponse(json);
    }
}
