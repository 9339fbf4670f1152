// Stand-in for the native IM library libjupiter (Tencent Mars STN based), which can't be had: the
// one core behind the shadows of com.talriro.jupiter._native.*. It keeps the config, the
// account, the local store and the long link to the IM stand-in server (ImServer), and has the
// Java side diagnose the network when that link can't be made or is lost.
package com.talriro.jupiter.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.imserver.ImLink;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.OnChannelStatusChangeListener;
import com.talriro.jupiter.callback.OnChatMsgListener;
import com.talriro.jupiter.callback.OnSysMsgListener;
import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.local.SdkHelperListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queries answer from the local store on the calling thread. Server requests answer their
 * ICallBack from a worker thread (never the main looper: the *Sync callers block on it), with the
 * server's reply, or "" when the link is down or no reply came. Pushes are handled in order on
 * one worker thread and go to the registered listeners as the JSON the Java side parses.
 */
public final class NativeCore {

    static final int DISCONNECTED = 0;
    static final int CONNECTING = 1;
    static final int CONNECTED = 2;
    static final int CONNECT_FAILED = 3;

    private static final NativeCore INSTANCE = new NativeCore();

    private final ExecutorService ops = Executors.newCachedThreadPool(r -> daemon(r, "im-native-op"));
    private final ExecutorService pushes = Executors.newSingleThreadExecutor(r -> daemon(r, "im-native-push"));
    private final Map<String, LocalStore> stores = new HashMap<>();
    private final Map<String, List<JsonObject>> traces = new HashMap<>();
    volatile WDConfigInner config;
    volatile OnChatMsgListener chatListener;
    volatile OnSysMsgListener sysListener;
    volatile OnChannelStatusChangeListener statusListener;
    volatile SdkHelperListener sdkHelper;
    volatile boolean foreground;
    private volatile ImLink link;
    private volatile String userId;
    /** The server sent this link's user off (logged in elsewhere): its end is no network fault. */
    private volatile boolean kicked;

    public static NativeCore get() {
        return INSTANCE;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    synchronized LocalStore store() {
        String key = userId == null ? "" : userId;
        return stores.computeIfAbsent(key, LocalStore::new);
    }

    // ---- account and link

    /** Connects to the configured server and logs in; status 1, then 2 (or 3 on failure). */
    void login(final String account, final String token, final String appId, final String deviceId, final String appVersion) {
        closeLink();
        userId = account;
        kicked = false;
        status(CONNECTING);
        ops.execute(() -> {
            WDConfigInner c = config;
            ImLink l = null;
            try {
                l = new ImLink(c.ip, c.port, this::onPush);
                link = l;
                JsonObject req = new JsonObject();
                req.addProperty("userId", account);
                req.addProperty("token", token);
                req.addProperty("appId", appId);
                req.addProperty("deviceId", deviceId);
                req.addProperty("appVersion", appVersion);
                JsonObject reply = l.request("login", req, timeout());
                if (reply != null && reply.get("f").getAsBoolean()) {
                    status(CONNECTED);
                    pushes.execute(this::sync);
                    return;
                }
            } catch (Exception e) {
                System.out.println("[im-native] no link to " + (c == null ? null : c.ip + ":" + c.port) + ": " + e);
                diagnose();
            }
            if (l != null && l == link) {
                link = null;
                l.close();
            }
            status(CONNECT_FAILED);
        });
    }

    void logout(final ICallBack cb) {
        ops.execute(() -> {
            ImLink l = link;
            if (l != null) {
                l.request("logout", null, timeout());
            }
            closeLink();
            userId = null;
            status(DISCONNECTED);
            callback(cb, "{\"f\":true,\"code\":\"0\",\"msg\":\"\"}");
        });
    }

    private void closeLink() {
        ImLink l = link;
        link = null;
        if (l != null) {
            l.close();
        }
    }

    private long timeout() {
        WDConfigInner c = config;
        return c == null || c.timeout <= 0 ? 15000 : c.timeout;
    }

    // ---- requests

    /** The server's reply to op, or "" when the link is down or no reply came. */
    String request(String op, JsonObject body) {
        ImLink l = link;
        JsonObject reply = l == null ? null : l.request(op, body, timeout());
        return reply == null ? "" : reply.toString();
    }

    void async(final String op, final JsonObject body, final ICallBack cb) {
        ops.execute(() -> callback(cb, request(op, body)));
    }

    /** As async, and the groups and friends are synced again before cb hears of a success. */
    void asyncThenSync(final String op, final JsonObject body, final ICallBack cb) {
        ops.execute(() -> {
            String reply = request(op, body);
            if (succeeded(reply)) {
                sync();
            }
            callback(cb, reply);
        });
    }

    void sync() {
        String reply = request("sync", null);
        if (succeeded(reply)) {
            store().contacts(JsonParser.parseString(reply).getAsJsonObject());
        }
    }

    void execute(Runnable work) {
        ops.execute(work);
    }

    static boolean succeeded(String reply) {
        return !reply.isEmpty() && JsonParser.parseString(reply).getAsJsonObject().get("f").getAsBoolean();
    }

    static void callback(ICallBack cb, String result) {
        if (cb != null) {
            try {
                cb.callback(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ---- pushes

    private void onPush(ImLink from, JsonObject push) {
        if (from != link) {
            return;
        }
        if (LocalStore.str(push, "push").equals("closed")) {
            link = null;
            status(DISCONNECTED);
            if (!kicked) {
                diagnose();
            }
            return;
        }
        if (LocalStore.str(push, "push").equals("sys") && push.get("msgType").getAsInt() == 17) {
            kicked = true;
        }
        pushes.execute(() -> handle(push));
    }

    private void handle(JsonObject push) {
        String kind = LocalStore.str(push, "push");
        if (kind.equals("chat")) {
            int chatType = push.get("chatType").getAsInt();
            JsonObject msg = push.getAsJsonObject("msg");
            int msgId = store().receive(chatType, msg);
            chat(chatType, msgId, msg.toString());
        } else if (kind.equals("offline")) {
            JsonObject data = new JsonObject();
            data.add("msgNum", push.get("msgNum"));
            data.add("sid", push.get("sid"));
            chat(push.get("chatType").getAsInt() == 2 ? 4 : 3, 0, data.toString());
        } else if (kind.equals("custom")) {
            JsonArray list = new JsonArray();
            list.add(push.get("msg"));
            JsonObject data = new JsonObject();
            data.add("list", list);
            chat(5, 0, data.toString());
        } else if (kind.equals("biz")) {
            chat(6, 0, push.get("msg").toString());
        } else if (kind.equals("sys")) {
            int type = push.get("msgType").getAsInt();
            if (type >= 1 && type <= 15) {
                sync();
            }
            if (type >= 7 && type <= 15) {
                store().notice(type, JsonParser.parseString(LocalStore.str(push, "data")).getAsJsonObject());
            }
            JsonObject sys = new JsonObject();
            sys.add("msgType", push.get("msgType"));
            sys.add("msgId", push.get("msgId"));
            sys.add("data", push.get("data"));
            OnSysMsgListener l = sysListener;
            if (l != null) {
                l.onSystemMessageReceived(sys.toString());
            }
        }
    }

    private void chat(int msgType, int msgId, String data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("msgType", msgType);
        envelope.addProperty("msgId", msgId);
        envelope.addProperty("data", data);
        OnChatMsgListener l = chatListener;
        if (l != null) {
            l.onMessageReceived(envelope.toString());
        }
    }

    /** As libjupiter does when the long link can't be made or is lost: the Java side diagnoses the network. */
    private void diagnose() {
        SdkHelperListener helper = sdkHelper;
        if (helper != null) {
            System.out.println("[im-native] link down: sdkHelper.checkNetStatus()");
            ops.execute(helper::checkNetStatus);
        }
    }

    private void status(int status) {
        System.out.println("[im-native] channel status " + status + (userId == null ? "" : " (" + userId + ")"));
        OnChannelStatusChangeListener l = statusListener;
        if (l != null) {
            l.onChannelStatus(status);
        }
    }

    // ---- trace

    synchronized void logEvent(String logName, long ts, String eventName, String level, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("ts", ts);
        e.addProperty("eventName", eventName);
        e.addProperty("logLevel", level);
        e.addProperty("message", message);
        traces.computeIfAbsent(logName, k -> new ArrayList<>()).add(e);
    }

    /** Sends the events logged under the name so far; close also forgets the name, drop only forgets. */
    synchronized void commitTrace(String logName, boolean forget) {
        List<JsonObject> events = forget ? traces.remove(logName) : traces.put(logName, new ArrayList<>());
        if (events != null && !events.isEmpty()) {
            JsonObject body = new JsonObject();
            body.addProperty("logName", logName);
            JsonArray list = new JsonArray();
            events.forEach(list::add);
            body.add("events", list);
            async("trace", body, null);
        }
    }

    synchronized void dropTrace(String logName) {
        traces.remove(logName);
    }
}
