package com.talriro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Chat paths of the backend stand-in: the chats of a doctor's patients (follow-up chats) and his
 * IM group chats, seeded under "chatPatients" and "chatGroups".
 */
class ChatHandlers {

    static void register(BackendServer server, final BackendState state) {
        server.guardedPath("/mtcchat/chat/query", (body, doctor) -> {
            JsonArray groups = new JsonArray();
            JsonArray pairs = new JsonArray();
            synchronized (state) {
                if (body.has("patientIds")) {
                    for (JsonElement id : body.getAsJsonArray("patientIds")) {
                        JsonObject patient = find(state, "chatPatients", "patientId", id.getAsString(), doctor);
                        if (patient != null) {
                            groups.add(patient);
                        }
                    }
                }
                if (body.has("pairs")) {
                    for (JsonElement pair : body.getAsJsonArray("pairs")) {
                        String chatId = LoginHandlers.string(pair.getAsJsonObject(), "chatId");
                        JsonObject group = find(state, "chatGroups", "chatId", chatId, doctor);
                        if (group != null) {
                            pairs.add(group);
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("groups", groups);
            data.add("pairs", pairs);
            return data;
        });
    }

    /** The seeded row of this doctor under key whose field equals value, or null. */
    static JsonObject find(BackendState state, String key, String field, String value, String doctor) {
        for (JsonElement e : state.data.getAsJsonArray(key)) {
            JsonObject row = e.getAsJsonObject();
            if (value.equals(LoginHandlers.string(row, field))
                    && doctor.equals(LoginHandlers.string(row, "doctorUserId"))) {
                return row;
            }
        }
        return null;
    }
}
