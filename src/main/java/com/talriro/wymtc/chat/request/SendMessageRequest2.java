/*
 * Sends one follow-up message from doctor to patient and parses the reply into a
 * SendMessageResponse that carries the replies left.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.SendMessageResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** A doctor's follow-up message to a patient (chatType 0 text, 1 image, 2 voice); uses one reply of the quota. */
public class SendMessageRequest2 extends ChatBaseRequest<SendMessageResponse> {

    public SendMessageRequest2(String doctorUserId, String patientId, int chatType, String content) {
        super("/mtcchat/followup/send");
        param("doctorUserId", doctorUserId);
        param("patientId", patientId);
        // chatType counts from 0 (0 text), unlike the type of SendMessageRequest, which counts
        // from 1.
        param("chatType", chatType);
        param("content", content);
    }

    @Override
    protected SendMessageResponse result(JSONObject json) throws JSONException {
        return new SendMessageResponse(json);
    }
}
