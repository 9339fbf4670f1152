/*
 * Asks for the state of one IM group by its long id and parses the reply into a StatusResponse; no
 * listener interface is declared for it.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.StatusResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** The state of an IM group. */
public class GroupStatusRequest extends ChatBaseRequest<StatusResponse> {

    public GroupStatusRequest(long groupImId) {
        super("/mtcchat/group/status");
        param("groupImId", groupImId);
    }

    @Override
    protected StatusResponse result(JSONObject json) throws JSONException {
        return new StatusResponse(json);
    }
}
