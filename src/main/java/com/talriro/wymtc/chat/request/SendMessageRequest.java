/*
 * Reports a doctor's group-chat message with its doctor group id, patient id, content and type,
 * and keeps the reply as a plain ApiResponse.
 */
package com.talriro.wymtc.chat.request;

import com.talvetor.talriro.base.net.response.ApiResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** Tells the server what the doctor wrote in a group chat (type 1 text, 2 image, 3 voice). */
public class SendMessageRequest extends ChatBaseRequest<ApiResponse> {

    public SendMessageRequest(long doctorGroupId, String patientId, String content, int type) {
        super("/mtcchat/group/report");
        param("doctorGroupId", doctorGroupId);
        param("patientId", patientId);
        param("content", content);
        // type counts from 1 (1 text), unlike the chatType of SendMessageRequest2, which counts
        // from 0.
        param("type", type);
    }

    @Override
    protected ApiResponse result(JSONObject json) throws JSONException {
        return new ApiResponse(json);
    }
}
