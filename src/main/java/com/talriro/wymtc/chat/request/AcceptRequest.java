/*
 * Sends an order key to the consult-accept path and wraps the JSON reply in a ChatResponse.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.ChatResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** The doctor accepts a waiting consult order. */
public class AcceptRequest extends ChatBaseRequest<ChatResponse> {

    public AcceptRequest(String orderKey) {
        super("/mtcchat/consult/accept");
        param("orderKey", orderKey);
    }

    @Override
    protected ChatResponse result(JSONObject json) throws JSONException {
        return new ChatResponse(json);
    }

    /**
     * A ResultListener passed to enqueue gets onResult on success and onError on failure.
     */
    public interface Callback extends ResultListener<ChatResponse> {
    }
}
