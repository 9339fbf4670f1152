/*
 * Posts a user id and a phone to the call endpoint and keeps the reply as a plain ApiResponse; it
 * has the same parameters as SubmitConsultRequest and a different path.
 */
package com.talriro.wymtc.chat.request;

import com.talvetor.talriro.base.net.response.ApiResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** Asks the server to call the doctor and the patient on these phones. */
public class SubmitPhoneRequest extends ChatBaseRequest<ApiResponse> {

    public SubmitPhoneRequest(String userId, String phone) {
        super("/mtcchat/phone/call");
        param("userId", userId);
        param("phone", phone);
    }

    @Override
    protected ApiResponse result(JSONObject json) throws JSONException {
        return new ApiResponse(json);
    }
}
