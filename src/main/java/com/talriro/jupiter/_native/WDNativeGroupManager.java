/*
 * Static native bindings for groups: creation, adding and removing members, blocking, renaming,
 * announcements, entry applications and replies, QR codes, system notices, quitting and local
 * group queries. Calls taking an ICallBack return nothing and report their result through it. The
 * others return a string or count at once. Member lists are paged with offset and limit.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;

public class WDNativeGroupManager extends INativeManager{
    public static native void createGroup(String groupName, long[] userIds, ICallBack cb);
    /**
     * Takes several group type values at once, unlike getMyGroupList, which filters on a single
     * int type; paging still uses offset and limit.
     */
    public static native String getMyGroupListV2(int[] type, int offset, int limit);
    public static native String queryMyGroupList(int type, String keyword);
    /**
     * Array-of-types form of queryMyGroupList, matching the same keyword against several group
     * types in one call.
     */
    public static native String queryMyGroupListV2(int[] type, String keyword);
    public static native void getGroupInfoFromServer(long groupId, ICallBack cb);
    public static native String getGroupInfo(long groupId);
    public static native void deleteUserFromGroup(long groupId, long[] userIds, ICallBack cb);
    public static native void addUserToGroup(long groupId, long[] userIds, int acceptList, ICallBack cb);
    public static native void blockGroup(long groupId, ICallBack cb);
    public static native void unblockGroup(long groupId, ICallBack cb);
    public static native void updateGroupName(long groupId, String groupName, ICallBack cb);
    public static native void updateGroupAnnouncement(long groupId, String announcement, ICallBack cb);
    public static native String getGroupUserList(long groupId, int offset, int limit);
    public static native int getGroupUserNumber(long groupId);
    public static native void getGroupQRCode(long groupId, ICallBack cb);
    public static native String getGroupUserInfo(long groupId, long sid);
    public static native int getMyGroupNumber(int type);
    public static native void entryApplyGroup(long groupId, int entryType, ICallBack cb);
    public static native void replyEntryApplyGroup(long groupId, int entryApplyType, ICallBack cb);
    // 查询推送回来的通知类消息
    public static native String queryGroupSystemNotice(int msgType, int timestampGreaterThan);
    public static native void queryRelationshipGroupInfo(long groupId, ICallBack cb);
    /**
     * Runs synchronously with no callback and no return value, so the caller gets no result from
     * this call.
     */
    public static native void updateGroupSystemNoticeExternContent(long msgId, String externContent);
    public static native void quitGroup(long groupId, ICallBack cb);
    public static native String getMyGroupList(int type, int offset, int limit);

}
