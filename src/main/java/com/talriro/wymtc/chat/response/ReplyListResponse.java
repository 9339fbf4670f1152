/*
 * Turns the reply's "data" array into ChatItems, copying each element's replyId and content in
 * array order.
 */
package com.talriro.wymtc.chat.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talriro.wymtc.chat.model.ChatItem;

public class ReplyListResponse extends ApiResponse{
    public List<ChatItem> replies;

    public ReplyListResponse(JSONObject jsonArray) throws JSONException {
        super(jsonArray);
        List<ChatItem> chatItems = new ArrayList<>();
          // getJSONArray, getJSONObject and getString throw JSONException on any missing key, so
          // one bad element fails the whole parse.
          JSONArray data = jsonArray.getJSONArray("data");
        for (int i=0; i<data.length(); i++) {
            ChatItem chatItem;
            chatItem = new ChatItem();
            chatItem.setId(data.getJSONObject(i).getString("replyId"));
            chatItem.setContent(data.getJSONObject(i).getString("content"));
            chatItems.add(chatItem);
        }
        replies = chatItems;
    }
}
