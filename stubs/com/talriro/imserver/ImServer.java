// Stand-in for the IM server behind libjupiter's long link (JUPITER_SERVER_IP:PORT), which can't
// be had: a loopback TCP server relaying chat between users, keeping groups, friendships, call
// rooms and offline queues, and sending the system pushes the IM SDK expects.
package com.talriro.imserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Users authenticate with the token the backend stand-in issued (checked at its /jupiter/auth).
 * Requests are answered {"seq":n,"f":true|false,"code":..,"msg":..,...}; pushes to a user who is
 * offline wait in that user's queue until the next login. A second login of a user kicks the
 * first connection off (system message 17).
 */
public class ImServer {

    /** System properties through which the app and the drivers find the server (host settings). */
    public static final String PORT_PROPERTY = "wymtc.imPort";
    public static final String FILE_SERVER_PROPERTY = "wymtc.imFileServer";

    /** One request's work: the caller's user id and the request; the reply's payload. */
    public interface Op {
        JsonObject handle(String userId, JsonObject req) throws Failure;
    }

    /** A refused request: {"f":false,"code":code,"msg":msg}. */
    public static class Failure extends Exception {
        final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Map<String, Op> ops = new HashMap<>();
    private final Map<String, Conn> online = new HashMap<>();
    private final Map<String, List<JsonObject>> offline = new HashMap<>();
    private final Map<String, Boolean> notDisturb = new HashMap<>();
    private final AtomicLong serial = new AtomicLong(1000);
    private final ImGroups groups;
    private final ImFriends friends;
    private ServerSocket serverSocket;
    private ImFileServer files;

    public ImServer() {
        groups = new ImGroups(this);
        friends = new ImFriends(this);
        ops.put("logout", (user, req) -> {
            drop(online.get(user));
            return ok();
        });
        ops.put("sync", (user, req) -> {
            JsonObject r = ok();
            r.add("groups", groups.groupsOf(user));
            friends.syncInto(user, r);
            return r;
        });
        ops.put("chat", this::chat);
        ops.put("custom", (user, req) -> relay(user, req, "custom"));
        ops.put("biz", (user, req) -> relay(user, req, "biz"));
        ops.put("notDisturb.set", (user, req) -> {
            notDisturb.put(user + "/" + str(req, "sid") + "/" + str(req, "rid"), req.get("mode").getAsBoolean());
            return ok();
        });
        ops.put("notDisturb.get", (user, req) -> {
            JsonObject r = ok();
            Boolean mode = notDisturb.get(user + "/" + str(req, "sid") + "/" + str(req, "rid"));
            r.addProperty("disturbMode", mode != null && mode);
            return r;
        });
        ops.put("trace", (user, req) -> {
            System.out.println("[im] trace " + str(req, "logName") + " from " + user + ": " + req.get("events"));
            return ok();
        });
        // a server notice (system message 16) to a user, as the platform's account sends it
        ops.put("notice", (user, req) -> {
            sys(str(req, "to"), 16, JsonParser.parseString(str(req, "data")).getAsJsonObject());
            return ok();
        });
        new ImCalls(this, groups);
    }

    /** Starts the server and its file server on free loopback ports and tells the host. */
    public static ImServer startDefault() throws IOException {
        ImServer server = new ImServer();
        server.start(0);
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getPort()));
        System.setProperty(FILE_SERVER_PROPERTY, server.files.getBaseUrl());
        return server;
    }

    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        files = new ImFileServer();
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    new Conn(serverSocket.accept()).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        files.stop();
        // the users' links end with it
        synchronized (this) {
            for (Conn conn : new ArrayList<>(online.values())) {
                conn.close();
            }
        }
    }

    void register(String op, Op handler) {
        ops.put(op, handler);
    }

    long nextSerial() {
        return serial.incrementAndGet();
    }

    /** Delivers a push now, or queues it until the user's next login. */
    synchronized void push(String userId, JsonObject push) {
        Conn conn = online.get(userId);
        if (conn == null) {
            offline.computeIfAbsent(userId, k -> new ArrayList<>()).add(push);
        } else {
            conn.send(push);
        }
    }

    /** A system message: {"push":"sys","msgType":type,"msgId":n,"data":data}. */
    void sys(String userId, int type, JsonObject data) {
        push(userId, sysPush(type, data));
    }

    private JsonObject sysPush(int type, JsonObject data) {
        JsonObject push = new JsonObject();
        push.addProperty("push", "sys");
        push.addProperty("msgType", type);
        push.addProperty("msgId", nextSerial());
        push.addProperty("data", data.toString());
        return push;
    }

    private JsonObject chat(String user, JsonObject req) throws Failure {
        int chatType = req.get("chatType").getAsInt();
        JsonObject msg = req.getAsJsonObject("msg").deepCopy();
        for (String local : new String[]{"msgId", "status", "localText", "read"}) {
            msg.remove(local);
        }
        long ts = System.currentTimeMillis();
        msg.addProperty("sid", Long.parseLong(user));
        msg.addProperty("ts", ts);
        msg.addProperty("syncKey", nextSerial());
        List<String> to = new ArrayList<>();
        if (chatType == 2) {
            for (String member : groups.membersFor(user, msg.get("rid").getAsLong())) {
                if (!member.equals(user)) {
                    to.add(member);
                }
            }
        } else {
            to.add(msg.get("rid").getAsString());
        }
        JsonObject push = new JsonObject();
        push.addProperty("push", "chat");
        push.addProperty("chatType", chatType);
        push.add("msg", msg);
        for (String rid : to) {
            push(rid, push);
        }
        System.out.println("[im] chat " + chatType + " from " + user + " to " + to + ": " + msg.get("content"));
        JsonObject r = ok();
        r.addProperty("ts", ts);
        r.addProperty("syncKey", msg.get("syncKey").getAsLong());
        return r;
    }

    /** Custom and business messages: passed to their "rid" as a push of that kind. */
    private JsonObject relay(String user, JsonObject req, String kind) throws Failure {
        JsonObject msg = JsonParser.parseString(str(req, "msg")).getAsJsonObject();
        if (str(msg, "rid").isEmpty()) {
            throw new Failure("400", "no receiver");
        }
        long ts = System.currentTimeMillis();
        msg.addProperty("sid", user);
        msg.addProperty("ts", ts);
        msg.addProperty("syncKey", nextSerial());
        JsonObject push = new JsonObject();
        push.addProperty("push", kind);
        push.add("msg", msg);
        push(str(msg, "rid"), push);
        JsonObject r = ok();
        r.addProperty("ts", ts);
        r.addProperty("syncKey", msg.get("syncKey").getAsLong());
        return r;
    }

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("f", true);
        r.addProperty("code", "0");
        r.addProperty("msg", "");
        return r;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The user id the backend issued this token to, or null. */
    private static String authenticate(String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("wymtc.baseUrl") + "/jupiter/auth").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            JsonObject body = new JsonObject();
            body.addProperty("token", token);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return reply.get("code").getAsInt() == 0 ? reply.getAsJsonObject("data").get("userId").getAsString() : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private synchronized void drop(Conn conn) {
        if (conn != null && online.get(conn.userId) == conn) {
            online.remove(conn.userId);
        }
    }

    /** Login: the token's user must be the one claimed; the queued pushes follow the reply. */
    private synchronized void login(Conn conn, JsonObject req) {
        String userId = str(req, "userId");
        String owner = authenticate(str(req, "token"));
        if (owner == null || !owner.equals(userId)) {
            JsonObject data = new JsonObject();
            data.addProperty("userId", userId);
            data.addProperty("reason", "token invalid");
            conn.send(sysPush(20, data));
            conn.reply(req, fail("20", "token invalid"));
            return;
        }
        Conn old = online.get(userId);
        if (old != null && old != conn) {
            JsonObject data = new JsonObject();
            data.addProperty("userId", userId);
            data.addProperty("deviceId", str(req, "deviceId"));
            data.addProperty("reason", "logged in on another device");
            sys(userId, 17, data);
            old.close();
        }
        conn.userId = userId;
        online.put(userId, conn);
        JsonObject r = ok();
        r.addProperty("ts", System.currentTimeMillis());
        conn.reply(req, r);
        System.out.println("[im] login " + userId);
        flush(conn);
    }

    /** Queued chat goes as it came plus a count per session; queued call signals as one sys 200; other pushes as they came. */
    private void flush(Conn conn) {
        List<JsonObject> queued = offline.remove(conn.userId);
        if (queued == null) {
            return;
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        JsonArray calls = new JsonArray();
        for (JsonObject push : queued) {
            String kind = str(push, "push");
            if (kind.equals("chat")) {
                JsonObject msg = push.getAsJsonObject("msg");
                int chatType = push.get("chatType").getAsInt();
                counts.merge(chatType + "/" + (chatType == 2 ? str(msg, "rid") : str(msg, "sid")), 1, Integer::sum);
            } else if (kind.equals("sys") && push.get("msgType").getAsInt() == 16
                    && JsonParser.parseString(str(push, "data")).getAsJsonObject().has("msg")) {
                JsonObject notice = JsonParser.parseString(str(push, "data")).getAsJsonObject();
                JsonObject item = JsonParser.parseString(str(notice, "msg")).getAsJsonObject();
                item.addProperty("syncMsgType", notice.get("msgType").getAsInt());
                item.addProperty("currTs", System.currentTimeMillis());
                calls.add(item);
                continue;
            }
            conn.send(push);
        }
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            String[] key = c.getKey().split("/");
            JsonObject notice = new JsonObject();
            notice.addProperty("push", "offline");
            notice.addProperty("chatType", Integer.parseInt(key[0]));
            notice.addProperty("sid", Long.parseLong(key[1]));
            notice.addProperty("msgNum", c.getValue());
            conn.send(notice);
        }
        if (calls.size() > 0) {
            JsonObject list = new JsonObject();
            list.add("list", calls);
            JsonObject content = new JsonObject();
            content.addProperty("msgType", 200);
            content.addProperty("messageId", nextSerial());
            content.addProperty("msg", list.toString());
            sys(conn.userId, 200, content);
        }
    }

    static JsonObject fail(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("f", false);
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    /** One client connection. */
    private class Conn extends Thread {
        private final Socket socket;
        private final Writer out;
        volatile String userId;

        Conn(Socket socket) throws IOException {
            super("im-conn");
            setDaemon(true);
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        @Override
        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    JsonObject req = JsonParser.parseString(line).getAsJsonObject();
                    String op = str(req, "op");
                    if (op.equals("login")) {
                        login(this, req);
                        continue;
                    }
                    JsonObject reply;
                    Op handler = ops.get(op);
                    if (userId == null) {
                        reply = fail("19", "not logged in");
                    } else if (handler == null) {
                        reply = fail("404", "no such op: " + op);
                    } else {
                        try {
                            synchronized (ImServer.this) {
                                reply = handler.handle(userId, req);
                            }
                        } catch (Failure f) {
                            reply = fail(f.code, f.getMessage());
                        } catch (RuntimeException e) {
                            reply = fail("400", String.valueOf(e));
                        }
                    }
                    reply(req, reply);
                }
            } catch (Exception ignored) {
                // the client went away
            }
            drop(this);
        }

        void reply(JsonObject req, JsonObject reply) {
            reply.add("seq", req.get("seq"));
            send(reply);
        }

        void send(JsonObject obj) {
            try {
                synchronized (out) {
                    out.write(obj + "\n");
                    out.flush();
                }
            } catch (IOException ignored) {
                // the client went away; drop() follows
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
