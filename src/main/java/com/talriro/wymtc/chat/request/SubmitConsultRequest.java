/*
 * Posts a user id and a phone to the consult-call endpoint and keeps the reply as a plain
 * ApiResponse; it differs from SubmitPhoneRequest only in its path.
 */
package com.talriro.wymtc.chat.request;

import com.talvetor.talriro.base.net.response.ApiResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** Asks the server to call the doctor back for a consult on this phone. */
public class SubmitConsultRequest extends ChatBaseRequest<ApiResponse> {

    public SubmitConsultRequest(String userId, String phone) {
        super("/mtcchat/phone/consultcall");
        param("userId", userId);
        param("phone", phone);
    }

    @Override
    protected ApiResponse result(JSONObject json) throws JSONException {
        return new ApiResponse(json);
    }
}
