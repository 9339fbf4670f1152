/*
 * Turns the list array under data into ChatItem rows in server order. When data or list is absent,
 * replies stays an empty list, never null.
 */
package com.talriro.wymtc.chat.response;

import com.talriro.wymtc.chat.view.item.ChatItem;
import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The messages of a consult as the server keeps them, oldest first (userType 1 the doctor). */
public class ConsultRepliesResponse extends ApiResponse {

    public List<ChatItem> replies = new ArrayList<>();

    public ConsultRepliesResponse(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject r = list.optJSONObject(i);
            ChatItem item = new ChatItem();
            item.replyId = r.optLong("consultReplyId");
            // Each session id comes from the reply id: consultReplyId 42 gives "reply_42". A
            // missing id reads as 0, so every such item shares "reply_0".
            item.sessionId = "reply_" + item.replyId;
            item.orderKey = r.optString("orderKey");
            item.userType = r.optInt("userType");
            item.chatType = r.optInt("chatType");
            item.content = r.optString("content");
            item.replyTime = r.optString("replyTime");
            item.patientId = r.optString("patientId");
            item.patientName = r.optString("patientName");
            item.patientSex = r.optInt("patientSex");
            item.patientAge = r.optInt("patientAge");
            // readState and id are set to the same fixed values for every item built here; neither
            // is read from the reply.
            item.readState = 1;
            item.id = -1;
            replies.add(item);
        }
    }
}
