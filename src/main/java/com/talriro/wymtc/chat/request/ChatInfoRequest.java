/*
 * Fetches the follow-up chat settings for one patient and copies the reply's data object, field by
 * field, into a model ChatInfo.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.model.ChatInfo;
import org.json.JSONException;
import org.json.JSONObject;

/** The follow-up chat with a patient: reply quota, title, doctor, page size. */
public class ChatInfoRequest extends ChatBaseRequest<ChatInfo> {

    public ChatInfoRequest(String patientId) {
        super("/mtcchat/followup/info");
        param("patientId", patientId);
    }

    @Override
    protected ChatInfo result(JSONObject json) throws JSONException {
        // getJSONObject throws JSONException when data is missing or is not an object, so such a
        // reply fails instead of giving an empty ChatInfo.
        JSONObject data = json.getJSONObject("data");
        ChatInfo info = new ChatInfo();
        info.remainCount = data.optInt("remainCount");
        info.remainAnswerCount = data.optInt("remainAnswerCount");
        // A missing pageSize gives 20; the other numbers give 0.
        info.pageSize = data.optInt("pageSize", 20);
        info.title = data.optString("title");
        info.doctorId = data.optString("doctorId");
        info.doctorName = data.optString("doctorName");
        // chatGroupId stays null when the key is absent, which keeps "no group" apart from a group
        // numbered 0.
        info.chatGroupId = data.has("chatGroupId") ? data.optInt("chatGroupId") : null;
        return info;
    }
}
