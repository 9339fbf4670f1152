package com.talriro.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The IM stand-in server's check of a token (server to server): a token the backend issued at a
 * doctor's login, or a seeded IM user's (the patients of "imUsers", and the platform's own
 * account, "platform": true), names its user. Through the platform's account the backend has the
 * IM server send a user a server notice.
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

    /**
     * Has the IM server (at wymtc.imPort) send userId the server notice data, as the platform's
     * account, after the backend's answer (the IM server checks that account's token here).
     */
    static void notice(BackendState state, String userId, JsonObject data) {
        JsonObject login = new JsonObject();
        synchronized (state) {
            for (JsonElement u : state.data.getAsJsonArray("imUsers")) {
                if (u.getAsJsonObject().has("platform")) {
                    login = u.getAsJsonObject().deepCopy();
                }
            }
        }
        JsonObject req = new JsonObject();
        req.addProperty("to", userId);
        req.addProperty("data", data.toString());
        final JsonObject account = login;
        new Thread(() -> {
            JsonObject reply = null;
            try {
                com.talriro.imserver.ImLink link = new com.talriro.imserver.ImLink("127.0.0.1",
                        Integer.getInteger("wymtc.imPort", 18901), (l, push) -> { });
                reply = link.request("login", account, 10000);
                reply = reply != null && reply.get("f").getAsBoolean() ? link.request("notice", req, 10000) : reply;
                link.close();
            } catch (java.io.IOException e) {
                System.out.println("[backend] no IM server: " + e);
            }
            System.out.println("[backend] IM notice to " + userId + ": " + reply);
        }, "backend-im-notice").start();
    }
}
