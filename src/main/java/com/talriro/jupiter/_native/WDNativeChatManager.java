/*
 * Static native bindings for chat messages: sending, creating, updating, reading and deleting
 * messages, paging message lists, session handling, unread counts and content or id-range queries.
 * Message-level calls identify a message by an int msgId together with its msgType, and sessions
 * by long ids. Most calls return strings or counts directly. send, sendCreatedMessage and the two
 * Asyn list calls report through ICallBack instead.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;

public class WDNativeChatManager extends INativeManager{
    public static native void send(int msgType, String msg, ICallBack cb);
    public static native void sendCreatedMessage(int msgId, int msgType, ICallBack cb);
    public static native void deleteMessage(int msgId, int msgType);
    public static native int createMessage(int msgType, String weiYaoMessage);
    public static native int updateMessage(int msgId, int msgType, String weiYaoMessage);
    public static native String getMessage(int msgId, int msgType);
    /**
     * Synchronous counterpart of getMessageListAsyn with the same start and offset paging; the
     * result comes back as the return string rather than through a callback.
     */
    public static native String getMessageList(int start, int offset, long userId);
    public static native void getMessageListAsyn(int start, int offset, long userId,ICallBack cb);
    public static native void saveLocalMessage(int msgType, long sid, String content, boolean idInBatch);
    public static native void cleanUnreadStatus(long sid);
    public static native String getLatestMessage(long sid);
    public static native String getLatestSessions();
    public static native int getMessageNum(long sid);
    public static native String queryByContent(int msgType, long sid, int customActionCode, int msgStatus,String content);
    public static native int getUnReadMessageNum(long sid);
    public static native void readMessage(int msgId, int msgType);
    public static native void deleteChatSession(int msgType,long userId);
    public static native String queryByIdAndRange(int msgType, long sid, int idFrom, int idTo, int direction);
    /**
     * Same paging as getMessageList, keyed by a group id, and returned directly rather than
     * through getGroupMessageListAsyn's callback.
     */
    public static native String getGroupMessageList(int start, int offset, long groupId);
    public static native void getGroupMessageListAsyn(int start, int offset, long groupId, ICallBack cb);
    public static native int getGroupMessageNum(long groupId);
    public static native void topSession(long userId);
    public static native void cancelTopSession(long userId);
    public static native String getLastMessage();

}
