/*
 * Requests the quick-reply list with no parameters and passes the whole reply JSON to
 * ReplyListResponse for parsing.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.ReplyListResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** The doctor's quick replies. */
public class ChatListRequest extends ChatBaseRequest<ReplyListResponse> {

    public ChatListRequest() {
        super("/mtcchat/reply/list");
    }

    @Override
    protected ReplyListResponse result(JSONObject json) throws JSONException {
        return new ReplyListResponse(json);
    }
}
