/*
 * Checks by link id whether the doctor has joined an ad link's programme. JoinStatusResponse
 * yields false whenever data or its joined value is missing, and Callback fixes the listener type.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.JoinStatusResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** Whether the doctor joined the programme of an ad link. */
public class JoinStatusRequest extends ChatBaseRequest<JoinStatusResponse> {

    public JoinStatusRequest(long linkId) {
        super("/mtcchat/reply/joinstatus");
        param("linkId", linkId);
    }

    @Override
    protected JoinStatusResponse result(JSONObject json) throws JSONException {
        return new JoinStatusResponse(json);
    }

    public interface Callback extends ResultListener<JoinStatusResponse> {
    }
}
