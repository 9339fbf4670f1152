/*
 * Serves both directions of the query: toJson sends only the two ids, parse reads them back with
 * the display fields, and toChat makes a type-2 conversation row. Equality uses only patientId and
 * chatId, so a parsed pair equals the pair that asked for it and can serve as the same map key.
 */
package com.talriro.wymtc.chat.chatdao.request.model;

import com.talriro.wymtc.chat.chatdao.LatestChat;

import org.json.JSONObject;

/**
 * A patient and one of his IM group chats (chatId = the IM group id), as asked for and as the
 * server describes it (group name, doctor group).
 */
public class ChatIdPair {

    public String patientId;
    public String chatId;
    public String name;
    public String headUrl;
    public String doctorGroupId;

    public ChatIdPair(String patientId, String chatId) {
        this.patientId = patientId;
        this.chatId = chatId;
    }

    public static ChatIdPair parse(JSONObject json) {
        // Missing keys become "" through optString, never null.
        ChatIdPair pair = new ChatIdPair(json.optString("patientId"), json.optString("chatId"));
        pair.name = json.optString("name");
        pair.headUrl = json.optString("headUrl");
        pair.doctorGroupId = json.optString("doctorGroupId");
        return pair;
    }

    public JSONObject toJson() throws org.json.JSONException {
        return new JSONObject().put("patientId", patientId).put("chatId", chatId);
    }

    /** The group chat as a conversation-list row. */
    public LatestChat toChat() {
        LatestChat chat = new LatestChat();
        chat.setType(2);
        chat.setChatId(chatId);
        chat.setPatientId(patientId);
        chat.setDoctorGroupId(doctorGroupId);
        chat.setName(name);
        chat.setHeadUrl(headUrl);
        return chat;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChatIdPair)) {
            return false;
        }
        ChatIdPair other = (ChatIdPair) o;
        return eq(patientId, other.patientId) && eq(chatId, other.chatId);
    }

    @Override
    public int hashCode() {
        // Matches equals, with a null field counting as 0; for example, ("p","c") hashes to 112*31
        // + 99 = 3571.
        return (patientId == null ? 0 : patientId.hashCode()) * 31 + (chatId == null ? 0 : chatId.hashCode());
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
