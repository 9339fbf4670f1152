// Stand-in for libjupiter's local IM database (kept under dbPath by the native library, which
// can't be had): one user's messages, sessions, unread counts, groups, friends and group notices.
package com.talriro.jupiter.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Messages are kept in arrival order, each in the session of its peer (single chat) or group;
 * a session's unread count is its received messages not yet read. Groups, friends and friend
 * applications are the server's, as of the last sync.
 */
class LocalStore {

    static final int CREATE = 0;
    static final int SEND_SUCCESS = 2;
    static final int SEND_FAILED = 3;

    private final long me;
    private int nextId = 1;
    private final List<JsonObject> messages = new ArrayList<>();
    /** "chatType/chatId" -> {isTop, topTime} */
    private final Map<String, JsonObject> tops = new LinkedHashMap<>();
    private final List<JsonObject> notices = new ArrayList<>();
    JsonArray groups = new JsonArray();
    JsonArray friends = new JsonArray();
    JsonArray applications = new JsonArray();

    LocalStore(String userId) {
        me = userId == null || userId.isEmpty() ? 0 : Long.parseLong(userId);
    }

    // ---- messages

    synchronized int create(int chatType, JsonObject m) {
        m.addProperty("msgId", nextId++);
        m.addProperty("chatType", chatType);
        m.addProperty("sid", me);
        m.addProperty("read", true);
        messages.add(m);
        return m.get("msgId").getAsInt();
    }

    /** A message from the server: stored unread; its local id. */
    synchronized int receive(int chatType, JsonObject m) {
        m.addProperty("msgId", nextId++);
        m.addProperty("chatType", chatType);
        m.addProperty("status", SEND_SUCCESS);
        m.addProperty("read", false);
        messages.add(m);
        return m.get("msgId").getAsInt();
    }

    synchronized void saveLocal(int chatType, long sessionId, JsonObject m, boolean front) {
        m.addProperty("msgId", nextId++);
        m.addProperty("chatType", chatType);
        if (!m.has("rid")) {
            m.addProperty("rid", sessionId);
        }
        if (!m.has("sid")) {
            m.addProperty("sid", me);
        }
        m.addProperty("read", true);
        int at = messages.size();
        for (int i = 0; front && i < messages.size(); i++) {
            if (chatId(messages.get(i)) == sessionId) {
                at = i;
                break;
            }
        }
        messages.add(at, m);
    }

    synchronized JsonObject get(int msgId) {
        for (JsonObject m : messages) {
            if (m.get("msgId").getAsInt() == msgId) {
                return m;
            }
        }
        return null;
    }

    /** Replaces a message's fields but its id and sender; its id, or -1 when there is none. */
    synchronized int update(int msgId, JsonObject with) {
        JsonObject m = get(msgId);
        if (m == null) {
            return -1;
        }
        for (Map.Entry<String, JsonElement> e : with.entrySet()) {
            if (!e.getKey().equals("msgId") && !e.getKey().equals("sid")) {
                m.add(e.getKey(), e.getValue());
            }
        }
        return msgId;
    }

    synchronized void delete(int msgId) {
        messages.removeIf(m -> m.get("msgId").getAsInt() == msgId);
    }

    synchronized void read(int msgId) {
        JsonObject m = get(msgId);
        if (m != null) {
            m.addProperty("read", true);
        }
    }

    /** count messages of a session, newest first after skipping start, in time order. */
    synchronized JsonObject page(int chatType, long chatId, int start, int count) {
        List<JsonObject> in = select(m -> chatType(m) == chatType && chatId(m) == chatId);
        int to = Math.max(0, in.size() - Math.max(0, start));
        return list(in.subList(Math.max(0, to - Math.max(0, count)), to));
    }

    synchronized JsonObject search(int chatType, long chatId, int pageIndex, int pageSize, String keywords) {
        List<JsonObject> hits = select(m -> chatType(m) == chatType && chatId(m) == chatId
                && str(m, "content").contains(keywords));
        return page(hits, pageIndex * pageSize, pageSize);
    }

    synchronized JsonObject range(int chatType, long chatId, int idFrom, int idTo, int direction) {
        List<JsonObject> in = select(m -> chatType(m) == chatType && chatId(m) == chatId
                && m.get("msgId").getAsInt() >= idFrom && m.get("msgId").getAsInt() <= idTo);
        if (direction != 0) {
            java.util.Collections.reverse(in);
        }
        return list(in);
    }

    synchronized int count(int chatType, long chatId) {
        return select(m -> chatType(m) == chatType && chatId(m) == chatId).size();
    }

    /** Unread messages of the sessions with this id, or of all sessions for -1. */
    synchronized int unread(long chatId) {
        return select(m -> !m.get("read").getAsBoolean() && (chatId == -1 || chatId(m) == chatId)).size();
    }

    synchronized void cleanUnread(long chatId) {
        select(m -> chatId(m) == chatId).forEach(m -> m.addProperty("read", true));
    }

    synchronized void deleteSession(int chatType, long chatId) {
        messages.removeIf(m -> chatType(m) == chatType && chatId(m) == chatId);
        tops.remove(chatType + "/" + chatId);
    }

    synchronized void top(long chatId, boolean top) {
        for (JsonObject s : sessions()) {
            if (s.get("chatId").getAsLong() == chatId) {
                JsonObject t = new JsonObject();
                t.addProperty("isTop", top);
                t.addProperty("topTime", top ? System.currentTimeMillis() : 0);
                tops.put(s.get("chatType").getAsInt() + "/" + chatId, t);
            }
        }
    }

    /** Every session's latest message (LatestMessage), the top ones first, then newest first. */
    synchronized List<JsonObject> sessions() {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject m : messages) {
            String key = chatType(m) + "/" + chatId(m);
            JsonObject s = new JsonObject();
            s.addProperty("content", str(m, "content"));
            s.addProperty("chatType", chatType(m));
            s.addProperty("chatId", chatId(m));
            s.addProperty("contentType", m.has("type") ? m.get("type").getAsInt() : 0);
            s.addProperty("isAtMe", 0);
            s.addProperty("ts", m.has("ts") ? m.get("ts").getAsLong() : 0);
            JsonObject top = tops.get(key);
            s.addProperty("isTop", top != null && top.get("isTop").getAsBoolean());
            s.addProperty("topTime", top == null ? 0 : top.get("topTime").getAsLong());
            s.addProperty("unreadNum", unread(chatId(m)));
            latest.put(key, s);
        }
        List<JsonObject> list = new ArrayList<>(latest.values());
        list.sort(Comparator.comparingLong((JsonObject s) -> -s.get("topTime").getAsLong())
                .thenComparingLong(s -> -s.get("ts").getAsLong()));
        return list;
    }

    synchronized JsonObject session(long chatId) {
        for (JsonObject s : sessions()) {
            if (s.get("chatId").getAsLong() == chatId) {
                return s;
            }
        }
        return null;
    }

    synchronized JsonObject last() {
        JsonObject newest = null;
        for (JsonObject s : sessions()) {
            if (newest == null || s.get("ts").getAsLong() > newest.get("ts").getAsLong()) {
                newest = s;
            }
        }
        return newest;
    }

    // ---- groups, friends, group notices

    synchronized void contacts(JsonObject sync) {
        groups = sync.getAsJsonArray("groups");
        friends = sync.getAsJsonArray("friends");
        applications = sync.getAsJsonArray("applications");
    }

    synchronized JsonObject group(long gid) {
        for (JsonElement g : groups) {
            if (g.getAsJsonObject().get("gid").getAsLong() == gid) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** My groups of these types (all types when none are given), paged by offset and limit. */
    synchronized JsonObject groups(int[] types, String keyword, int offset, int limit) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : groups) {
            JsonObject g = e.getAsJsonObject();
            boolean typed = types.length == 0;
            for (int t : types) {
                typed |= g.get("gtype").getAsInt() == t;
            }
            if (typed && (keyword == null || str(g, "mucGroupName").contains(keyword))) {
                hits.add(g);
            }
        }
        return page(hits, offset, limit);
    }

    synchronized void notice(int type, JsonObject data) {
        JsonObject group = data.getAsJsonObject("group");
        JsonObject n = new JsonObject();
        n.addProperty("msgId", notices.size() + 1);
        n.addProperty("gid", data.get("gid").getAsLong());
        n.addProperty("requestUserId", data.get("operator").getAsLong());
        n.addProperty("responseUserId", me);
        n.addProperty("operation", type);
        n.addProperty("img", group == null ? "" : str(group, "img"));
        n.addProperty("groupName", group == null ? "" : str(group, "mucGroupName"));
        n.addProperty("operationData", data.toString());
        n.addProperty("externContent", "");
        notices.add(n);
    }

    /** Group notices, newest first. */
    synchronized JsonObject notices(int pageIndex, int pageSize) {
        List<JsonObject> newest = new ArrayList<>(notices);
        java.util.Collections.reverse(newest);
        return page(newest, pageIndex * pageSize, pageSize);
    }

    synchronized void noticeExtern(long msgId, String content) {
        for (JsonObject n : notices) {
            if (n.get("msgId").getAsLong() == msgId) {
                n.addProperty("externContent", content);
            }
        }
    }

    // ---- helpers

    private long chatId(JsonObject m) {
        if (chatType(m) == 2 || m.get("sid").getAsLong() == me) {
            return m.get("rid").getAsLong();
        }
        return m.get("sid").getAsLong();
    }

    private static int chatType(JsonObject m) {
        return m.get("chatType").getAsInt();
    }

    private List<JsonObject> select(Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages) {
            if (p.test(m)) {
                out.add(m);
            }
        }
        return out;
    }

    private static JsonObject page(List<JsonObject> all, int offset, int limit) {
        int from = Math.min(all.size(), Math.max(0, offset));
        return list(all.subList(from, Math.min(all.size(), from + Math.max(0, limit))));
    }

    static JsonObject list(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        JsonObject o = new JsonObject();
        o.add("list", array);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
