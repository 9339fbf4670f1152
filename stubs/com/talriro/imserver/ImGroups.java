// Stand-in for the IM server's groups (part of the server behind libjupiter): group ops of the
// IM stand-in server and their system pushes 7-15; the platform's family-doctor groups from the start.
package com.talriro.imserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups: the creator owns the group (affiliation 1), the others are members (2). Members add
 * people; only the owner removes them and answers entry applications (oldest first). Each change
 * is pushed to the members concerned, with the group as that member sees it.
 */
class ImGroups {

    static final int MEMBER_LIMIT = 500;

    private static class Group {
        long gid;
        String name;
        String creator;
        String announcement = "";
        long announceTime;
        long createTime;
        final Map<String, Integer> members = new LinkedHashMap<>();   // uid -> receState
        final List<String> applicants = new ArrayList<>();
    }

    private final ImServer server;
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private long nextGid = 5000;

    ImGroups(ImServer server) {
        this.server = server;
        seed();
        server.register("group.create", (user, req) -> {
            Group g = new Group();
            g.gid = ++nextGid;
            g.creator = user;
            g.name = ImServer.str(req, "name");
            g.createTime = System.currentTimeMillis();
            g.members.put(user, 0);
            for (String uid : uids(req)) {
                g.members.put(uid, 0);
            }
            if (g.name.isEmpty()) {
                g.name = "群聊(" + g.members.size() + ")";
            }
            groups.put(g.gid, g);
            notice(g, 7, user, new ArrayList<>(g.members.keySet()), others(g, user));
            JsonObject r = ImServer.ok();
            r.addProperty("gid", g.gid);
            r.addProperty("creator", Long.parseLong(user));
            r.addProperty("defaultName", g.name);
            r.addProperty("mucGroupName", g.name);
            r.addProperty("memberLimit", MEMBER_LIMIT);
            r.addProperty("img", "");
            return r;
        });
        server.register("group.add", (user, req) -> {
            Group g = member(user, req);
            List<String> added = new ArrayList<>();
            for (String uid : uids(req)) {
                if (g.members.putIfAbsent(uid, 0) == null) {
                    added.add(uid);
                }
            }
            if (added.isEmpty()) {
                throw new ImServer.Failure("409", "already in the group");
            }
            notice(g, 10, user, added, others(g, user));
            return ImServer.ok();
        });
        server.register("group.remove", (user, req) -> {
            Group g = owned(user, req);
            List<String> removed = new ArrayList<>();
            for (String uid : uids(req)) {
                if (!uid.equals(user) && g.members.remove(uid) != null) {
                    removed.add(uid);
                }
            }
            if (removed.isEmpty()) {
                throw new ImServer.Failure("404", "not in the group");
            }
            List<String> to = others(g, user);
            to.addAll(removed);
            notice(g, 12, user, removed, to);
            return ImServer.ok();
        });
        server.register("group.quit", (user, req) -> {
            Group g = member(user, req);
            g.members.remove(user);
            if (g.members.isEmpty()) {
                groups.remove(g.gid);
            } else {
                if (g.creator.equals(user)) {
                    g.creator = g.members.keySet().iterator().next();
                }
                notice(g, 12, user, List.of(user), others(g, user));
            }
            return ImServer.ok();
        });
        server.register("group.info", (user, req) -> {
            Group g = member(user, req);
            JsonObject r = json(g, user);
            r.addProperty("affiliationUid", Long.parseLong(g.creator));
            r.addProperty("announce", g.announcement);
            r.remove("members");
            r.addProperty("f", true);
            r.addProperty("code", "0");
            r.addProperty("msg", "");
            return r;
        });
        server.register("group.relation", (user, req) -> {
            Group g = member(user, req);
            JsonObject r = ImServer.ok();
            for (String key : new String[]{"gid", "mucGroupName", "gtype", "memberCount", "memberLimit"}) {
                r.add(key, json(g, user).get(key));
            }
            return r;
        });
        server.register("group.name", (user, req) -> {
            Group g = member(user, req);
            g.name = ImServer.str(req, "name");
            notice(g, 8, user, List.of(), others(g, user));
            return ImServer.ok();
        });
        server.register("group.announce", (user, req) -> {
            Group g = member(user, req);
            g.announcement = ImServer.str(req, "announcement");
            g.announceTime = System.currentTimeMillis();
            notice(g, 8, user, List.of(), others(g, user));
            JsonObject r = ImServer.ok();
            r.addProperty("announcement", g.announcement);
            r.addProperty("announceTime", g.announceTime);
            return r;
        });
        server.register("group.block", (user, req) -> receState(user, req, 3));
        server.register("group.unblock", (user, req) -> receState(user, req, 0));
        server.register("group.qrcode", (user, req) -> {
            Group g = member(user, req);
            JsonObject r = ImServer.ok();
            r.addProperty("gid", g.gid);
            r.addProperty("qrCode", "jupiter://group/join?gid=" + g.gid);
            return r;
        });
        server.register("group.apply", (user, req) -> {
            Group g = find(req);
            if (g.members.containsKey(user)) {
                throw new ImServer.Failure("409", "already in the group");
            }
            if (!g.applicants.contains(user)) {
                g.applicants.add(user);
            }
            notice(g, 14, user, List.of(user), List.of(g.creator));
            return ImServer.ok();
        });
        server.register("group.reply", (user, req) -> {
            Group g = owned(user, req);
            if (g.applicants.isEmpty()) {
                throw new ImServer.Failure("404", "no application");
            }
            String applicant = g.applicants.remove(0);
            if (req.get("approval").getAsInt() == 0) {
                g.members.put(applicant, 0);
                notice(g, 10, user, List.of(applicant), others(g, user));
            } else {
                notice(g, 14, user, List.of(applicant), List.of(applicant));
            }
            return ImServer.ok();
        });
    }

    /**
     * The platform's groups that the backend holds too (its seed's "chatGroups": the family-doctor
     * groups, chatId the IM group id): the doctor owns each, the seeded members are in it.
     */
    private void seed() {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(ImGroups.class.getResourceAsStream(
                "/com/talriro/backend/backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("chatGroups")) {
            JsonObject seeded = e.getAsJsonObject();
            Group g = new Group();
            g.gid = seeded.get("chatId").getAsLong();
            g.name = ImServer.str(seeded, "name");
            g.creator = ImServer.str(seeded, "doctorUserId");
            g.createTime = System.currentTimeMillis();
            g.members.put(g.creator, 0);
            for (JsonElement m : seeded.getAsJsonArray("members")) {
                g.members.put(m.getAsJsonObject().get("memberId").getAsString(), 0);
            }
            groups.put(g.gid, g);
        }
    }

    /** The groups the user is in, as that user sees them. */
    JsonArray groupsOf(String user) {
        JsonArray list = new JsonArray();
        for (Group g : groups.values()) {
            if (g.members.containsKey(user)) {
                list.add(json(g, user));
            }
        }
        return list;
    }

    /** The members of a group the user is in (for group chat). */
    Collection<String> membersFor(String user, long gid) throws ImServer.Failure {
        JsonObject req = new JsonObject();
        req.addProperty("gid", gid);
        return member(user, req).members.keySet();
    }

    private JsonObject receState(String user, JsonObject req, int state) throws ImServer.Failure {
        Group g = member(user, req);
        g.members.put(user, state);
        notice(g, 13, user, List.of(user), List.of(user));
        return ImServer.ok();
    }

    private void notice(Group g, int type, String operator, List<String> uids, Collection<String> to) {
        for (String rid : to) {
            JsonObject data = new JsonObject();
            data.addProperty("gid", g.gid);
            data.addProperty("operator", Long.parseLong(operator));
            JsonArray ids = new JsonArray();
            uids.forEach(u -> ids.add(Long.parseLong(u)));
            data.add("uids", ids);
            data.add("group", json(g, rid));
            server.sys(rid, type, data);
        }
    }

    private static JsonObject json(Group g, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("gid", g.gid);
        o.addProperty("creator", Long.parseLong(g.creator));
        o.addProperty("gtype", 0);
        o.addProperty("mucGroupName", g.name);
        o.addProperty("memberCount", g.members.size());
        o.addProperty("memberLimit", MEMBER_LIMIT);
        o.addProperty("img", "");
        o.addProperty("state", 0);
        o.addProperty("receState", g.members.getOrDefault(viewer, 0));
        o.addProperty("announcement", g.announcement);
        o.addProperty("announceTime", g.announceTime);
        o.addProperty("createTime", g.createTime);
        JsonArray admins = new JsonArray();
        admins.add(Long.parseLong(g.creator));
        o.add("groupAdmin", admins);
        JsonArray members = new JsonArray();
        for (Map.Entry<String, Integer> m : g.members.entrySet()) {
            JsonObject member = new JsonObject();
            member.addProperty("gid", g.gid);
            member.addProperty("uid", Long.parseLong(m.getKey()));
            member.addProperty("affiliation", m.getKey().equals(g.creator) ? 1 : 2);
            member.addProperty("receState", m.getValue());
            members.add(member);
        }
        o.add("members", members);
        return o;
    }

    private static List<String> others(Group g, String user) {
        List<String> to = new ArrayList<>(g.members.keySet());
        to.remove(user);
        return to;
    }

    private static List<String> uids(JsonObject req) {
        List<String> uids = new ArrayList<>();
        for (JsonElement e : req.getAsJsonArray("uids")) {
            uids.add(e.getAsString());
        }
        return uids;
    }

    private Group find(JsonObject req) throws ImServer.Failure {
        Group g = groups.get(req.get("gid").getAsLong());
        if (g == null) {
            throw new ImServer.Failure("404", "no such group");
        }
        return g;
    }

    private Group member(String user, JsonObject req) throws ImServer.Failure {
        Group g = find(req);
        if (!g.members.containsKey(user)) {
            throw new ImServer.Failure("403", "not a member of the group");
        }
        return g;
    }

    private Group owned(String user, JsonObject req) throws ImServer.Failure {
        Group g = member(user, req);
        if (!g.creator.equals(user)) {
            throw new ImServer.Failure("403", "only the owner may do this");
        }
        return g;
    }
}
