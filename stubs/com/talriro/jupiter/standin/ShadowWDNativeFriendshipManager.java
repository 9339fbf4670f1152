// Stand-in for libjupiter's natives of com.talriro.jupiter._native.WDNativeFriendshipManager (the
// native library can't be had), attached by the host as a Robolectric shadow.
package com.talriro.jupiter.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter._native.WDNativeFriendshipManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Friend operations go to the IM server (the local friends are synced again after a success);
 * queries answer from the friends and applications the local store holds.
 */
@Implements(value = WDNativeFriendshipManager.class, isInAndroidSdk = false)
public class ShadowWDNativeFriendshipManager {

    private static JsonObject target(long targetId) {
        JsonObject body = new JsonObject();
        body.addProperty("targetId", targetId);
        return body;
    }

    private static String page(JsonArray all, int pageIndex, int pageSize) {
        List<JsonObject> items = new ArrayList<>();
        for (int i = Math.max(0, pageIndex * pageSize); i < all.size() && items.size() < pageSize; i++) {
            items.add(all.get(i).getAsJsonObject());
        }
        return LocalStore.list(items).toString();
    }

    private static String find(JsonArray all, long uid) {
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("uid").getAsLong() == uid) {
                return e.toString();
            }
        }
        return "";
    }

    @Implementation
    public static String getFriendApplicationList(int pageIndex, int pageSize) {
        return page(NativeCore.get().store().applications, pageIndex, pageSize);
    }

    @Implementation
    public static String getFriendList(int pageIndex, int pageSize) {
        return page(NativeCore.get().store().friends, pageIndex, pageSize);
    }

    @Implementation
    public static String getFriendInfo(long targetId) {
        return find(NativeCore.get().store().friends, targetId);
    }

    @Implementation
    public static void addFriend(long targetId, String verifyMsg, long source, int flag, ICallBack cb) {
        JsonObject body = target(targetId);
        body.addProperty("verifyMsg", verifyMsg);
        body.addProperty("source", source);
        body.addProperty("flag", flag);
        NativeCore.get().asyncThenSync("friend.add", body, cb);
    }

    @Implementation
    public static void rejectFriend(long targetId, ICallBack cb) {
        NativeCore.get().asyncThenSync("friend.reject", target(targetId), cb);
    }

    @Implementation
    public static void acceptFriend(long targetId, ICallBack cb) {
        NativeCore.get().asyncThenSync("friend.accept", target(targetId), cb);
    }

    @Implementation
    public static void deleteFriend(long targetId, int type, ICallBack cb) {
        NativeCore.get().asyncThenSync("friend.delete", target(targetId), cb);
    }

    /** The application the user made to me; "" when there is none (the SDK reads 3, none). */
    @Implementation
    public static String getFriendApplicationStatus(long targetId) {
        return find(NativeCore.get().store().applications, targetId);
    }

    @Implementation
    public static void blockFriend(long targetId, ICallBack cb) {
        NativeCore.get().asyncThenSync("friend.block", target(targetId), cb);
    }

    @Implementation
    public static void unblockFriend(long targetId, ICallBack cb) {
        NativeCore.get().asyncThenSync("friend.unblock", target(targetId), cb);
    }
}
