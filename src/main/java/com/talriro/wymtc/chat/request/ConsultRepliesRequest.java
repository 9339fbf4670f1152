/*
 * Fetches every reply of a consult order by its key; result declares no JSONException because
 * ConsultRepliesResponse reads the reply only through opt accessors.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.ConsultRepliesResponse;

import org.json.JSONObject;

/** All messages of a consult order. */
public class ConsultRepliesRequest extends ChatBaseRequest<ConsultRepliesResponse> {

    public ConsultRepliesRequest(String orderKey) {
        super("/mtcchat/consult/replies");
        param("orderKey", orderKey);
    }

    @Override
    protected ConsultRepliesResponse result(JSONObject json) {
        return new ConsultRepliesResponse(json);
    }
}
