package com.talriro.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The IM stand-in server's check of a token (server to server): a token the backend issued at a
 * doctor's login, or a seeded IM user's (the patients of "imUsers"), names its user.
 */
class ImHandlers {

    static void register(BackendServer server, final BackendState state) {
        server.openPath("/jupiter/auth", (body, doctor) -> {
            String token = LoginHandlers.string(body, "token");
            String userId = state.doctorOfToken(token);
            for (JsonElement u : state.data.getAsJsonArray("imUsers")) {
                if (userId == null && u.getAsJsonObject().get("token").getAsString().equals(token)) {
                    userId = u.getAsJsonObject().get("userId").getAsString();
                }
            }
            if (userId == null) {
                throw new BackendServer.Failure(401, "token invalid");
            }
            JsonObject data = new JsonObject();
            data.addProperty("userId", userId);
            return data;
        });
    }
}
