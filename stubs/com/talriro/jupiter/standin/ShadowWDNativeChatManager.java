// Stand-in for libjupiter's natives of com.talriro.jupiter._native.WDNativeChatManager (the
// native library can't be had), attached by the host as a Robolectric shadow.
package com.talriro.jupiter.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter._native.WDNativeChatManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Chat and the local message store. Where the declaration says (msgId, msgType) every caller
 * passes (chatType, msgId), so the arguments are read that way; message lists take
 * (start, count, session or group id), start counting back from the newest message.
 */
@Implements(value = WDNativeChatManager.class, isInAndroidSdk = false)
public class ShadowWDNativeChatManager {

    private static LocalStore store() {
        return NativeCore.get().store();
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    private static String text(JsonObject o) {
        return o == null ? null : o.toString();
    }

    @Implementation
    public static void send(int chatType, String msg, ICallBack cb) {
        sendCreatedMessage(chatType, createMessage(chatType, msg), cb);
    }

    /** Sends a stored message; it is marked sent (with the server's time) or failed. */
    @Implementation
    public static void sendCreatedMessage(final int chatType, final int msgId, final ICallBack cb) {
        NativeCore.get().execute(() -> {
            JsonObject m = store().get(msgId);
            if (m == null) {
                NativeCore.callback(cb, "");
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("chatType", chatType);
            body.add("msg", m.deepCopy());
            String reply = NativeCore.get().request("chat", body);
            JsonObject status = new JsonObject();
            status.addProperty("status", NativeCore.succeeded(reply) ? LocalStore.SEND_SUCCESS : LocalStore.SEND_FAILED);
            if (NativeCore.succeeded(reply)) {
                status.add("ts", json(reply).get("ts"));
            }
            store().update(msgId, status);
            NativeCore.callback(cb, reply);
        });
    }

    @Implementation
    public static void deleteMessage(int chatType, int msgId) {
        store().delete(msgId);
    }

    @Implementation
    public static int createMessage(int chatType, String weiYaoMessage) {
        JsonObject m = json(weiYaoMessage);
        m.addProperty("status", LocalStore.CREATE);
        return store().create(chatType, m);
    }

    @Implementation
    public static int updateMessage(int chatType, int msgId, String weiYaoMessage) {
        return store().update(msgId, json(weiYaoMessage));
    }

    @Implementation
    public static String getMessage(int chatType, int msgId) {
        return text(store().get(msgId));
    }

    @Implementation
    public static String getMessageList(int start, int count, long userId) {
        return store().page(1, userId, start, count).toString();
    }

    @Implementation
    public static void getMessageListAsyn(final int start, final int count, final long userId, final ICallBack cb) {
        NativeCore.get().execute(() -> NativeCore.callback(cb, getMessageList(start, count, userId)));
    }

    @Implementation
    public static void saveLocalMessage(int chatType, long sid, String content, boolean front) {
        store().saveLocal(chatType, sid, json(content), front);
    }

    @Implementation
    public static void cleanUnreadStatus(long sid) {
        store().cleanUnread(sid);
    }

    @Implementation
    public static String getLatestMessage(long sid) {
        return text(store().session(sid));
    }

    @Implementation
    public static String getLatestSessions() {
        return LocalStore.list(store().sessions()).toString();
    }

    @Implementation
    public static int getMessageNum(long sid) {
        return store().count(1, sid);
    }

    @Implementation
    public static String queryByContent(int chatType, long sid, int pageIndex, int pageSize, String content) {
        return store().search(chatType, sid, pageIndex, pageSize, content).toString();
    }

    @Implementation
    public static int getUnReadMessageNum(long sid) {
        return store().unread(sid);
    }

    @Implementation
    public static void readMessage(int chatType, int msgId) {
        store().read(msgId);
    }

    @Implementation
    public static void deleteChatSession(int chatType, long userId) {
        store().deleteSession(chatType, userId);
    }

    @Implementation
    public static String queryByIdAndRange(int chatType, long sid, int idFrom, int idTo, int direction) {
        return store().range(chatType, sid, idFrom, idTo, direction).toString();
    }

    @Implementation
    public static String getGroupMessageList(int start, int count, long groupId) {
        return store().page(2, groupId, start, count).toString();
    }

    @Implementation
    public static void getGroupMessageListAsyn(final int start, final int count, final long groupId, final ICallBack cb) {
        NativeCore.get().execute(() -> NativeCore.callback(cb, getGroupMessageList(start, count, groupId)));
    }

    @Implementation
    public static int getGroupMessageNum(long groupId) {
        return store().count(2, groupId);
    }

    @Implementation
    public static void topSession(long userId) {
        store().top(userId, true);
    }

    @Implementation
    public static void cancelTopSession(long userId) {
        store().top(userId, false);
    }

    @Implementation
    public static String getLastMessage() {
        return text(store().last());
    }
}
