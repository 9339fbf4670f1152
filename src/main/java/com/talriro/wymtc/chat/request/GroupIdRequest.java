/*
 * Resolves an IM group id to its doctor group and patient; GroupIdResponse reads code and flag
 * from the top level of the reply, and groupId and ticket from data.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.GroupIdResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** The doctor group and patient of an IM group. */
public class GroupIdRequest extends ChatBaseRequest<GroupIdResponse> {

    public GroupIdRequest(long groupImId) {
        super("/mtcchat/group/id");
        param("groupImId", groupImId);
    }

    @Override
    protected GroupIdResponse result(JSONObject json) throws JSONException {
        return new GroupIdResponse(json);
    }
}
