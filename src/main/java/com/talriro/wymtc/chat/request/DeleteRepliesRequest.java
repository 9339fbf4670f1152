/*
 * Deletes several follow-up replies in one call and keeps the reply as a plain ApiResponse.
 */
package com.talriro.wymtc.chat.request;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Deletes follow-up replies of the doctor by their reply ids. */
public class DeleteRepliesRequest extends ChatBaseRequest<ApiResponse> {

    public DeleteRepliesRequest(List<Long> replyIds) {
        super("/mtcchat/followup/delete");
        // The ids go out as one JSON array, for example [3, 7] for two replies, not as repeated
        // parameters.
        param("replyIds", new JSONArray(replyIds));
    }

    @Override
    protected ApiResponse result(JSONObject json) {
        return new ApiResponse(json);
    }
}
