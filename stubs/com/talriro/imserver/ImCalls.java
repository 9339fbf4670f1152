// Stand-in for the IM server's call rooms (part of the server behind libjupiter): call
// signalling of the IM stand-in server, pushed as ServerNotice (16) with 7100-7104.
package com.talriro.imserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A call room: the caller invites one or more users (7100); an accept is told to those in the room
 * (7101), member changes to the others (7102), the end to everybody (7103), a refusal or a cancel
 * to the other side (7102 in a 1:1 call, 7104 in a group). A room closes when it ends, is cancelled, or everyone invited refused.
 */
class ImCalls {

    private static class Room {
        long roomId;
        String caller;
        final Set<String> invited = new LinkedHashSet<>();
        final Set<String> inRoom = new LinkedHashSet<>();
        JsonObject info;
    }

    private final ImServer server;
    private final ImGroups groups;
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private long nextRoom = 880000;

    ImCalls(ImServer server, ImGroups groups) {
        this.server = server;
        this.groups = groups;
        server.register("call.create", (user, req) -> create(user, req, false));
        server.register("call.createGroup", (user, req) -> create(user, req, true));
        server.register("call.accept", (user, req) -> {
            Room room = room(req);
            if (!room.invited.contains(user)) {
                throw new ImServer.Failure("403", "not invited");
            }
            room.inRoom.add(user);
            notify(room, 7101, user, others(room.inRoom, user), entry(room));
            return reply(room);
        });
        server.register("call.reject", (user, req) -> {
            Room room = room(req);
            JsonObject refuse = new JsonObject();
            refuse.addProperty("jid", user);
            refuse.addProperty("msg", ImServer.str(req, "action"));
            // a 1:1 invitation closes with 7102 (close_r_invote: the caller cancelled,
            // close_s_invote: the callee refused); a group member's refusal is 7104
            boolean p2p = "p2p".equals(ImServer.str(room.info, "roomType"));
            int type = p2p ? 7102 : 7104;
            if (user.equals(room.caller)) {
                rooms.remove(room.roomId);
                refuse.addProperty("action", "close_r_invote");
                notify(room, type, user, new ArrayList<>(room.invited), refuse);
            } else {
                room.invited.remove(user);
                if (room.invited.isEmpty() || p2p) {
                    rooms.remove(room.roomId);
                }
                refuse.addProperty("action", "close_s_invote");
                notify(room, type, user, List.of(room.caller), refuse);
            }
            return ImServer.ok();
        });
        server.register("call.end", (user, req) -> {
            Room room = room(req);
            rooms.remove(room.roomId);
            Set<String> everyone = new LinkedHashSet<>(room.invited);
            everyone.add(room.caller);
            JsonObject close = new JsonObject();
            close.addProperty("action", ImServer.str(req, "action"));
            close.addProperty("msg", ImServer.str(req, "msg"));
            notify(room, 7103, user, others(everyone, user), close);
            return ImServer.ok();
        });
        server.register("call.member", (user, req) -> {
            Room room = room(req);
            JsonObject ops = new JsonObject();
            ops.addProperty("action", ImServer.str(req, "action"));
            ops.addProperty("msg", ImServer.str(req, "jid"));
            notify(room, 7102, user, others(room.inRoom, user), ops);
            return ImServer.ok();
        });
        server.register("call.join", (user, req) -> {
            Room room = room(req);
            room.invited.add(user);
            room.inRoom.add(user);
            JsonObject ops = new JsonObject();
            ops.addProperty("action", "join");
            ops.addProperty("msg", user);
            notify(room, 7102, user, others(room.inRoom, user), ops);
            return reply(room);
        });
        server.register("call.info", (user, req) -> {
            for (Room room : rooms.values()) {
                if (ImServer.str(room.info, "bizType").equals(ImServer.str(req, "bizType"))
                        && ImServer.str(room.info, "bizId").equals(ImServer.str(req, "bizId"))) {
                    JsonObject r = reply(room);
                    r.addProperty("code", 0);
                    return r;
                }
            }
            throw new ImServer.Failure("404", "no call for this business");
        });
    }

    private JsonObject create(String user, JsonObject req, boolean group) throws ImServer.Failure {
        Room room = new Room();
        room.roomId = ++nextRoom;
        room.caller = user;
        String rid = ImServer.str(req, "rid");
        if (group && !rid.contains(",") && !rid.isEmpty()) {
            room.invited.addAll(groups.membersFor(user, Long.parseLong(rid)));
        } else {
            for (String id : rid.split(",")) {
                if (!id.trim().isEmpty()) {
                    room.invited.add(id.trim());
                }
            }
        }
        room.invited.remove(user);
        if (room.invited.isEmpty()) {
            throw new ImServer.Failure("400", "nobody to call");
        }
        room.inRoom.add(user);
        room.info = new JsonObject();
        for (String key : new String[]{"provider", "bizId", "bizType", "model"}) {
            room.info.addProperty(key, ImServer.str(req, key));
        }
        room.info.addProperty("roomType", group ? "multi" : "p2p");
        rooms.put(room.roomId, room);
        JsonObject invite = entry(room);
        invite.addProperty("sid", user);
        invite.addProperty("msg", "");
        invite.addProperty("creatModel", ImServer.str(req, "model"));
        invite.addProperty("subBizType", "");
        notify(room, 7100, user, new ArrayList<>(room.invited), invite);
        return reply(room);
    }

    /** The room as told to a member entering it. */
    private static JsonObject entry(Room room) {
        JsonObject o = room.info.deepCopy();
        o.add("memberInfos", memberInfos(room));
        o.addProperty("members", room.invited.size() + 1);
        o.addProperty("appInitInfo", "");
        o.addProperty("enterInfo", "{\"roomId\":" + room.roomId + "}");
        o.addProperty("serverConfig", "{\"record\":0,\"serverTranscoding\":false}");
        return o;
    }

    private static JsonObject reply(Room room) {
        JsonObject r = ImServer.ok();
        r.addProperty("roomId", room.roomId);
        for (Map.Entry<String, com.google.gson.JsonElement> e : entry(room).entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    private static JsonArray memberInfos(Room room) {
        JsonArray list = new JsonArray();
        Set<String> all = new LinkedHashSet<>();
        all.add(room.caller);
        all.addAll(room.invited);
        for (String uid : all) {
            JsonObject m = new JsonObject();
            m.addProperty("uid", uid);
            m.addProperty("name", "");
            m.addProperty("photo", "");
            m.addProperty("role", uid.equals(room.caller) ? "master" : "slave");
            list.add(m);
        }
        return list;
    }

    /** ServerNotice: data {"msgType":type,"messageId":n,"msg":"<json>"}, msg with rid, ts, roomId, provider. */
    private void notify(Room room, int type, String from, List<String> to, JsonObject body) {
        for (String rid : to) {
            JsonObject msg = body.deepCopy();
            msg.addProperty("rid", rid);
            msg.addProperty("ts", System.currentTimeMillis());
            msg.addProperty("roomId", room.roomId);
            msg.addProperty("provider", ImServer.str(room.info, "provider"));
            JsonObject data = new JsonObject();
            data.addProperty("msgType", type);
            data.addProperty("messageId", server.nextSerial());
            data.addProperty("msg", msg.toString());
            server.sys(rid, 16, data);
        }
        System.out.println("[im] call " + room.roomId + " " + type + " from " + from + " to " + to);
    }

    private static List<String> others(Set<String> users, String user) {
        List<String> list = new ArrayList<>(users);
        list.remove(user);
        return list;
    }

    private Room room(JsonObject req) throws ImServer.Failure {
        Room room = rooms.get(req.has("roomId") ? req.get("roomId").getAsLong() : 0L);
        if (room == null) {
            throw new ImServer.Failure("404", "no such call");
        }
        return room;
    }
}
