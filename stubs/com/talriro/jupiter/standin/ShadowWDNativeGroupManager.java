// Stand-in for libjupiter's natives of com.talriro.jupiter._native.WDNativeGroupManager (the
// native library can't be had), attached by the host as a Robolectric shadow.
package com.talriro.jupiter.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter._native.WDNativeGroupManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Group operations go to the IM server (the local groups are synced again after a success);
 * queries answer from the groups and notices the local store holds.
 */
@Implements(value = WDNativeGroupManager.class, isInAndroidSdk = false)
public class ShadowWDNativeGroupManager {

    private static LocalStore store() {
        return NativeCore.get().store();
    }

    private static JsonObject gid(long groupId) {
        JsonObject body = new JsonObject();
        body.addProperty("gid", groupId);
        return body;
    }

    private static JsonObject gid(long groupId, long[] userIds) {
        JsonObject body = gid(groupId);
        JsonArray uids = new JsonArray();
        for (long uid : userIds) {
            uids.add(uid);
        }
        body.add("uids", uids);
        return body;
    }

    @Implementation
    public static void createGroup(String groupName, long[] userIds, ICallBack cb) {
        JsonObject body = gid(0, userIds);
        body.addProperty("name", groupName);
        NativeCore.get().asyncThenSync("group.create", body, cb);
    }

    @Implementation
    public static String getMyGroupListV2(int[] type, int offset, int limit) {
        return store().groups(type, null, offset, limit).toString();
    }

    @Implementation
    public static String queryMyGroupList(int type, String keyword) {
        return store().groups(new int[]{type}, keyword, 0, Integer.MAX_VALUE).toString();
    }

    @Implementation
    public static String queryMyGroupListV2(int[] type, String keyword) {
        return store().groups(type, keyword, 0, Integer.MAX_VALUE).toString();
    }

    @Implementation
    public static void getGroupInfoFromServer(long groupId, ICallBack cb) {
        NativeCore.get().async("group.info", gid(groupId), cb);
    }

    @Implementation
    public static String getGroupInfo(long groupId) {
        JsonObject g = store().group(groupId);
        return g == null ? null : g.toString();
    }

    @Implementation
    public static void deleteUserFromGroup(long groupId, long[] userIds, ICallBack cb) {
        NativeCore.get().asyncThenSync("group.remove", gid(groupId, userIds), cb);
    }

    @Implementation
    public static void addUserToGroup(long groupId, long[] userIds, int acceptList, ICallBack cb) {
        JsonObject body = gid(groupId, userIds);
        body.addProperty("enterType", acceptList);
        NativeCore.get().asyncThenSync("group.add", body, cb);
    }

    @Implementation
    public static void blockGroup(long groupId, ICallBack cb) {
        NativeCore.get().asyncThenSync("group.block", gid(groupId), cb);
    }

    @Implementation
    public static void unblockGroup(long groupId, ICallBack cb) {
        NativeCore.get().asyncThenSync("group.unblock", gid(groupId), cb);
    }

    @Implementation
    public static void updateGroupName(long groupId, String groupName, ICallBack cb) {
        JsonObject body = gid(groupId);
        body.addProperty("name", groupName);
        NativeCore.get().asyncThenSync("group.name", body, cb);
    }

    @Implementation
    public static void updateGroupAnnouncement(long groupId, String announcement, ICallBack cb) {
        JsonObject body = gid(groupId);
        body.addProperty("announcement", announcement);
        NativeCore.get().asyncThenSync("group.announce", body, cb);
    }

    /** Members of a group, paged by offset and limit. */
    @Implementation
    public static String getGroupUserList(long groupId, int offset, int limit) {
        JsonObject g = store().group(groupId);
        java.util.List<JsonObject> members = new java.util.ArrayList<>();
        if (g != null) {
            for (JsonElement m : g.getAsJsonArray("members")) {
                members.add(m.getAsJsonObject());
            }
        }
        int from = Math.min(members.size(), Math.max(0, offset));
        return LocalStore.list(members.subList(from, Math.min(members.size(), from + Math.max(0, limit)))).toString();
    }

    @Implementation
    public static int getGroupUserNumber(long groupId) {
        JsonObject g = store().group(groupId);
        return g == null ? 0 : g.get("memberCount").getAsInt();
    }

    @Implementation
    public static void getGroupQRCode(long groupId, ICallBack cb) {
        NativeCore.get().async("group.qrcode", gid(groupId), cb);
    }

    @Implementation
    public static String getGroupUserInfo(long groupId, long sid) {
        JsonObject g = store().group(groupId);
        if (g != null) {
            for (JsonElement m : g.getAsJsonArray("members")) {
                if (m.getAsJsonObject().get("uid").getAsLong() == sid) {
                    return m.toString();
                }
            }
        }
        return null;
    }

    @Implementation
    public static int getMyGroupNumber(int type) {
        return store().groups(new int[]{type}, null, 0, Integer.MAX_VALUE).getAsJsonArray("list").size();
    }

    @Implementation
    public static void entryApplyGroup(long groupId, int entryType, ICallBack cb) {
        JsonObject body = gid(groupId);
        body.addProperty("entryType", entryType);
        NativeCore.get().async("group.apply", body, cb);
    }

    /** The owner answers the oldest application to the group: 0 accepts, 1 rejects. */
    @Implementation
    public static void replyEntryApplyGroup(long groupId, int entryApplyType, ICallBack cb) {
        JsonObject body = gid(groupId);
        body.addProperty("approval", entryApplyType);
        NativeCore.get().asyncThenSync("group.reply", body, cb);
    }

    /** Group notices, newest first: (pageIndex, pageSize) as the callers pass them. */
    @Implementation
    public static String queryGroupSystemNotice(int pageIndex, int pageSize) {
        return store().notices(pageIndex, pageSize).toString();
    }

    @Implementation
    public static void queryRelationshipGroupInfo(long groupId, ICallBack cb) {
        NativeCore.get().async("group.relation", gid(groupId), cb);
    }

    @Implementation
    public static void updateGroupSystemNoticeExternContent(long msgId, String externContent) {
        store().noticeExtern(msgId, externContent);
    }

    @Implementation
    public static void quitGroup(long groupId, ICallBack cb) {
        NativeCore.get().asyncThenSync("group.quit", gid(groupId), cb);
    }

    @Implementation
    public static String getMyGroupList(int type, int offset, int limit) {
        return store().groups(new int[]{type}, null, offset, limit).toString();
    }
}
