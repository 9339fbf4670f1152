/*
 * Posts an action on a consult order with its key, action code and reason. The reply is wrapped in
 * a ChatResponse, whose header carries the code, flag and message as text, and Callback fixes the
 * result listener type.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.ChatResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** Gives a consult order back: action 1 withdraws it (the fee is refunded), action 0 returns a finished one. */
public class ConsultActionRequest extends ChatBaseRequest<ChatResponse> {

    public ConsultActionRequest(String orderKey, int action, String reason) {
        super("/mtcchat/consult/action");
        param("orderKey", orderKey);
        param("action", action);
        param("reason", reason);
    }

    @Override
    protected ChatResponse result(JSONObject json) throws JSONException {
        return new ChatResponse(json);
    }

    public interface Callback extends ResultListener<ChatResponse> {
    }
}
