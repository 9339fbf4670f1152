/*
 * Ends a consult identified by its order key; the reply's code, flag and message are read into a
 * ChatResponse header, and Callback fixes the result listener type.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.ChatResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** The doctor ends a consult. */
public class FinishRequest extends ChatBaseRequest<ChatResponse> {

    public FinishRequest(String orderKey) {
        super("/mtcchat/consult/finish");
        param("orderKey", orderKey);
    }

    @Override
    protected ChatResponse result(JSONObject json) throws JSONException {
        return new ChatResponse(json);
    }

    public interface Callback extends ResultListener<ChatResponse> {
    }
}
