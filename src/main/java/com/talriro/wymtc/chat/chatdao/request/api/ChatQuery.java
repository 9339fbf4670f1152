/*
 * Sends patient ids and (patient, chat) pairs as one JSON body to /mtcchat/chat/query and wraps
 * the reply in ChatQueryResult; BaseRequest calls url, body and result.
 */
package com.talriro.wymtc.chat.chatdao.request.api;

import com.talriro.wymtc.chat.chatdao.request.model.ChatIdPair;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Asks the server about the chats of some patients and some (patient, IM group) pairs. */
public class ChatQuery extends BaseRequest<ChatQueryResult> {

    private final List<String> patientIds;
    private final List<ChatIdPair> pairs;

    public ChatQuery(List<String> patientIds, List<ChatIdPair> pairs) {
        this.patientIds = patientIds;
        this.pairs = pairs;
    }

    @Override
    protected String url() {
        return "/mtcchat/chat/query";
    }

    @Override
    protected Object body() throws JSONException {
        // A null list becomes an empty array, so the body always has both keys; for example, ids
        // ["p1"] and no pairs give {"patientIds":["p1"],"pairs":[]}.
        JSONArray ids = new JSONArray();
        if (patientIds != null) {
            for (String id : patientIds) {
                ids.put(id);
            }
        }
        JSONArray pairArray = new JSONArray();
        if (pairs != null) {
            for (ChatIdPair pair : pairs) {
                pairArray.put(pair.toJson());
            }
        }
        // The body is handed over as JSON text, not as a JSONObject.
        return new JSONObject().put("patientIds", ids).put("pairs", pairArray).toString();
    }

    @Override
    protected ChatQueryResult result(JSONObject json) {
        return new ChatQueryResult(json);
    }
}
