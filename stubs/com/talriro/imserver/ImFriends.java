// Stand-in for the IM server's friendships (part of the server behind libjupiter): friend ops of
// the IM stand-in server and their system pushes 1-6.
package com.talriro.imserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Friendships: an application (status 0 waiting, 1 accepted, 2 rejected) from one user to
 * another; accepting makes both friends (state 0, or 1 while the owner blocks the other).
 */
class ImFriends {

    private final ImServer server;
    /** "from>to" -> application {uid (from), verifyMsg, applyStatus, ts} */
    private final Map<String, JsonObject> applications = new LinkedHashMap<>();
    /** "owner>friend" -> {uid (friend), state, ts} */
    private final Map<String, JsonObject> friends = new LinkedHashMap<>();

    ImFriends(ImServer server) {
        this.server = server;
        server.register("friend.add", (user, req) -> {
            String to = ImServer.str(req, "targetId");
            if (to.equals(user) || friends.containsKey(user + ">" + to)) {
                throw new ImServer.Failure("409", "already friends");
            }
            JsonObject app = new JsonObject();
            app.addProperty("uid", Long.parseLong(user));
            app.addProperty("verifyMsg", ImServer.str(req, "verifyMsg"));
            app.addProperty("applyStatus", 0);
            app.addProperty("ts", System.currentTimeMillis());
            applications.put(user + ">" + to, app);
            server.sys(to, 1, app);
            return ImServer.ok();
        });
        server.register("friend.accept", (user, req) -> {
            String from = ImServer.str(req, "targetId");
            answer(from, user, 1);
            befriend(user, from);
            befriend(from, user);
            return ImServer.ok();
        });
        server.register("friend.reject", (user, req) -> {
            answer(ImServer.str(req, "targetId"), user, 2);
            return ImServer.ok();
        });
        server.register("friend.delete", (user, req) -> {
            String other = ImServer.str(req, "targetId");
            if (friends.remove(user + ">" + other) != null) {
                friends.remove(other + ">" + user);
                server.sys(other, 6, friend(user, 0));
            } else if (applications.containsKey(user + ">" + other)) {
                server.sys(other, 3, applications.remove(user + ">" + other));
            } else {
                throw new ImServer.Failure("404", "not friends");
            }
            return ImServer.ok();
        });
        server.register("friend.block", (user, req) -> state(user, ImServer.str(req, "targetId"), 1));
        server.register("friend.unblock", (user, req) -> state(user, ImServer.str(req, "targetId"), 0));
    }

    /** The user's friends and the applications made to the user, for the sync reply. */
    void syncInto(String user, JsonObject reply) {
        JsonArray mine = new JsonArray();
        friends.forEach((key, f) -> {
            if (key.startsWith(user + ">")) {
                mine.add(f);
            }
        });
        JsonArray received = new JsonArray();
        applications.forEach((key, a) -> {
            if (key.endsWith(">" + user)) {
                received.add(a);
            }
        });
        reply.add("friends", mine);
        reply.add("applications", received);
    }

    private void answer(String from, String to, int status) throws ImServer.Failure {
        JsonObject app = applications.get(from + ">" + to);
        if (app == null || app.get("applyStatus").getAsInt() != 0) {
            throw new ImServer.Failure("404", "no waiting application");
        }
        app.addProperty("applyStatus", status);
        JsonObject update = app.deepCopy();
        update.addProperty("uid", Long.parseLong(to));
        server.sys(from, 2, update);
    }

    private void befriend(String owner, String other) {
        JsonObject f = friend(other, 0);
        friends.put(owner + ">" + other, f);
        server.sys(owner, 4, f);
    }

    private JsonObject state(String user, String other, int state) throws ImServer.Failure {
        JsonObject f = friends.get(user + ">" + other);
        if (f == null) {
            throw new ImServer.Failure("404", "not friends");
        }
        f.addProperty("state", state);
        server.sys(other, 5, friend(user, state));
        return ImServer.ok();
    }

    private static JsonObject friend(String uid, int state) {
        JsonObject f = new JsonObject();
        f.addProperty("uid", Long.parseLong(uid));
        f.addProperty("state", state);
        f.addProperty("ts", System.currentTimeMillis());
        return f;
    }
}
