/*
 * Parses the reply's data object into pairs and groups; a missing data object or a missing array
 * leaves the matching list empty, never null.
 */
package com.talriro.wymtc.chat.chatdao.request.api;

import com.talriro.wymtc.chat.chatdao.request.model.ChatGroupItem;
import com.talriro.wymtc.chat.chatdao.request.model.ChatIdPair;
import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The chats ChatQuery found: group chats (pairs) and follow-up chats (groups, groupItems). */
public class ChatQueryResult extends ApiResponse {

    public List<ChatIdPair> pairs = new ArrayList<>();
    public List<ChatGroupItem> groups = new ArrayList<>();
    /**
     * The same list object as groups, not a copy, so both names always show the same items.
     */
    public List<ChatGroupItem> groupItems = groups;

    public ChatQueryResult(JSONObject json) {
        super(json);
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray pairArray = data.optJSONArray("pairs");
        // Entries are added in reply order; the null check in the loop condition covers a missing
        // array.
        for (int i = 0; pairArray != null && i < pairArray.length(); i++) {
            pairs.add(ChatIdPair.parse(pairArray.optJSONObject(i)));
        }
        JSONArray groupArray = data.optJSONArray("groups");
        for (int i = 0; groupArray != null && i < groupArray.length(); i++) {
            groups.add(ChatGroupItem.parse(groupArray.optJSONObject(i)));
        }
    }
}
