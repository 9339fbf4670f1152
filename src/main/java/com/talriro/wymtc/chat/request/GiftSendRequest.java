/*
 * Posts a gift of follow-up replies for one patient id and keeps the reply as a plain ApiResponse,
 * with no further fields parsed.
 */
package com.talriro.wymtc.chat.request;

import com.talvetor.talriro.base.net.response.ApiResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** Gives a patient more follow-up replies. */
public class GiftSendRequest extends ChatBaseRequest<ApiResponse> {

    public GiftSendRequest(String patientId) {
        super("/mtcchat/followup/gift");
        param("patientId", patientId);
    }

    @Override
    protected ApiResponse result(JSONObject json) throws JSONException {
        return new ApiResponse(json);
    }
}
