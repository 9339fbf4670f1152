/*
 * Sends an annex code so that its quick replies are added. JoinByCodeResponse reports how many
 * were added, 0 when the reply has no data, and Callback fixes the listener type.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.JoinByCodeResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** Adds the quick replies of an annex code. */
public class JoinByCodeRequest extends ChatBaseRequest<JoinByCodeResponse> {

    public JoinByCodeRequest(String code) {
        super("/mtcchat/reply/joinbycode");
        param("code", code);
    }

    @Override
    protected JoinByCodeResponse result(JSONObject json) throws JSONException {
        return new JoinByCodeResponse(json);
    }

    public interface Callback extends ResultListener<JoinByCodeResponse> {
    }
}
