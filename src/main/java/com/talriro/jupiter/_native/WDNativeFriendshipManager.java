/*
 * Declares the native friendship calls as static methods, so they are used without an instance.
 * Reads such as lists, friend info or application status return a JSON string on the calling
 * thread. Operations return nothing, so a caller learns the outcome only when native code invokes
 * the passed ICallBack.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;

/**
 * Friendship entry points. Queries answer directly with a JSON string; operations answer only
 * through cb.
 */
public class WDNativeFriendshipManager extends INativeManager{
    public static native String getFriendApplicationList(int pageIndex, int pageSize);
    public static native String getFriendList(int pageIndex, int pageSize);
    public static native String getFriendInfo(long targetId);
    /**
     * verifyMsg, source and flag are handed to native code unchanged; nothing here checks them.
     */
    public static native void addFriend(long targetId, String verifyMsg, long source, int flag, ICallBack cb);
    public static native void rejectFriend(long targetId, ICallBack cb);
    public static native void acceptFriend(long targetId, ICallBack cb);
    /**
     * type is always 1 from WDInterfaceStub.
     */
    public static native void deleteFriend(long targetId, int type, ICallBack cb);
    public static native String getFriendApplicationStatus(long targetId);
    public static native void blockFriend(long targetId, ICallBack cb);
    public static native void unblockFriend(long targetId, ICallBack cb);

}
