/*
 * Parses one follow-up chat entry of the query reply and turns it into a type-1 conversation row
 * keyed by the patient id.
 */
package com.talriro.wymtc.chat.chatdao.request.model;

import com.talriro.wymtc.chat.chatdao.LatestChat;

import org.json.JSONObject;

/** A patient's follow-up chat as the server describes it: name, photo, sex, chat group id. */
public class ChatGroupItem {

    public String patientId;
    public String name;
    public String headUrl;
    public int gender;
    public Integer chatGroupId;

    public static ChatGroupItem parse(JSONObject json) {
        ChatGroupItem item = new ChatGroupItem();
        item.patientId = json.optString("patientId");
        item.name = json.optString("name");
        item.headUrl = json.optString("headUrl");
        item.gender = json.optInt("gender");
        // A missing chatGroupId stays null, while the other fields become "" and 0 through
        // optString and optInt.
        item.chatGroupId = json.has("chatGroupId") ? json.optInt("chatGroupId") : null;
        return item;
    }

    /** The follow-up chat as a conversation-list row (chatId = patient id). */
    public LatestChat toChat() {
        LatestChat chat = new LatestChat();
        // Type 1 is the follow-up kind; chatGroupId is not copied into the row.
        chat.setType(1);
        chat.setChatId(patientId);
        chat.setPatientId(patientId);
        chat.setName(name);
        chat.setHeadUrl(headUrl);
        chat.setGender(gender);
        return chat;
    }
}
