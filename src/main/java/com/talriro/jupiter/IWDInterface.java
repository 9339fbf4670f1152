/*
 * Defines the binder protocol between an app-side caller and a remote service that offers session,
 * message, group, friend, call and event-log operations. A caller gets an IWDInterface from
 * Stub.asInterface; across processes this is a Proxy that writes the token and arguments into a
 * Parcel in a fixed order, sends them under a numeric code and blocks for the reply. The service
 * extends Stub, whose onTransact switches on that code, reads the arguments back in the same
 * order, calls the abstract method and writes the result. Listener and callback arguments travel
 * as binders, so the service can call back into the caller later.
 */
package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls from the app process into the IM service (WDService, ":push" process). The service
 * side is core.WDInterfaceStub; clients get the interface through Stub.asInterface on the bound
 * binder. Every method here matches one method of WDInterfaceStub.
 */
public interface IWDInterface extends IInterface {
    /**
     * Sends one string and waits for the service to return; a null config crosses as null, and
     * only a possible exception comes back.
     */
    public abstract void init(String config) throws RemoteException;

    /**
     * Carries no arguments and no result, but the Proxy still blocks until the service's
     * implementation returns.
     */
    public abstract void killSelf() throws RemoteException;

    /**
     * Five strings that cross in parameter order; any of them may be null, since writeString and
     * readString carry null through.
     */
    public abstract void setLoginInfo(String loginId, String token, String appSign, String role, String subRole) throws RemoteException;

    /**
     * The result is read from the reply as a string; a null from the service reaches the caller as
     * null.
     */
    public abstract String getCurrentUserId() throws RemoteException;

    /**
     * Same shape as getCurrentUserId: no arguments and one string result, under its own
     * transaction code.
     */
    public abstract String getCurrentToken() throws RemoteException;

    /**
     * Only the callback's binder crosses, so the service can call back through it after this call
     * has already returned.
     */
    public abstract void logout(ICallBack callback) throws RemoteException;

    /**
     * Blocking counterpart of logout that hands its outcome back as the string result instead of
     * through a callback.
     */
    public abstract String logoutSync() throws RemoteException;

    /**
     * The flag crosses as an int, 1 or 0, and the Stub turns it back into a boolean.
     */
    public abstract void onForeground(boolean isForeground) throws RemoteException;

    /**
     * The listener crosses as a binder, so the service gets a handle through which it can call
     * into the caller's process.
     */
    public abstract void registerChatMessageListener(IWDMessageListener listener) throws RemoteException;

    /**
     * No listener is passed, so which registration is dropped is left to the service side.
     */
    public abstract void unRegisterMessageListener() throws RemoteException;

    /**
     * Same binder-passing shape as registerChatMessageListener, but for an
     * IWDSystemMessageListener.
     */
    public abstract void registerSystemMessageListener(IWDSystemMessageListener listener) throws RemoteException;

    /**
     * Like unRegisterMessageListener, it names no listener on the wire.
     */
    public abstract void unRegisterSystemMessageListener() throws RemoteException;

    /**
     * Across processes the service receives a Proxy whose onChannelStatus sends code 1 back to the
     * caller's IWDChannelStatusListener.Stub.
     */
    public abstract void registerChannelStatusListener(IWDChannelStatusListener listener) throws RemoteException;

    /**
     * Names no listener; the service decides what to drop.
     */
    public abstract void unRegisterChannelStatusListener() throws RemoteException;

    /**
     * Returns the same kind of int that onChannelStatus delivers, read with readInt after the
     * exception header.
     */
    public abstract int getCurrentChannelStatus() throws RemoteException;

    /**
     * One string result with no arguments; this file places no format on the string.
     */
    public abstract String getLatestSessionList() throws RemoteException;

    /**
     * Only the long session id crosses; nothing is returned, though a service exception is still
     * rethrown.
     */
    public abstract void cleanSessionUnreadStatus(long sessionid) throws RemoteException;

    /**
     * A long id goes out and a string comes back; null passes through unchanged.
     */
    public abstract String getCurrentLatestMessage(long sessionId) throws RemoteException;

    /**
     * An int type followed by a long id, in that order on the wire.
     */
    public abstract void deleteChatSession(int sessionType, long sessionId) throws RemoteException;

    /**
     * One long out, nothing back but the exception header.
     */
    public abstract void topSession(long sessionId) throws RemoteException;

    /**
     * Same shape as topSession under a different code.
     */
    public abstract void cancelTopSession(long sessionId) throws RemoteException;

    /**
     * No arguments; the int result is read after the exception header.
     */
    public abstract int getUnReadTotalMessageNum() throws RemoteException;

    /**
     * One long out, one int back.
     */
    public abstract int getUnReadMessageNum(long sessionId) throws RemoteException;

    /**
     * json plus an optional callback; a null callback is written as a null binder.
     */
    public abstract void sendBizCustomChatMsg(String json, ICallBack msgSignCallback) throws RemoteException;

    /**
     * The flag goes first as 1 or 0, then the two strings, then the callback binder.
     */
    public abstract void setNotDisturbMode(boolean isDisturbMode, String sessionid, String modetype, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Returns void, so any answer can only come back through the callback.
     */
    public abstract void getNotDisturbMode(String sessionid, String modetype, ICallBack msgSignCallback) throws RemoteException;

    /**
     * An int and a string go out; the service's int result comes back through readInt.
     */
    public abstract int createMessage(int sessionType, String json) throws RemoteException;

    /**
     * sessionType, id and json cross in that order, and the int result comes back the same way as
     * for createMessage.
     */
    public abstract int updateMessage(int sessionType, int id, String json) throws RemoteException;

    /**
     * Two ints and a callback binder; the reply carries no value.
     */
    public abstract void sendCreatedMessage(int sessionType, int id, ICallBack msgSignCallback) throws RemoteException;

    /**
     * sessionType precedes msgType here, while sendFileMsg takes them in the opposite order.
     */
    public abstract void send(int sessionType, int msgType, String json, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Takes msgType before sessionType and reports through IMessageSendCallBack rather than
     * ICallBack.
     */
    public abstract void sendFileMsg(int msgType, int sessionType, String params, IMessageSendCallBack callBack) throws RemoteException;

    /**
     * Like sendFileMsg without msgType, also reporting through IMessageSendCallBack.
     */
    public abstract void sendContent(int sessionType, String params, IMessageSendCallBack callBack) throws RemoteException;

    /**
     * Both values are ints, so sessionId here is limited to the 32-bit range, unlike the long ids
     * taken elsewhere.
     */
    public abstract void readMessage(int sessionType, int sessionId) throws RemoteException;

    /**
     * One long out, one int back.
     */
    public abstract int getMessageNum(long sessionId) throws RemoteException;

    /**
     * Same shape as getMessageNum, keyed by a group id.
     */
    public abstract int getGroupMessageNum(long groupId) throws RemoteException;

    /**
     * userIds crosses as a long array; a null array is written with length -1 and arrives as null.
     */
    public abstract void createGroup(String groupName, long[] userIds, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Three ints cross in order: the type, the page index and the page count.
     */
    public abstract String getMyGroupList(int allGroupType, int pageIndex, int pageCount) throws RemoteException;

    /**
     * The group types cross as an int array before the two paging ints.
     */
    public abstract String getMyGroupListByGTypes(int[] groupTypes, int pageIndex, int pageCount) throws RemoteException;

    /**
     * The keywords string goes first, then the int array of types; there is no paging.
     */
    public abstract String queryMyGroupListByKeyWordsAndGTypes(String keywords, int[] groupTypes) throws RemoteException;

    /**
     * The int type goes first, then the keyword string, the reverse of the order used by
     * queryMyGroupListByKeyWordsAndGTypes.
     */
    public abstract String queryMyGroupList(int type, String keyword) throws RemoteException;

    /**
     * One int out, one int back.
     */
    public abstract int getMyGroupNumber(int allGroupType) throws RemoteException;

    /**
     * One long out, one int back.
     */
    public abstract int getGroupUserNumber(long groupId) throws RemoteException;

    /**
     * A long group id followed by two paging ints; the result is a string.
     */
    public abstract String getGroupUserList(long groupId, int pageIndex, int pageCount) throws RemoteException;

    /**
     * Four values in order: the long group id, the long array, the int key, then the callback
     * binder.
     */
    public abstract void addUserToGroup(long groupId, long[] userIds, int entryApplyKey, ICallBack callback) throws RemoteException;

    /**
     * Like addUserToGroup without the int key.
     */
    public abstract void deleteUserFromGroup(long groupId, long[] userIds, ICallBack callback) throws RemoteException;

    /**
     * Answered in the reply as a string, with no callback.
     */
    public abstract String getGroupInfo(long groupId) throws RemoteException;

    /**
     * Same group id as getGroupInfo, but the result comes back through the callback and the method
     * returns void.
     */
    public abstract void getGroupInfoFromServer(long groupId, ICallBack callback) throws RemoteException;

    /**
     * Two longs, group id first and user id second; a string comes back.
     */
    public abstract String getGroupUserInfo(long groupId, long userId) throws RemoteException;

    /**
     * A long, a string and a callback binder, in that order.
     */
    public abstract void updateGroupAnnouncement(long groupId, String content, ICallBack callback) throws RemoteException;

    /**
     * A long and a callback binder; nothing is returned in the reply.
     */
    public abstract void getGroupQRCode(long groupId, ICallBack callback) throws RemoteException;

    /**
     * Same layout as updateGroupAnnouncement: long, string, callback.
     */
    public abstract void updateGroupName(long groupId, String groupName, ICallBack callback) throws RemoteException;

    /**
     * Group id and callback only.
     */
    public abstract void quitGroup(long groupId, ICallBack callback) throws RemoteException;

    /**
     * Group id and callback only, under its own code.
     */
    public abstract void blockGroup(long groupId, ICallBack callback) throws RemoteException;

    /**
     * Group id and callback only, under its own code.
     */
    public abstract void unblockGroup(long groupId, ICallBack callback) throws RemoteException;

    /**
     * A long group id, an int type and a callback binder.
     */
    public abstract void entryApplyGroup(long groupId, int entryApplyType, ICallBack callback) throws RemoteException;

    /**
     * A long group id, an int approval value and a callback binder.
     */
    public abstract void replyEntryApplyGroup(long groupId, int approval, ICallBack callback) throws RemoteException;

    /**
     * Group id and callback only; the result arrives through the callback.
     */
    public abstract void queryRelationshipGroupInformation(long groupId, ICallBack callback) throws RemoteException;

    /**
     * Two paging ints; the list comes back as one string.
     */
    public abstract String getGroupNoticeSystemMessageList(int pageIndex, int pageCount) throws RemoteException;

    /**
     * A long id and a string; no result.
     */
    public abstract void updateGroupSystemNoticeExternContent(long id, String content) throws RemoteException;

    /**
     * msgId precedes sessionType here, while findMsgByMsgId takes sessionType first.
     */
    public abstract void sendMsgAgainByMsgId(int msgId, int sessionType, IMessageSendCallBack callBack) throws RemoteException;

    /**
     * sessionType then msgId, both ints; a string comes back.
     */
    public abstract String findMsgByMsgId(int sessionType, int msgId) throws RemoteException;

    /**
     * Two ints then a long cursor; the page comes back as one string.
     */
    public abstract String getMessageList(int sessionType, int pageSize, long lastMsgId) throws RemoteException;

    /**
     * Same wire layout as getMessageList under its own code.
     */
    public abstract String getGroupMessageList(int sessionType, int pageSize, long lastMsgId) throws RemoteException;

    /**
     * Same three values as getMessageList, but the page comes through the callback and the method
     * returns void.
     */
    public abstract void getMessageListAsyn(int sessionType, int pageSize, long lastMsgId, ICallBack callback) throws RemoteException;

    /**
     * Asynchronous form of getGroupMessageList, with the same layout plus a callback binder.
     */
    public abstract void getGroupMessageListAsyn(int sessionType, int pageSize, long lastMsgId, ICallBack callback) throws RemoteException;

    /**
     * dataSource precedes msgId, and both are ints.
     */
    public abstract void deleteMessage(int dataSource, int msgId) throws RemoteException;

    /**
     * The boolean goes last, as 1 or 0, after the int, the long and the string.
     */
    public abstract void saveLocalMessage(int sessionType, long id, String content, boolean isInBound) throws RemoteException;

    /**
     * No arguments; one string back.
     */
    public abstract String getLastMessage() throws RemoteException;

    /**
     * Five values in the order int, long, int, int, string.
     */
    public abstract String queryMsgListByKeywords(int sessionType, long targetId, int pageIndex, int pageSize, String keywords) throws RemoteException;

    /**
     * An int and a long followed by three ints.
     */
    public abstract String queryMsgListByIdAndRange(int sessionType, long targetId, int id, int range, int dataSource) throws RemoteException;

    /**
     * Two paging ints; the list comes back as one string.
     */
    public abstract String getFriendApplicationList(int pageIndex, int pageSize) throws RemoteException;

    /**
     * Same paging layout as getFriendApplicationList.
     */
    public abstract String getFriendList(int pageIndex, int pageSize) throws RemoteException;

    /**
     * One long out, one string back.
     */
    public abstract String getFriendInfo(long targetId) throws RemoteException;

    /**
     * verifyMsg sits between two longs, targetId and source; flag is an int, and the callback
     * binder comes last.
     */
    public abstract void addFriend(long targetId, String verifyMsg, long source, int flag, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Same four values as addFriend without the callback; the outcome returns as the string
     * result.
     */
    public abstract String addFriendSync(long targetId, String verifyMsg, long source, int flag) throws RemoteException;

    /**
     * Only the target id and the callback binder cross.
     */
    public abstract void rejectFriend(long targetId, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of rejectFriend that returns a string instead of using a callback.
     */
    public abstract String rejectFriendSync(long targetId) throws RemoteException;

    /**
     * Target id and callback binder only.
     */
    public abstract void acceptFriend(long targetId, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of acceptFriend with a string result.
     */
    public abstract String acceptFriendSync(long targetId) throws RemoteException;

    /**
     * Target id and callback binder only.
     */
    public abstract void deleteFriend(long targetId, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of deleteFriend with a string result.
     */
    public abstract String deleteFriendSync(long targetId) throws RemoteException;

    /**
     * One long out, one string back; there is no callback variant.
     */
    public abstract String getFriendApplicationStatus(long targetId) throws RemoteException;

    /**
     * Target id and callback binder only.
     */
    public abstract void blockFriend(long targetId, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of blockFriend with a string result.
     */
    public abstract String blockFriendSync(long targetId) throws RemoteException;

    /**
     * Target id and callback binder only.
     */
    public abstract void unblockFriend(long targetId, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of unblockFriend with a string result.
     */
    public abstract String unblockFriendSync(long targetId) throws RemoteException;

    /**
     * param is a single string passed through unchanged; the result arrives through the callback.
     */
    public abstract void createCall(String param, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Same single string as createCall, with the outcome returned directly as a string.
     */
    public abstract String createCallSync(String param) throws RemoteException;

    /**
     * One string and a callback binder.
     */
    public abstract void createGroupCall(String param, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of createGroupCall.
     */
    public abstract String createGroupCallSync(String param) throws RemoteException;

    /**
     * One string and a callback binder.
     */
    public abstract void rejectCall(String param, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of rejectCall.
     */
    public abstract String rejectCallSync(String param) throws RemoteException;

    /**
     * One string and a callback binder.
     */
    public abstract void acceptCall(String param, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of acceptCall.
     */
    public abstract String acceptCallSync(String param) throws RemoteException;

    /**
     * One string and a callback binder.
     */
    public abstract void endCall(String param, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of endCall.
     */
    public abstract String endCallSync(String param) throws RemoteException;

    /**
     * One string and a callback binder.
     */
    public abstract void videoMemberStatusNotice(String param, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of videoMemberStatusNotice.
     */
    public abstract String videoMemberStatusNoticeSync(String param) throws RemoteException;

    /**
     * One string and a callback binder.
     */
    public abstract void joinCall(String param, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of joinCall.
     */
    public abstract String joinCallSync(String param) throws RemoteException;

    /**
     * One string and a callback binder; the information itself arrives through the callback.
     */
    public abstract void getCallInfo(String param, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of getCallInfo that returns the information as a string.
     */
    public abstract String getCallInfoSync(String param) throws RemoteException;

    /**
     * Unlike the other call methods, this takes a long room id rather than a string param.
     */
    public abstract void joinCallByRoomId(long roomId, ICallBack callBack) throws RemoteException;

    /**
     * Blocking twin of joinCallByRoomId, with a long in and a string out.
     */
    public abstract String joinCallByRoomIdSync(long roomId) throws RemoteException;

    /**
     * One string and a callback binder.
     */
    public abstract void sendFamilyDoctorMsg(String params, ICallBack msgSignCallback) throws RemoteException;

    /**
     * Blocking twin of sendFamilyDoctorMsg.
     */
    public abstract String sendFamilyDoctorMsgSync(String params) throws RemoteException;

    /**
     * Four strings in parameter order; nothing comes back.
     */
    public abstract void logEvent(String eventId, String traceId, String key, String json) throws RemoteException;

    /**
     * The long timestamp sits second, between eventId and traceId, on the wire as well.
     */
    public abstract void logEventWithTime(String eventId, long timeStamp, String traceId, String key, String json) throws RemoteException;

    /**
     * A single traceId string; no result.
     */
    public abstract void commitToServer(String traceId) throws RemoteException;

    /**
     * A single traceId string, under its own code.
     */
    public abstract void close(String traceId) throws RemoteException;

    /**
     * A single traceId string, under its own code.
     */
    public abstract void drop(String traceId) throws RemoteException;

    /**
     * Service-side base: a subclass supplies every abstract method, and the Binder runtime
     * delivers calls from other processes to onTransact on a binder thread.
     */
    public static abstract class Stub extends Binder implements IWDInterface {

        /**
         * Sent as the token on every call and checked by enforceInterface; it is also the key
         * attachInterface registers, so both ends need the same string.
         */
        private static final String DESCRIPTOR = "com.talriro.jupiter.IWDInterface";
        /**
         * Codes run from 1 to 111 in declaration order. The Proxy sends and the Stub switches on
         * the same constant, so renumbering or inserting one breaks any peer that was built with
         * the other numbering.
         */
        static final int TRANSACTION_init = 1;
        static final int TRANSACTION_killSelf = 2;
        static final int TRANSACTION_setLoginInfo = 3;
        static final int TRANSACTION_getCurrentUserId = 4;
        static final int TRANSACTION_getCurrentToken = 5;
        static final int TRANSACTION_logout = 6;
        static final int TRANSACTION_logoutSync = 7;
        static final int TRANSACTION_onForeground = 8;
        static final int TRANSACTION_registerChatMessageListener = 9;
        static final int TRANSACTION_unRegisterMessageListener = 10;
        static final int TRANSACTION_registerSystemMessageListener = 11;
        static final int TRANSACTION_unRegisterSystemMessageListener = 12;
        static final int TRANSACTION_registerChannelStatusListener = 13;
        static final int TRANSACTION_unRegisterChannelStatusListener = 14;
        static final int TRANSACTION_getCurrentChannelStatus = 15;
        static final int TRANSACTION_getLatestSessionList = 16;
        static final int TRANSACTION_cleanSessionUnreadStatus = 17;
        static final int TRANSACTION_getCurrentLatestMessage = 18;
        static final int TRANSACTION_deleteChatSession = 19;
        static final int TRANSACTION_topSession = 20;
        static final int TRANSACTION_cancelTopSession = 21;
        static final int TRANSACTION_getUnReadTotalMessageNum = 22;
        static final int TRANSACTION_getUnReadMessageNum = 23;
        static final int TRANSACTION_sendBizCustomChatMsg = 24;
        static final int TRANSACTION_setNotDisturbMode = 25;
        static final int TRANSACTION_getNotDisturbMode = 26;
        static final int TRANSACTION_createMessage = 27;
        static final int TRANSACTION_updateMessage = 28;
        static final int TRANSACTION_sendCreatedMessage = 29;
        static final int TRANSACTION_send = 30;
        static final int TRANSACTION_sendFileMsg = 31;
        static final int TRANSACTION_sendContent = 32;
        static final int TRANSACTION_readMessage = 33;
        static final int TRANSACTION_getMessageNum = 34;
        static final int TRANSACTION_getGroupMessageNum = 35;
        static final int TRANSACTION_createGroup = 36;
        static final int TRANSACTION_getMyGroupList = 37;
        static final int TRANSACTION_getMyGroupListByGTypes = 38;
        static final int TRANSACTION_queryMyGroupListByKeyWordsAndGTypes = 39;
        static final int TRANSACTION_queryMyGroupList = 40;
        static final int TRANSACTION_getMyGroupNumber = 41;
        static final int TRANSACTION_getGroupUserNumber = 42;
        static final int TRANSACTION_getGroupUserList = 43;
        static final int TRANSACTION_addUserToGroup = 44;
        static final int TRANSACTION_deleteUserFromGroup = 45;
        static final int TRANSACTION_getGroupInfo = 46;
        static final int TRANSACTION_getGroupInfoFromServer = 47;
        static final int TRANSACTION_getGroupUserInfo = 48;
        static final int TRANSACTION_updateGroupAnnouncement = 49;
        static final int TRANSACTION_getGroupQRCode = 50;
        static final int TRANSACTION_updateGroupName = 51;
        static final int TRANSACTION_quitGroup = 52;
        static final int TRANSACTION_blockGroup = 53;
        static final int TRANSACTION_unblockGroup = 54;
        static final int TRANSACTION_entryApplyGroup = 55;
        static final int TRANSACTION_replyEntryApplyGroup = 56;
        static final int TRANSACTION_queryRelationshipGroupInformation = 57;
        static final int TRANSACTION_getGroupNoticeSystemMessageList = 58;
        static final int TRANSACTION_updateGroupSystemNoticeExternContent = 59;
        static final int TRANSACTION_sendMsgAgainByMsgId = 60;
        static final int TRANSACTION_findMsgByMsgId = 61;
        static final int TRANSACTION_getMessageList = 62;
        static final int TRANSACTION_getGroupMessageList = 63;
        static final int TRANSACTION_getMessageListAsyn = 64;
        static final int TRANSACTION_getGroupMessageListAsyn = 65;
        static final int TRANSACTION_deleteMessage = 66;
        static final int TRANSACTION_saveLocalMessage = 67;
        static final int TRANSACTION_getLastMessage = 68;
        static final int TRANSACTION_queryMsgListByKeywords = 69;
        static final int TRANSACTION_queryMsgListByIdAndRange = 70;
        static final int TRANSACTION_getFriendApplicationList = 71;
        static final int TRANSACTION_getFriendList = 72;
        static final int TRANSACTION_getFriendInfo = 73;
        static final int TRANSACTION_addFriend = 74;
        static final int TRANSACTION_addFriendSync = 75;
        static final int TRANSACTION_rejectFriend = 76;
        static final int TRANSACTION_rejectFriendSync = 77;
        static final int TRANSACTION_acceptFriend = 78;
        static final int TRANSACTION_acceptFriendSync = 79;
        static final int TRANSACTION_deleteFriend = 80;
        static final int TRANSACTION_deleteFriendSync = 81;
        static final int TRANSACTION_getFriendApplicationStatus = 82;
        static final int TRANSACTION_blockFriend = 83;
        static final int TRANSACTION_blockFriendSync = 84;
        static final int TRANSACTION_unblockFriend = 85;
        static final int TRANSACTION_unblockFriendSync = 86;
        static final int TRANSACTION_createCall = 87;
        static final int TRANSACTION_createCallSync = 88;
        static final int TRANSACTION_createGroupCall = 89;
        static final int TRANSACTION_createGroupCallSync = 90;
        static final int TRANSACTION_rejectCall = 91;
        static final int TRANSACTION_rejectCallSync = 92;
        static final int TRANSACTION_acceptCall = 93;
        static final int TRANSACTION_acceptCallSync = 94;
        static final int TRANSACTION_endCall = 95;
        static final int TRANSACTION_endCallSync = 96;
        static final int TRANSACTION_videoMemberStatusNotice = 97;
        static final int TRANSACTION_videoMemberStatusNoticeSync = 98;
        static final int TRANSACTION_joinCall = 99;
        static final int TRANSACTION_joinCallSync = 100;
        static final int TRANSACTION_getCallInfo = 101;
        static final int TRANSACTION_getCallInfoSync = 102;
        static final int TRANSACTION_joinCallByRoomId = 103;
        static final int TRANSACTION_joinCallByRoomIdSync = 104;
        static final int TRANSACTION_sendFamilyDoctorMsg = 105;
        static final int TRANSACTION_sendFamilyDoctorMsgSync = 106;
        static final int TRANSACTION_logEvent = 107;
        static final int TRANSACTION_logEventWithTime = 108;
        static final int TRANSACTION_commitToServer = 109;
        static final int TRANSACTION_close = 110;
        /**
         * Highest code in use; every code stays far below LAST_CALL_TRANSACTION, the top of the
         * range open to user calls.
         */
        static final int TRANSACTION_drop = 111;

        /**
         * attachInterface records this object under DESCRIPTOR, which is what lets
         * queryLocalInterface in asInterface return the Stub itself instead of a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. For a binder in this process the Stub object is returned and
         * calls become plain Java calls, so arrays and strings are passed by reference rather than
         * copied through a Parcel; otherwise a new Proxy wraps the binder.
         */
        public static IWDInterface asInterface(IBinder binder) {
            IWDInterface result;
            if (binder == null) {
                result = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (localInterface != null && localInterface instanceof IWDInterface) {
                    result = (IWDInterface) localInterface;
                } else {
                    // Each call builds a fresh Proxy holding only the binder, so several Proxies
                    // may wrap one binder.
                    result = new Proxy(binder);
                }
            }

            return result;
        }

        /**
         * The Stub is itself the Binder object, so handing out this value lets other processes
         * reach onTransact.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads arguments in the exact order the matching Proxy method
         * wrote them, calls the abstract method, then writes an empty exception header followed by
         * any result. Returning true marks the code as handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            switch (code) {
                // Reads the one string the Proxy wrote after the token.
                case TRANSACTION_init: {
                    // enforceInterface throws SecurityException when the parcel's token is not
                    // DESCRIPTOR, so a parcel built for another interface never reaches init.
                    data.enforceInterface(DESCRIPTOR);
                    this.init(data.readString());
                    // Reached only after init returns; if init throws, control leaves before this
                    // line and no header is written here.
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // No arguments follow the token; only the empty header is written back.
                case TRANSACTION_killSelf: {
                    data.enforceInterface(DESCRIPTOR);
                    this.killSelf();
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Five strings follow the token.
                case TRANSACTION_setLoginInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the five readString calls take
                    // loginId, token, appSign, role and subRole in the order the Proxy wrote them;
                    // reordering parameters on one side only would silently swap values.
                    this.setLoginInfo(data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // No arguments; the string result follows the header.
                case TRANSACTION_getCurrentUserId: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getCurrentUserId();
                    // The header must come before the result, because the Proxy reads it with
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // Same layout as getCurrentUserId: empty request, header, then a string.
                case TRANSACTION_getCurrentToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getCurrentToken();
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // The only argument is a binder.
                case TRANSACTION_logout: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder gives the caller's callback binder, or null if the Proxy
                    // had none, and ICallBack.Stub.asInterface turns it into an ICallBack for the
                    // implementation.
                    this.logout(ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Empty request; the string outcome follows the header.
                case TRANSACTION_logoutSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.logoutSync();
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // One int follows the token.
                case TRANSACTION_onForeground: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int becomes true; the Proxy only writes 1 or 0, so true goes out
                    // as 1 and reads back as true.
                    this.onForeground((data.readInt() != 0));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // The listener binder is turned into an IWDMessageListener before the call.
                case TRANSACTION_registerChatMessageListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.registerChatMessageListener(IWDMessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Token only; nothing follows.
                case TRANSACTION_unRegisterMessageListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unRegisterMessageListener();
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Same handling as the chat listener, using
                // IWDSystemMessageListener.Stub.asInterface.
                case TRANSACTION_registerSystemMessageListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.registerSystemMessageListener(IWDSystemMessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Token only; nothing follows.
                case TRANSACTION_unRegisterSystemMessageListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unRegisterSystemMessageListener();
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // IWDChannelStatusListener.Stub.asInterface returns null for a null binder and a
                // Proxy for a binder from another process.
                case TRANSACTION_registerChannelStatusListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.registerChannelStatusListener(IWDChannelStatusListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Token only; nothing follows.
                case TRANSACTION_unRegisterChannelStatusListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unRegisterChannelStatusListener();
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // The int result goes out with writeInt after the header.
                case TRANSACTION_getCurrentChannelStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getCurrentChannelStatus();
                    reply.writeNoException();
                    reply.writeInt(result);
                    handled = true;
                    break;
                }
                // Empty request; one string back.
                case TRANSACTION_getLatestSessionList: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getLatestSessionList();
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // One long follows the token.
                case TRANSACTION_cleanSessionUnreadStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cleanSessionUnreadStatus(data.readLong());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One long in; the string result follows the header.
                case TRANSACTION_getCurrentLatestMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getCurrentLatestMessage(data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // The int is read before the long, matching the Proxy's write order.
                case TRANSACTION_deleteChatSession: {
                    data.enforceInterface(DESCRIPTOR);
                    this.deleteChatSession(data.readInt(), data.readLong());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One long follows the token.
                case TRANSACTION_topSession: {
                    data.enforceInterface(DESCRIPTOR);
                    this.topSession(data.readLong());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One long follows the token.
                case TRANSACTION_cancelTopSession: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancelTopSession(data.readLong());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Empty request; an int back.
                case TRANSACTION_getUnReadTotalMessageNum: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getUnReadTotalMessageNum();
                    reply.writeNoException();
                    reply.writeInt(result);
                    handled = true;
                    break;
                }
                // One long in; one int back.
                case TRANSACTION_getUnReadMessageNum: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getUnReadMessageNum(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    handled = true;
                    break;
                }
                // The string comes before the callback binder.
                case TRANSACTION_sendBizCustomChatMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    this.sendBizCustomChatMsg(data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // The int flag is turned into a boolean first, then the two strings and the binder
                // are read.
                case TRANSACTION_setNotDisturbMode: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setNotDisturbMode((data.readInt() != 0), data.readString(), data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Two strings, then the callback binder; no result is written.
                case TRANSACTION_getNotDisturbMode: {
                    data.enforceInterface(DESCRIPTOR);
                    this.getNotDisturbMode(data.readString(), data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // An int then a string; the int result follows the header.
                case TRANSACTION_createMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.createMessage(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    handled = true;
                    break;
                }
                // Two ints then a string, matching sessionType, id, json.
                case TRANSACTION_updateMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.updateMessage(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    handled = true;
                    break;
                }
                // Two ints then a callback binder.
                case TRANSACTION_sendCreatedMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    this.sendCreatedMessage(data.readInt(), data.readInt(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // The first int fills sessionType and the second msgType.
                case TRANSACTION_send: {
                    data.enforceInterface(DESCRIPTOR);
                    this.send(data.readInt(), data.readInt(), data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Here the first int fills msgType and the second sessionType, matching this
                // method's own parameter order.
                case TRANSACTION_sendFileMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    this.sendFileMsg(data.readInt(), data.readInt(), data.readString(), IMessageSendCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // An int, a string, then an IMessageSendCallBack binder.
                case TRANSACTION_sendContent: {
                    data.enforceInterface(DESCRIPTOR);
                    this.sendContent(data.readInt(), data.readString(), IMessageSendCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Two ints, both read with readInt.
                case TRANSACTION_readMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    this.readMessage(data.readInt(), data.readInt());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One long in; one int back.
                case TRANSACTION_getMessageNum: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getMessageNum(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    handled = true;
                    break;
                }
                // One long in; one int back.
                case TRANSACTION_getGroupMessageNum: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getGroupMessageNum(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    handled = true;
                    break;
                }
                // createLongArray builds a new array from the length prefix, or gives null if the
                // Proxy sent null.
                case TRANSACTION_createGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    this.createGroup(data.readString(), data.createLongArray(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Three ints in type, page index, page count order.
                case TRANSACTION_getMyGroupList: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getMyGroupList(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // The int array comes first, then the two paging ints.
                case TRANSACTION_getMyGroupListByGTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getMyGroupListByGTypes(data.createIntArray(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A string, then an int array.
                case TRANSACTION_queryMyGroupListByKeyWordsAndGTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.queryMyGroupListByKeyWordsAndGTypes(data.readString(), data.createIntArray());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // An int, then a string.
                case TRANSACTION_queryMyGroupList: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.queryMyGroupList(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // One int in, one int back.
                case TRANSACTION_getMyGroupNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getMyGroupNumber(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    handled = true;
                    break;
                }
                // One long in, one int back.
                case TRANSACTION_getGroupUserNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getGroupUserNumber(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    handled = true;
                    break;
                }
                // A long, then two ints.
                case TRANSACTION_getGroupUserList: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getGroupUserList(data.readLong(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A long, a long array, an int, then the callback binder.
                case TRANSACTION_addUserToGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    this.addUserToGroup(data.readLong(), data.createLongArray(), data.readInt(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // A long, a long array, then the callback binder.
                case TRANSACTION_deleteUserFromGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    this.deleteUserFromGroup(data.readLong(), data.createLongArray(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One long in, one string back.
                case TRANSACTION_getGroupInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getGroupInfo(data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A long, then the callback binder; no result.
                case TRANSACTION_getGroupInfoFromServer: {
                    data.enforceInterface(DESCRIPTOR);
                    this.getGroupInfoFromServer(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Two longs, group id first.
                case TRANSACTION_getGroupUserInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getGroupUserInfo(data.readLong(), data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A long, a string, then the callback binder.
                case TRANSACTION_updateGroupAnnouncement: {
                    data.enforceInterface(DESCRIPTOR);
                    this.updateGroupAnnouncement(data.readLong(), data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // A long, then the callback binder.
                case TRANSACTION_getGroupQRCode: {
                    data.enforceInterface(DESCRIPTOR);
                    this.getGroupQRCode(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // A long, a string, then the callback binder.
                case TRANSACTION_updateGroupName: {
                    data.enforceInterface(DESCRIPTOR);
                    this.updateGroupName(data.readLong(), data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // A long, then the callback binder.
                case TRANSACTION_quitGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    this.quitGroup(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // A long, then the callback binder.
                case TRANSACTION_blockGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    this.blockGroup(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // A long, then the callback binder.
                case TRANSACTION_unblockGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unblockGroup(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // A long, an int, then the callback binder.
                case TRANSACTION_entryApplyGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    this.entryApplyGroup(data.readLong(), data.readInt(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // A long, an int, then the callback binder.
                case TRANSACTION_replyEntryApplyGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    this.replyEntryApplyGroup(data.readLong(), data.readInt(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // A long, then the callback binder.
                case TRANSACTION_queryRelationshipGroupInformation: {
                    data.enforceInterface(DESCRIPTOR);
                    this.queryRelationshipGroupInformation(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Two ints in; one string back.
                case TRANSACTION_getGroupNoticeSystemMessageList: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getGroupNoticeSystemMessageList(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A long, then a string; no result.
                case TRANSACTION_updateGroupSystemNoticeExternContent: {
                    data.enforceInterface(DESCRIPTOR);
                    this.updateGroupSystemNoticeExternContent(data.readLong(), data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // First int is msgId, second sessionType, then an IMessageSendCallBack binder.
                case TRANSACTION_sendMsgAgainByMsgId: {
                    data.enforceInterface(DESCRIPTOR);
                    this.sendMsgAgainByMsgId(data.readInt(), data.readInt(), IMessageSendCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // First int is sessionType, second msgId.
                case TRANSACTION_findMsgByMsgId: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.findMsgByMsgId(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // Two ints then a long; the string page follows the header.
                case TRANSACTION_getMessageList: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getMessageList(data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // Same reads as getMessageList under its own code.
                case TRANSACTION_getGroupMessageList: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getGroupMessageList(data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // The same three values as getMessageList plus a callback binder; nothing is
                // written after the header.
                case TRANSACTION_getMessageListAsyn: {
                    data.enforceInterface(DESCRIPTOR);
                    this.getMessageListAsyn(data.readInt(), data.readInt(), data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Same reads as getMessageListAsyn under its own code.
                case TRANSACTION_getGroupMessageListAsyn: {
                    data.enforceInterface(DESCRIPTOR);
                    this.getGroupMessageListAsyn(data.readInt(), data.readInt(), data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Two ints, dataSource first.
                case TRANSACTION_deleteMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    this.deleteMessage(data.readInt(), data.readInt());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // The trailing int is turned into a boolean, nonzero meaning true.
                case TRANSACTION_saveLocalMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    this.saveLocalMessage(data.readInt(), data.readLong(), data.readString(), (data.readInt() != 0));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Empty request; one string back.
                case TRANSACTION_getLastMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getLastMessage();
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // Reads int, long, int, int, string, in that order.
                case TRANSACTION_queryMsgListByKeywords: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.queryMsgListByKeywords(data.readInt(), data.readLong(), data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // Reads an int, a long, then three ints.
                case TRANSACTION_queryMsgListByIdAndRange: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.queryMsgListByIdAndRange(data.readInt(), data.readLong(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // Two ints in; one string back.
                case TRANSACTION_getFriendApplicationList: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getFriendApplicationList(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // Two ints in; one string back.
                case TRANSACTION_getFriendList: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getFriendList(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // One long in; one string back.
                case TRANSACTION_getFriendInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getFriendInfo(data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // Reads a long, a string, a long, an int, then the callback binder.
                case TRANSACTION_addFriend: {
                    data.enforceInterface(DESCRIPTOR);
                    this.addFriend(data.readLong(), data.readString(), data.readLong(), data.readInt(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Same four reads as addFriend without the binder; a string goes back.
                case TRANSACTION_addFriendSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.addFriendSync(data.readLong(), data.readString(), data.readLong(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A long, then the callback binder.
                case TRANSACTION_rejectFriend: {
                    data.enforceInterface(DESCRIPTOR);
                    this.rejectFriend(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One long in, one string back.
                case TRANSACTION_rejectFriendSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.rejectFriendSync(data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A long, then the callback binder.
                case TRANSACTION_acceptFriend: {
                    data.enforceInterface(DESCRIPTOR);
                    this.acceptFriend(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One long in, one string back.
                case TRANSACTION_acceptFriendSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.acceptFriendSync(data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A long, then the callback binder.
                case TRANSACTION_deleteFriend: {
                    data.enforceInterface(DESCRIPTOR);
                    this.deleteFriend(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One long in, one string back.
                case TRANSACTION_deleteFriendSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.deleteFriendSync(data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // One long in, one string back.
                case TRANSACTION_getFriendApplicationStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getFriendApplicationStatus(data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A long, then the callback binder.
                case TRANSACTION_blockFriend: {
                    data.enforceInterface(DESCRIPTOR);
                    this.blockFriend(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One long in, one string back.
                case TRANSACTION_blockFriendSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.blockFriendSync(data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A long, then the callback binder.
                case TRANSACTION_unblockFriend: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unblockFriend(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One long in, one string back.
                case TRANSACTION_unblockFriendSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.unblockFriendSync(data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A string, then the callback binder.
                case TRANSACTION_createCall: {
                    data.enforceInterface(DESCRIPTOR);
                    this.createCall(data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string in, one string back.
                case TRANSACTION_createCallSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.createCallSync(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A string, then the callback binder.
                case TRANSACTION_createGroupCall: {
                    data.enforceInterface(DESCRIPTOR);
                    this.createGroupCall(data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string in, one string back.
                case TRANSACTION_createGroupCallSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.createGroupCallSync(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A string, then the callback binder.
                case TRANSACTION_rejectCall: {
                    data.enforceInterface(DESCRIPTOR);
                    this.rejectCall(data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string in, one string back.
                case TRANSACTION_rejectCallSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.rejectCallSync(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A string, then the callback binder.
                case TRANSACTION_acceptCall: {
                    data.enforceInterface(DESCRIPTOR);
                    this.acceptCall(data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string in, one string back.
                case TRANSACTION_acceptCallSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.acceptCallSync(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A string, then the callback binder.
                case TRANSACTION_endCall: {
                    data.enforceInterface(DESCRIPTOR);
                    this.endCall(data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string in, one string back.
                case TRANSACTION_endCallSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.endCallSync(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A string, then the callback binder.
                case TRANSACTION_videoMemberStatusNotice: {
                    data.enforceInterface(DESCRIPTOR);
                    this.videoMemberStatusNotice(data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string in, one string back.
                case TRANSACTION_videoMemberStatusNoticeSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.videoMemberStatusNoticeSync(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A string, then the callback binder.
                case TRANSACTION_joinCall: {
                    data.enforceInterface(DESCRIPTOR);
                    this.joinCall(data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string in, one string back.
                case TRANSACTION_joinCallSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.joinCallSync(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A string, then the callback binder.
                case TRANSACTION_getCallInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    this.getCallInfo(data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string in, one string back.
                case TRANSACTION_getCallInfoSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getCallInfoSync(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A long, then the callback binder.
                case TRANSACTION_joinCallByRoomId: {
                    data.enforceInterface(DESCRIPTOR);
                    this.joinCallByRoomId(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One long in, one string back.
                case TRANSACTION_joinCallByRoomIdSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.joinCallByRoomIdSync(data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // A string, then the callback binder.
                case TRANSACTION_sendFamilyDoctorMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    this.sendFamilyDoctorMsg(data.readString(), ICallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string in, one string back.
                case TRANSACTION_sendFamilyDoctorMsgSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.sendFamilyDoctorMsgSync(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    handled = true;
                    break;
                }
                // Four strings read in eventId, traceId, key, json order.
                case TRANSACTION_logEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    this.logEvent(data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // A string, a long, then three strings, matching the timestamp's second position.
                case TRANSACTION_logEventWithTime: {
                    data.enforceInterface(DESCRIPTOR);
                    this.logEventWithTime(data.readString(), data.readLong(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string; no result.
                case TRANSACTION_commitToServer: {
                    data.enforceInterface(DESCRIPTOR);
                    this.commitToServer(data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string; no result.
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    this.close(data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // One string; no result.
                case TRANSACTION_drop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.drop(data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Answers the framework's descriptor query with the bare string and no exception
                // header, which is the layout the Binder runtime expects for this code.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    handled = true;
                    break;
                // Codes other than 1 to 111 and INTERFACE_TRANSACTION fall to Binder.onTransact,
                // which handles the framework's own codes and returns false for unknown ones.
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        /**
         * Client side, used when the service lives in another process; every method encodes its
         * arguments into a pooled Parcel, sends a two-way transaction and decodes the reply.
         */
        private static class Proxy implements IWDInterface {

            /**
             * The remote binder; it is set once in the constructor, never reassigned, and is the
             * only state a Proxy holds.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder rather than this object, so passing a Proxy on to
             * another call sends the service's own binder.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Gives the same descriptor that every outgoing parcel carries as its token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Writes the token then config, and returns once the reply arrives; only the exception
             * header is read back.
             */
            public void init(String config) throws RemoteException {
                // Parcels come from a shared pool, so each must go back through recycle; the
                // finally block does that even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(config);
                    // Flag 0 makes the call two-way, so the thread waits until the service's init
                    // returns. A dead service process surfaces here as DeadObjectException, a
                    // RemoteException.
                    this.mRemote.transact(Stub.TRANSACTION_init, data, reply, 0);
                    // Rethrows in this process any exception the Stub recorded in the reply; on
                    // success it only consumes the empty header.
                    reply.readException();
                } finally {
                    // Both parcels are released whatever happened, and neither may be touched
                    // afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the token alone; the reply carries just the exception header.
             */
            public void killSelf() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_killSelf, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the five strings in parameter order, which the Stub reads back by position.
             */
            public void setLoginInfo(String loginId, String token, String appSign, String role, String subRole) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(loginId);
                    data.writeString(token);
                    data.writeString(appSign);
                    data.writeString(role);
                    data.writeString(subRole);
                    this.mRemote.transact(Stub.TRANSACTION_setLoginInfo, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends an empty request and returns the string read after the exception header.
             */
            public String getCurrentUserId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getCurrentUserId, data, reply, 0);
                    reply.readException();
                    // Read only after readException, matching the Stub, which writes the header
                    // before the string.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // Returned after the finally block; if anything in the try threw, result is never
                // reached.
                return result;
            }

            /**
             * Same flow as getCurrentUserId under the token code.
             */
            public String getCurrentToken() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getCurrentToken, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes only the callback's binder; the call returns as soon as the service's logout
             * returns, which may be before the callback fires.
             */
            public void logout(ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback goes out as a null binder instead of failing on asBinder().
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_logout, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Blocks until the service produces the string, then returns it.
             */
            public String logoutSync() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_logoutSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Encodes the boolean as an int because the call writes no boolean field.
             */
            public void onForeground(boolean isForeground) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // true is written as 1 and false as 0.
                    data.writeInt(isForeground ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_onForeground, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the listener's binder so the service can call it later; a null listener goes
             * out as a null binder.
             */
            public void registerChatMessageListener(IWDMessageListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_registerChatMessageListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token only; no listener is identified on the wire.
             */
            public void unRegisterMessageListener() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_unRegisterMessageListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same binder-passing flow as registerChatMessageListener.
             */
            public void registerSystemMessageListener(IWDSystemMessageListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_registerSystemMessageListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token only.
             */
            public void unRegisterSystemMessageListener() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_unRegisterSystemMessageListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the binder of the caller's IWDChannelStatusListener; status changes later
             * arrive as code 1 transactions on that listener's Stub.
             */
            public void registerChannelStatusListener(IWDChannelStatusListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_registerChannelStatusListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token only.
             */
            public void unRegisterChannelStatusListener() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_unRegisterChannelStatusListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the int read after the header.
             */
            public int getCurrentChannelStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getCurrentChannelStatus, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Empty request; returns the string read after the header.
             */
            public String getLatestSessionList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getLatestSessionList, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes one long and waits for the bare header.
             */
            public void cleanSessionUnreadStatus(long sessionid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionid);
                    this.mRemote.transact(Stub.TRANSACTION_cleanSessionUnreadStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one long and returns the string read back.
             */
            public String getCurrentLatestMessage(long sessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    this.mRemote.transact(Stub.TRANSACTION_getCurrentLatestMessage, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the int before the long, the order the Stub reads them.
             */
            public void deleteChatSession(int sessionType, long sessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeLong(sessionId);
                    this.mRemote.transact(Stub.TRANSACTION_deleteChatSession, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one long and waits for the bare header.
             */
            public void topSession(long sessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    this.mRemote.transact(Stub.TRANSACTION_topSession, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one long and waits for the bare header.
             */
            public void cancelTopSession(long sessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    this.mRemote.transact(Stub.TRANSACTION_cancelTopSession, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Empty request; returns the int read back.
             */
            public int getUnReadTotalMessageNum() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getUnReadTotalMessageNum, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes one long and returns the int read back.
             */
            public int getUnReadMessageNum(long sessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    this.mRemote.transact(Stub.TRANSACTION_getUnReadMessageNum, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes json, then the callback binder or null.
             */
            public void sendBizCustomChatMsg(String json, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_sendBizCustomChatMsg, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the flag as 1 or 0, the two strings, then the callback binder.
             */
            public void setNotDisturbMode(boolean isDisturbMode, String sessionid, String modetype, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isDisturbMode ? 1 : 0);
                    data.writeString(sessionid);
                    data.writeString(modetype);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_setNotDisturbMode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes two strings and the callback binder; the reply holds no value, so results
             * must come through the callback.
             */
            public void getNotDisturbMode(String sessionid, String modetype, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sessionid);
                    data.writeString(modetype);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_getNotDisturbMode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes an int and a string, then returns the int read after the header.
             */
            public int createMessage(int sessionType, String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeString(json);
                    this.mRemote.transact(Stub.TRANSACTION_createMessage, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes two ints and a string, then returns the int read back.
             */
            public int updateMessage(int sessionType, int id, String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeInt(id);
                    data.writeString(json);
                    this.mRemote.transact(Stub.TRANSACTION_updateMessage, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes two ints and the callback binder.
             */
            public void sendCreatedMessage(int sessionType, int id, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeInt(id);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_sendCreatedMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes sessionType, msgType, json and the callback binder, in that order.
             */
            public void send(int sessionType, int msgType, String json, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeInt(msgType);
                    data.writeString(json);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_send, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes msgType before sessionType, following this method's own parameter order.
             */
            public void sendFileMsg(int msgType, int sessionType, String params, IMessageSendCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(msgType);
                    data.writeInt(sessionType);
                    data.writeString(params);
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_sendFileMsg, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes an int, a string and an IMessageSendCallBack binder.
             */
            public void sendContent(int sessionType, String params, IMessageSendCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeString(params);
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_sendContent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes both values with writeInt.
             */
            public void readMessage(int sessionType, int sessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeInt(sessionId);
                    this.mRemote.transact(Stub.TRANSACTION_readMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one long and returns the int read back.
             */
            public int getMessageNum(long sessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    this.mRemote.transact(Stub.TRANSACTION_getMessageNum, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes one long and returns the int read back.
             */
            public int getGroupMessageNum(long groupId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    this.mRemote.transact(Stub.TRANSACTION_getGroupMessageNum, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the name, the id array and the callback binder.
             */
            public void createGroup(String groupName, long[] userIds, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(groupName);
                    // writeLongArray writes the length, or -1 for null, then each element; for
                    // example {7, 9} goes out as 2, 7, 9 and the Stub's createLongArray rebuilds a
                    // new two-element array.
                    data.writeLongArray(userIds);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_createGroup, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes three ints and returns the string read back.
             */
            public String getMyGroupList(int allGroupType, int pageIndex, int pageCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(allGroupType);
                    data.writeInt(pageIndex);
                    data.writeInt(pageCount);
                    this.mRemote.transact(Stub.TRANSACTION_getMyGroupList, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the int array, then the two paging ints.
             */
            public String getMyGroupListByGTypes(int[] groupTypes, int pageIndex, int pageCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Length-prefixed like the long arrays, so a null array is sent as length -1
                    // and arrives as null.
                    data.writeIntArray(groupTypes);
                    data.writeInt(pageIndex);
                    data.writeInt(pageCount);
                    this.mRemote.transact(Stub.TRANSACTION_getMyGroupListByGTypes, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the string before the int array.
             */
            public String queryMyGroupListByKeyWordsAndGTypes(String keywords, int[] groupTypes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(keywords);
                    data.writeIntArray(groupTypes);
                    this.mRemote.transact(Stub.TRANSACTION_queryMyGroupListByKeyWordsAndGTypes, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the int before the string.
             */
            public String queryMyGroupList(int type, String keyword) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeString(keyword);
                    this.mRemote.transact(Stub.TRANSACTION_queryMyGroupList, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes one int and returns the int read back.
             */
            public int getMyGroupNumber(int allGroupType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(allGroupType);
                    this.mRemote.transact(Stub.TRANSACTION_getMyGroupNumber, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes one long and returns the int read back.
             */
            public int getGroupUserNumber(long groupId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    this.mRemote.transact(Stub.TRANSACTION_getGroupUserNumber, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes a long and two ints, then returns the string read back.
             */
            public String getGroupUserList(long groupId, int pageIndex, int pageCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeInt(pageIndex);
                    data.writeInt(pageCount);
                    this.mRemote.transact(Stub.TRANSACTION_getGroupUserList, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the long, the long array, the int and the callback binder, in that order.
             */
            public void addUserToGroup(long groupId, long[] userIds, int entryApplyKey, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeLongArray(userIds);
                    data.writeInt(entryApplyKey);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_addUserToGroup, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the long, the long array and the callback binder.
             */
            public void deleteUserFromGroup(long groupId, long[] userIds, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeLongArray(userIds);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_deleteUserFromGroup, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one long and returns the string read back.
             */
            public String getGroupInfo(long groupId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    this.mRemote.transact(Stub.TRANSACTION_getGroupInfo, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the long and the callback binder; the reply holds no value.
             */
            public void getGroupInfoFromServer(long groupId, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_getGroupInfoFromServer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes two longs and returns the string read back.
             */
            public String getGroupUserInfo(long groupId, long userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeLong(userId);
                    this.mRemote.transact(Stub.TRANSACTION_getGroupUserInfo, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes a long, a string and the callback binder.
             */
            public void updateGroupAnnouncement(long groupId, String content, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeString(content);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_updateGroupAnnouncement, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes a long and the callback binder.
             */
            public void getGroupQRCode(long groupId, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_getGroupQRCode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes a long, a string and the callback binder.
             */
            public void updateGroupName(long groupId, String groupName, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeString(groupName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_updateGroupName, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes a long and the callback binder.
             */
            public void quitGroup(long groupId, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_quitGroup, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes a long and the callback binder.
             */
            public void blockGroup(long groupId, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_blockGroup, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes a long and the callback binder.
             */
            public void unblockGroup(long groupId, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_unblockGroup, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes a long, an int and the callback binder.
             */
            public void entryApplyGroup(long groupId, int entryApplyType, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeInt(entryApplyType);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_entryApplyGroup, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes a long, an int and the callback binder.
             */
            public void replyEntryApplyGroup(long groupId, int approval, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeInt(approval);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_replyEntryApplyGroup, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes a long and the callback binder.
             */
            public void queryRelationshipGroupInformation(long groupId, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(groupId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_queryRelationshipGroupInformation, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes two ints and returns the string read back.
             */
            public String getGroupNoticeSystemMessageList(int pageIndex, int pageCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pageIndex);
                    data.writeInt(pageCount);
                    this.mRemote.transact(Stub.TRANSACTION_getGroupNoticeSystemMessageList, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes a long and a string; the reply holds only the header.
             */
            public void updateGroupSystemNoticeExternContent(long id, String content) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    data.writeString(content);
                    this.mRemote.transact(Stub.TRANSACTION_updateGroupSystemNoticeExternContent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes msgId, sessionType and an IMessageSendCallBack binder.
             */
            public void sendMsgAgainByMsgId(int msgId, int sessionType, IMessageSendCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(msgId);
                    data.writeInt(sessionType);
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_sendMsgAgainByMsgId, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes sessionType then msgId, and returns the string read back.
             */
            public String findMsgByMsgId(int sessionType, int msgId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeInt(msgId);
                    this.mRemote.transact(Stub.TRANSACTION_findMsgByMsgId, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes two ints and a long, then returns the string page.
             */
            public String getMessageList(int sessionType, int pageSize, long lastMsgId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeInt(pageSize);
                    data.writeLong(lastMsgId);
                    this.mRemote.transact(Stub.TRANSACTION_getMessageList, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Same writes as getMessageList under its own code.
             */
            public String getGroupMessageList(int sessionType, int pageSize, long lastMsgId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeInt(pageSize);
                    data.writeLong(lastMsgId);
                    this.mRemote.transact(Stub.TRANSACTION_getGroupMessageList, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Same three writes as getMessageList plus the callback binder; nothing is read back
             * but the header.
             */
            public void getMessageListAsyn(int sessionType, int pageSize, long lastMsgId, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeInt(pageSize);
                    data.writeLong(lastMsgId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_getMessageListAsyn, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same writes as getMessageListAsyn under its own code.
             */
            public void getGroupMessageListAsyn(int sessionType, int pageSize, long lastMsgId, ICallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeInt(pageSize);
                    data.writeLong(lastMsgId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_getGroupMessageListAsyn, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes dataSource then msgId.
             */
            public void deleteMessage(int dataSource, int msgId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(dataSource);
                    data.writeInt(msgId);
                    this.mRemote.transact(Stub.TRANSACTION_deleteMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the boolean last as 1 or 0.
             */
            public void saveLocalMessage(int sessionType, long id, String content, boolean isInBound) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeLong(id);
                    data.writeString(content);
                    data.writeInt(isInBound ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_saveLocalMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Empty request; returns the string read back.
             */
            public String getLastMessage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getLastMessage, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes int, long, int, int, string, then returns the string read back.
             */
            public String queryMsgListByKeywords(int sessionType, long targetId, int pageIndex, int pageSize, String keywords) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeLong(targetId);
                    data.writeInt(pageIndex);
                    data.writeInt(pageSize);
                    data.writeString(keywords);
                    this.mRemote.transact(Stub.TRANSACTION_queryMsgListByKeywords, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes an int, a long and three ints, then returns the string read back.
             */
            public String queryMsgListByIdAndRange(int sessionType, long targetId, int id, int range, int dataSource) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionType);
                    data.writeLong(targetId);
                    data.writeInt(id);
                    data.writeInt(range);
                    data.writeInt(dataSource);
                    this.mRemote.transact(Stub.TRANSACTION_queryMsgListByIdAndRange, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes two ints and returns the string read back.
             */
            public String getFriendApplicationList(int pageIndex, int pageSize) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pageIndex);
                    data.writeInt(pageSize);
                    this.mRemote.transact(Stub.TRANSACTION_getFriendApplicationList, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes two ints and returns the string read back.
             */
            public String getFriendList(int pageIndex, int pageSize) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pageIndex);
                    data.writeInt(pageSize);
                    this.mRemote.transact(Stub.TRANSACTION_getFriendList, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes one long and returns the string read back.
             */
            public String getFriendInfo(long targetId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    this.mRemote.transact(Stub.TRANSACTION_getFriendInfo, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes a long, a string, a long, an int and the callback binder.
             */
            public void addFriend(long targetId, String verifyMsg, long source, int flag, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    data.writeString(verifyMsg);
                    data.writeLong(source);
                    data.writeInt(flag);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_addFriend, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the same four values as addFriend and returns the string read back.
             */
            public String addFriendSync(long targetId, String verifyMsg, long source, int flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    data.writeString(verifyMsg);
                    data.writeLong(source);
                    data.writeInt(flag);
                    this.mRemote.transact(Stub.TRANSACTION_addFriendSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes a long and the callback binder.
             */
            public void rejectFriend(long targetId, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_rejectFriend, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one long and returns the string read back.
             */
            public String rejectFriendSync(long targetId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    this.mRemote.transact(Stub.TRANSACTION_rejectFriendSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes a long and the callback binder.
             */
            public void acceptFriend(long targetId, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_acceptFriend, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one long and returns the string read back.
             */
            public String acceptFriendSync(long targetId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    this.mRemote.transact(Stub.TRANSACTION_acceptFriendSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes a long and the callback binder.
             */
            public void deleteFriend(long targetId, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_deleteFriend, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one long and returns the string read back.
             */
            public String deleteFriendSync(long targetId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    this.mRemote.transact(Stub.TRANSACTION_deleteFriendSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes one long and returns the string read back.
             */
            public String getFriendApplicationStatus(long targetId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    this.mRemote.transact(Stub.TRANSACTION_getFriendApplicationStatus, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes a long and the callback binder.
             */
            public void blockFriend(long targetId, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_blockFriend, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one long and returns the string read back.
             */
            public String blockFriendSync(long targetId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    this.mRemote.transact(Stub.TRANSACTION_blockFriendSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes a long and the callback binder.
             */
            public void unblockFriend(long targetId, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_unblockFriend, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one long and returns the string read back.
             */
            public String unblockFriendSync(long targetId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(targetId);
                    this.mRemote.transact(Stub.TRANSACTION_unblockFriendSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the string and the callback binder.
             */
            public void createCall(String param, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_createCall, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and returns the string read back.
             */
            public String createCallSync(String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    this.mRemote.transact(Stub.TRANSACTION_createCallSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the string and the callback binder.
             */
            public void createGroupCall(String param, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_createGroupCall, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and returns the string read back.
             */
            public String createGroupCallSync(String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    this.mRemote.transact(Stub.TRANSACTION_createGroupCallSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the string and the callback binder.
             */
            public void rejectCall(String param, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_rejectCall, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and returns the string read back.
             */
            public String rejectCallSync(String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    this.mRemote.transact(Stub.TRANSACTION_rejectCallSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the string and the callback binder.
             */
            public void acceptCall(String param, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_acceptCall, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and returns the string read back.
             */
            public String acceptCallSync(String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    this.mRemote.transact(Stub.TRANSACTION_acceptCallSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the string and the callback binder.
             */
            public void endCall(String param, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_endCall, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and returns the string read back.
             */
            public String endCallSync(String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    this.mRemote.transact(Stub.TRANSACTION_endCallSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the string and the callback binder.
             */
            public void videoMemberStatusNotice(String param, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_videoMemberStatusNotice, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and returns the string read back.
             */
            public String videoMemberStatusNoticeSync(String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    this.mRemote.transact(Stub.TRANSACTION_videoMemberStatusNoticeSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the string and the callback binder.
             */
            public void joinCall(String param, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_joinCall, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and returns the string read back.
             */
            public String joinCallSync(String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    this.mRemote.transact(Stub.TRANSACTION_joinCallSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the string and the callback binder.
             */
            public void getCallInfo(String param, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_getCallInfo, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and returns the string read back.
             */
            public String getCallInfoSync(String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    this.mRemote.transact(Stub.TRANSACTION_getCallInfoSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes a long and the callback binder.
             */
            public void joinCallByRoomId(long roomId, ICallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(roomId);
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_joinCallByRoomId, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one long and returns the string read back.
             */
            public String joinCallByRoomIdSync(long roomId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(roomId);
                    this.mRemote.transact(Stub.TRANSACTION_joinCallByRoomIdSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the string and the callback binder.
             */
            public void sendFamilyDoctorMsg(String params, ICallBack msgSignCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(params);
                    data.writeStrongBinder(msgSignCallback != null ? msgSignCallback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_sendFamilyDoctorMsg, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and returns the string read back.
             */
            public String sendFamilyDoctorMsgSync(String params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(params);
                    this.mRemote.transact(Stub.TRANSACTION_sendFamilyDoctorMsgSync, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Writes the four strings in parameter order; the reply holds only the header.
             */
            public void logEvent(String eventId, String traceId, String key, String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(eventId);
                    data.writeString(traceId);
                    data.writeString(key);
                    data.writeString(json);
                    this.mRemote.transact(Stub.TRANSACTION_logEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the long timestamp between eventId and traceId, the position the Stub reads
             * it from.
             */
            public void logEventWithTime(String eventId, long timeStamp, String traceId, String key, String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(eventId);
                    data.writeLong(timeStamp);
                    data.writeString(traceId);
                    data.writeString(key);
                    data.writeString(json);
                    this.mRemote.transact(Stub.TRANSACTION_logEventWithTime, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and waits for the bare header.
             */
            public void commitToServer(String traceId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(traceId);
                    this.mRemote.transact(Stub.TRANSACTION_commitToServer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and waits for the bare header.
             */
            public void close(String traceId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(traceId);
                    this.mRemote.transact(Stub.TRANSACTION_close, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string and waits for the bare header.
             */
            public void drop(String traceId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(traceId);
                    this.mRemote.transact(Stub.TRANSACTION_drop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
