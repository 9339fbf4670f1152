/*
 * Implements the IWDInterface binder interface, turning each incoming call into a call on the
 * native managers, on LocalChatManager, or on the MsgPushManager given to the constructor. Login
 * identity, channel status and listener registrations go through that MsgPushManager; chat, group,
 * friendship, call and trace work goes to static native managers, and most asynchronous methods
 * pass the caller's ICallBack straight through. init does nothing until it gets a config with a
 * non-empty ip, and once native init has run, later init calls skip it. Each *Sync method wraps an
 * asynchronous call: it takes a fresh lock, starts the operation with its own ICallBack, and
 * blocks the binder thread for up to TIME_OUT seconds until that callback stores the answer.
 */
package com.talriro.jupiter.core;

import android.text.TextUtils;
import android.util.Log;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.IMessageSendCallBack;
import com.talriro.jupiter.IWDChannelStatusListener;
import com.talriro.jupiter.IWDInterface;
import com.talriro.jupiter.IWDMessageListener;
import com.talriro.jupiter.IWDSystemMessageListener;
import com.talriro.jupiter._native.WDNativeBizChatManager;
import com.talriro.jupiter._native.WDNativeCallManager;
import com.talriro.jupiter._native.WDNativeChatManager;
import com.talriro.jupiter._native.WDNativeFriendshipManager;
import com.talriro.jupiter._native.WDNativeGroupManager;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter._native.WDNativeTraceManager;
import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.local.LocalChatManager;
import com.talriro.jupiter.local.LocalMonitorManager;
import com.talriro.jupiter.log.Logs;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every public method runs on whichever binder thread the incoming transaction lands on, so calls
 * from different clients can overlap and run at the same time.
 */
public class WDInterfaceStub extends IWDInterface.Stub {
    private static final String TAG = "WDInterfaceStub";
    /**
     * Holds the answer for the *Sync methods other than logoutSync and addFriendSync. One field is
     * shared by all of them, so blocking calls running at the same time on different binder
     * threads write to the same slot and can read each other's result.
     */
    private String resultData;
    /**
     * Set once by the constructor and never reassigned. init also reads the current Context from
     * it, so it must be ready before init is called.
     */
    private MsgPushManager msgPushManager;
    /**
     * Becomes true only after WDNativeManager.init returns. An init call whose config has an empty
     * ip leaves it false, so a later call can still run native init.
     */
    private boolean isInited = false;
    /**
     * Seconds that every *Sync method waits for its callback. logoutSync and addFriendSync turn it
     * into 15_000_000_000 nanoseconds for awaitNanos; the others pass it straight to await.
     */
    private static final int TIME_OUT = 15;

    public WDInterfaceStub(final MsgPushManager msgPushManager) {
        this.msgPushManager = msgPushManager;
    }

    @Override
    public void init(String config) {
        Log.i(TAG, "init  >>>>> :" + config);
        // Only the ip field of the parsed config decides whether init does anything further.
        WDConfigInner configData = new WDConfigInner().parse(config);
        // TextUtils.isEmpty is true for both null and "". In either case init stores no config,
        // reuploads no reports and does not attempt native init.
        if (!TextUtils.isEmpty(configData.ip)) {
            Logs.d(TAG, "start call jni init");
            // Replaced on every call that has a non-empty ip, including calls made after native
            // init has already run.
            WDService.mConfigInner = configData;
            // Runs on every call with a usable config, not only the first, so a repeated init also
            // triggers a repeated reupload.
            LocalMonitorManager.getInstance(msgPushManager.getCurrentContext()).reuploadNetStatusReports(msgPushManager.getCurrentContext());
            // For example, a first call with an ip set runs native init and sets isInited. A
            // second call with another ip still updates WDService.mConfigInner and reuploads
            // reports, but it passes nothing new to WDNativeManager.
            if (!isInited) {
                Log.i(TAG, "jni init" + config);
                WDNativeManager.init(configData);
                isInited = true;
            }
        }
    }

    @Override
    public void killSelf() {
        // Ends the process that hosts this stub at once. No user info is cleared and no native
        // logout runs before it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void setLoginInfo(String loginId, String token, String appSign,
                             String role, String subRole) {
        // The id and token are saved in MsgPushManager before the native call. getCurrentUserId
        // and getCurrentToken read these saved values back and never ask the native layer.
        msgPushManager.saveCurrentLoginUserId(loginId);
        msgPushManager.saveCurrentToken(token);
        WDNativeManager.setLoginInfo(loginId, token, appSign, role, subRole);
    }

    @Override
    public String getCurrentUserId() {
        return msgPushManager.getCurrentUserId();
    }

    @Override
    public String getCurrentToken() {
        return msgPushManager.getCurrentUserToken();
    }

    @Override
    public void logout(ICallBack callback) {
        // Local user info is cleared before native logout starts. It is therefore cleared even if
        // the callback never arrives or reports a failure.
        msgPushManager.clearCurrentUserInfo();
        WDNativeManager.logout(callback);
    }

    /**
     * Waits for this logout's callback or TIME_OUT seconds and returns this call's answer, or null
     * if no answer arrived in time.
     */
    @Override
    public String logoutSync() {
        // As in logout, stored user info is cleared first, whatever the wait below ends with.
        msgPushManager.clearCurrentUserInfo();
        // A new lock, condition and holder arrays are made on each call, so concurrent logoutSync
        // calls each wait on their own condition and read their own result.
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        final String[] result = new String[1];
        // Records that the callback ran. The wait can then tell a delivered answer from a timeout
        // or an early wakeup, and it sees an answer that arrived before the wait began.
        final boolean[] done = new boolean[1];
        try {
            // The lock is taken before logout starts. A callback on another thread then blocks in
            // lock() until awaitNanos releases the lock, so its signal cannot be sent while nobody
            // is waiting yet.
            lock.lock();
            WDNativeManager.logout(new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    // ReentrantLock lets this succeed even if the native layer calls back on the
                    // waiting thread itself, inside logout. In that case done already reads true
                    // and the wait loop is skipped.
                    lock.lock();
                    result[0] = json;
                    done[0] = true;
                    condition.signal();
                    lock.unlock();
                }
            });
            long nanos = TimeUnit.SECONDS.toNanos(TIME_OUT);
            // awaitNanos returns the time still left. A wakeup after 4 s without done therefore
            // loops again with about 11 s remaining, and a value of zero or less ends the wait
            // with result[0] still null.
            while (!done[0] && nanos > 0) {
                nanos = condition.awaitNanos(nanos);
            }
        } catch (Exception e) {
            // An exception from the native call, or an interrupt during the wait, is printed and
            // swallowed. The method then returns whatever result[0] holds at that moment.
            e.printStackTrace();
        } finally {
            // Runs on every path. The wait releases the lock and takes it back before returning or
            // throwing, so the lock is held here either way.
            lock.unlock();
        }
        return result[0];
    }

    @Override
    public void onForeground(boolean isForeground) {
        // Passed straight to the native layer; this class keeps no foreground state.
        WDNativeManager.onForeground(isForeground);
    }

    @Override
    public void registerChatMessageListener(IWDMessageListener listener) {
        // Registrations are kept by MsgPushManager. The matching unregister methods take no
        // listener argument, so they cannot single out one listener among several.
        msgPushManager.registerChatMessageListener(listener);
    }

    @Override
    public void unRegisterMessageListener() {
        msgPushManager.unRegisterChatMessageListener();
    }

    @Override
    public void registerSystemMessageListener(IWDSystemMessageListener listener) {
        msgPushManager.registerSystemMessageListener(listener);
    }

    @Override
    public void unRegisterSystemMessageListener() {
        msgPushManager.unRegisterSystemMessageListener();
    }

    @Override
    public void registerChannelStatusListener(IWDChannelStatusListener listener) {
        msgPushManager.registerChannelStatusListener(listener);
    }

    @Override
    public void unRegisterChannelStatusListener() {
        msgPushManager.unRegisterChannelStatusListener();
    }

    @Override
    public int getCurrentChannelStatus() {
        // Answered from MsgPushManager rather than from a native manager.
        return msgPushManager.getCurrentChannelStatus();
    }

    @Override
    public String getLatestSessionList() {
        // The session and message queries below call the native chat manager synchronously on the
        // binder thread and return its result unchanged.
        return WDNativeChatManager.getLatestSessions();
    }

    @Override
    public void cleanSessionUnreadStatus(long sessionid) {
        WDNativeChatManager.cleanUnreadStatus(sessionid);
    }

    @Override
    public String getCurrentLatestMessage(long sessionId) {
        return WDNativeChatManager.getLatestMessage(sessionId);
    }

    @Override
    public void deleteChatSession(int sessionType, long sessionId) {
        WDNativeChatManager.deleteChatSession(sessionType, sessionId);
    }

    @Override
    public void topSession(long sessionId) {
        WDNativeChatManager.topSession(sessionId);
    }

    @Override
    public void cancelTopSession(long sessionId) {
        WDNativeChatManager.cancelTopSession(sessionId);
    }

    @Override
    public int getUnReadTotalMessageNum() {
        // -1 asks for the unread count over all sessions
        return WDNativeChatManager.getUnReadMessageNum(-1L);
    }

    @Override
    public int getUnReadMessageNum(long sessionId) {
        return WDNativeChatManager.getUnReadMessageNum(sessionId);
    }

    @Override
    public void sendBizCustomChatMsg(String json, ICallBack msgSignCallback) {
        // The three business chat methods forward to WDNativeBizChatManager and pass the caller's
        // ICallBack through unchanged.
        WDNativeBizChatManager.sendBizCustomChatMsg(json, msgSignCallback);
    }

    @Override
    public void setNotDisturbMode(boolean isDisturbMode, String sessionid, String modetype, ICallBack msgSignCallback) {
        WDNativeBizChatManager.setNotDisturbMode(isDisturbMode, sessionid, modetype, msgSignCallback);
    }

    @Override
    public void getNotDisturbMode(String sessionid, String modetype, ICallBack msgSignCallback) {
        WDNativeBizChatManager.getNotDisturbMode(sessionid, modetype, msgSignCallback);
    }

    @Override
    public int createMessage(int sessionType, String json) {
        // createMessage and updateMessage return the native int unchanged, and sendCreatedMessage
        // takes a sessionType and id pair to send it with the caller's callback.
        return WDNativeChatManager.createMessage(sessionType, json);
    }

    @Override
    public int updateMessage(int sessionType, int id, String json) {
        return WDNativeChatManager.updateMessage(sessionType, id, json);
    }

    @Override
    public void sendCreatedMessage(int sessionType, int id, ICallBack msgSignCallback) {
        WDNativeChatManager.sendCreatedMessage(sessionType, id, msgSignCallback);
    }

    @Override
    public void send(int sessionType, int msgType, String json, ICallBack msgSignCallback) {
        WDNativeChatManager.send(msgType, json, msgSignCallback);
    }

    @Override
    public void sendFileMsg(int msgType, int sessionType, String params, IMessageSendCallBack callBack) {
        // File and content messages go through LocalChatManager instead of a native manager, and
        // they report through IMessageSendCallBack rather than ICallBack.
        LocalChatManager.getInstance().sendFileMsg(msgType, sessionType, params, callBack);
    }

    @Override
    public void sendContent(int sessionType, String params, IMessageSendCallBack callBack) {
        LocalChatManager.getInstance().sendContentMsg(sessionType, params, callBack);
    }

    @Override
    public void readMessage(int sessionType, int sessionId) {
        // readMessage takes an int sessionId, while most other session methods here take a long.
        WDNativeChatManager.readMessage(sessionType, sessionId);
    }

    @Override
    public int getMessageNum(long sessionId) {
        return WDNativeChatManager.getMessageNum(sessionId);
    }

    @Override
    public int getGroupMessageNum(long groupId) {
        return WDNativeChatManager.getGroupMessageNum(groupId);
    }

    @Override
    public void createGroup(String groupName, long[] userIds, ICallBack msgSignCallback) {
        // Group methods map one to one onto WDNativeGroupManager. Those taking an ICallBack hand
        // it straight through; the rest return the native result directly.
        WDNativeGroupManager.createGroup(groupName, userIds, msgSignCallback);
    }

    @Override
    public String getMyGroupList(int allGroupType, int pageIndex, int pageCount) {
        return WDNativeGroupManager.getMyGroupList(allGroupType, pageIndex, pageCount);
    }

    @Override
    public String getMyGroupListByGTypes(int[] groupTypes, int pageIndex, int pageCount) {
        // The GTypes variants use the native V2 calls with an int array of group types.
        return WDNativeGroupManager.getMyGroupListV2(groupTypes, pageIndex, pageCount);
    }

    @Override
    public String queryMyGroupListByKeyWordsAndGTypes(String keywords, int[] groupTypes) {
        // The native query takes groupTypes before keywords, the reverse of this method's
        // parameter order.
        return WDNativeGroupManager.queryMyGroupListV2(groupTypes, keywords);
    }

    @Override
    public String queryMyGroupList(int type, String keyword) {
        return WDNativeGroupManager.queryMyGroupList(type, keyword);
    }

    @Override
    public int getMyGroupNumber(int allGroupType) {
        return WDNativeGroupManager.getMyGroupNumber(allGroupType);
    }

    @Override
    public int getGroupUserNumber(long groupId) {
        return WDNativeGroupManager.getGroupUserNumber(groupId);
    }

    @Override
    public String getGroupUserList(long groupId, int pageIndex, int pageCount) {
        return WDNativeGroupManager.getGroupUserList(groupId, pageIndex, pageCount);
    }

    @Override
    public void addUserToGroup(long groupId, long[] userIds, int entryApplyKey, ICallBack callback) {
        // entryApplyKey and the userIds array are passed through as given, with no checks here.
        WDNativeGroupManager.addUserToGroup(groupId, userIds, entryApplyKey, callback);
    }

    @Override
    public void deleteUserFromGroup(long groupId, long[] userIds, ICallBack callback) {
        WDNativeGroupManager.deleteUserFromGroup(groupId, userIds, callback);
    }

    @Override
    public String getGroupInfo(long groupId) {
        return WDNativeGroupManager.getGroupInfo(groupId);
    }

    @Override
    public void getGroupInfoFromServer(long groupId, ICallBack callback) {
        WDNativeGroupManager.getGroupInfoFromServer(groupId, callback);
    }

    @Override
    public String getGroupUserInfo(long groupId, long userId) {
        return WDNativeGroupManager.getGroupUserInfo(groupId, userId);
    }

    @Override
    public void updateGroupAnnouncement(long groupId, String content, ICallBack callback) {
        WDNativeGroupManager.updateGroupAnnouncement(groupId, content, callback);
    }

    @Override
    public void getGroupQRCode(long groupId, ICallBack callback) {
        WDNativeGroupManager.getGroupQRCode(groupId, callback);
    }

    @Override
    public void updateGroupName(long groupId, String groupName, ICallBack callback) {
        WDNativeGroupManager.updateGroupName(groupId, groupName, callback);
    }

    @Override
    public void quitGroup(long groupId, ICallBack callback) {
        WDNativeGroupManager.quitGroup(groupId, callback);
    }

    @Override
    public void blockGroup(long groupId, ICallBack callback) {
        WDNativeGroupManager.blockGroup(groupId, callback);
    }

    @Override
    public void unblockGroup(long groupId, ICallBack callback) {
        WDNativeGroupManager.unblockGroup(groupId, callback);
    }

    @Override
    public void entryApplyGroup(long groupId, int entryApplyType, ICallBack callback) {
        WDNativeGroupManager.entryApplyGroup(groupId, entryApplyType, callback);
    }

    @Override
    public void replyEntryApplyGroup(long groupId, int approval, ICallBack callback) {
        WDNativeGroupManager.replyEntryApplyGroup(groupId, approval, callback);
    }

    @Override
    public void queryRelationshipGroupInformation(long groupId, ICallBack callback) {
        WDNativeGroupManager.queryRelationshipGroupInfo(groupId, callback);
    }

    @Override
    public String getGroupNoticeSystemMessageList(int pageIndex, int pageCount) {
        // Forwards to the native queryGroupSystemNotice with the same page index and page count.
        return WDNativeGroupManager.queryGroupSystemNotice(pageIndex, pageCount);
    }

    @Override
    public void updateGroupSystemNoticeExternContent(long id, String content) {
        WDNativeGroupManager.updateGroupSystemNoticeExternContent(id, content);
    }

    @Override
    public void sendMsgAgainByMsgId(int msgId, int sessionType, IMessageSendCallBack callBack) {
        // Resending goes through LocalChatManager, like the first send of file and content
        // messages.
        LocalChatManager.getInstance().sendMsgAgainByMsgId(msgId, sessionType, callBack);
    }

    @Override
    public String findMsgByMsgId(int sessionType, int msgId) {
        // Forwards to the native getMessage, keeping sessionType before msgId.
        return WDNativeChatManager.getMessage(sessionType, msgId);
    }

    @Override
    public String getMessageList(int sessionType, int pageSize, long lastMsgId) {
        // The synchronous list calls return the native page at once. The Asyn variants take the
        // same paging arguments and deliver through the caller's callback instead.
        return WDNativeChatManager.getMessageList(sessionType, pageSize, lastMsgId);
    }

    @Override
    public String getGroupMessageList(int sessionType, int pageSize, long lastMsgId) {
        return WDNativeChatManager.getGroupMessageList(sessionType, pageSize, lastMsgId);
    }

    @Override
    public void getMessageListAsyn(int sessionType, int pageSize, long lastMsgId, ICallBack callback) {
        WDNativeChatManager.getMessageListAsyn(sessionType, pageSize, lastMsgId, callback);
    }

    @Override
    public void getGroupMessageListAsyn(int sessionType, int pageSize, long lastMsgId, ICallBack callback) {
        WDNativeChatManager.getGroupMessageListAsyn(sessionType, pageSize, lastMsgId, callback);
    }

    @Override
    public void deleteMessage(int dataSource, int msgId) {
        WDNativeChatManager.deleteMessage(dataSource, msgId);
    }

    @Override
    public void saveLocalMessage(int sessionType, long id, String content, boolean isInBound) {
        WDNativeChatManager.saveLocalMessage(sessionType, id, content, isInBound);
    }

    @Override
    public String getLastMessage() {
        return WDNativeChatManager.getLastMessage();
    }

    @Override
    public String queryMsgListByKeywords(int sessionType, long targetId, int pageIndex, int pageSize, String keywords) {
        // Keyword search forwards to the native queryByContent with all five arguments in the same
        // order.
        return WDNativeChatManager.queryByContent(sessionType, targetId, pageIndex, pageSize, keywords);
    }

    @Override
    public String queryMsgListByIdAndRange(int sessionType, long targetId, int id, int range, int dataSource) {
        return WDNativeChatManager.queryByIdAndRange(sessionType, targetId, id, range, dataSource);
    }

    @Override
    public String getFriendApplicationList(int pageIndex, int pageSize) {
        // Friendship methods forward to WDNativeFriendshipManager. The actions also have Sync
        // forms that wait for the native callback.
        return WDNativeFriendshipManager.getFriendApplicationList(pageIndex, pageSize);
    }

    @Override
    public String getFriendList(int pageIndex, int pageSize) {
        return WDNativeFriendshipManager.getFriendList(pageIndex, pageSize);
    }

    @Override
    public String getFriendInfo(long targetId) {
        return WDNativeFriendshipManager.getFriendInfo(targetId);
    }

    @Override
    public void addFriend(long targetId, String verifyMsg, long source, int flag, ICallBack msgSignCallback) {
        WDNativeFriendshipManager.addFriend(targetId, verifyMsg, source, flag, msgSignCallback);
    }

    @Override
    public String addFriendSync(long targetId, String verifyMsg, long source, int flag) {
        // Uses the same per-call lock, condition and done flag as logoutSync, but it leaves the
        // stored login info untouched.
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        final String[] result = new String[1];
        final boolean[] done = new boolean[1];
        try {
            // The inner try catches failures from the native call and the wait. The outer finally
            // then releases the lock on every path, including after that catch.
            try {
                lock.lock();
                WDNativeFriendshipManager.addFriend(targetId, verifyMsg, source, flag, new ICallBack.Stub() {
                    @Override
                    public void callback(String json) {
                        lock.lock();
                        result[0] = json;
                        done[0] = true;
                        condition.signal();
                        lock.unlock();
                    }
                });
                // Waits until this call's callback has run or TIME_OUT seconds pass. After a
                // timeout the method returns null.
                long nanos = TimeUnit.SECONDS.toNanos(TIME_OUT);
                while (!done[0] && nanos > 0) {
                    nanos = condition.awaitNanos(nanos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            lock.unlock();
        }
        return result[0];
    }

    @Override
    public void rejectFriend(long targetId, ICallBack msgSignCallback) {
        WDNativeFriendshipManager.rejectFriend(targetId, msgSignCallback);
    }

    @Override
    public String rejectFriendSync(long targetId) {
        // A fresh lock is made per call, but the answer is passed back through resultData rather
        // than a per-call holder, and there is one timed await with no done flag.
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            // Locked before the native call, so a callback on another thread cannot signal before
            // await has released the lock.
            lock.lock();
            WDNativeFriendshipManager.rejectFriend(targetId, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            // await returns when signalled, interrupted or after TIME_OUT seconds. In each case
            // the method returns resultData as it stands at that moment.
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void acceptFriend(long targetId, ICallBack msgSignCallback) {
        WDNativeFriendshipManager.acceptFriend(targetId, msgSignCallback);
    }

    @Override
    public String acceptFriendSync(long targetId) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            WDNativeFriendshipManager.acceptFriend(targetId, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void deleteFriend(long targetId, ICallBack msgSignCallback) {
        // Both deleteFriend and deleteFriendSync pass the same fixed second argument, 1, so
        // callers cannot choose it.
        WDNativeFriendshipManager.deleteFriend(targetId, 1, msgSignCallback);
    }

    @Override
    public String deleteFriendSync(long targetId) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            WDNativeFriendshipManager.deleteFriend(targetId, 1, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public String getFriendApplicationStatus(long targetId) {
        // A plain synchronous query with no callback; it returns the native result directly.
        return WDNativeFriendshipManager.getFriendApplicationStatus(targetId);
    }

    @Override
    public void blockFriend(long targetId, ICallBack msgSignCallback) {
        WDNativeFriendshipManager.blockFriend(targetId, msgSignCallback);
    }

    @Override
    public String blockFriendSync(long targetId) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            WDNativeFriendshipManager.blockFriend(targetId, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void unblockFriend(long targetId, ICallBack msgSignCallback) {
        WDNativeFriendshipManager.unblockFriend(targetId, msgSignCallback);
    }

    @Override
    public String unblockFriendSync(long targetId) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            WDNativeFriendshipManager.unblockFriend(targetId, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void createCall(String param, ICallBack msgSignCallback) {
        // Each call operation has an asynchronous form that forwards the caller's ICallBack and a
        // Sync form that waits the way rejectFriendSync does, returning resultData.
        WDNativeCallManager.createCall(param, msgSignCallback);
    }

    @Override
    public String createCallSync(String param) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            // The callback stores its json in resultData and signals under this call's lock;
            // createCallSync returns that field after the await.
            WDNativeCallManager.createCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void createGroupCall(String param, ICallBack msgSignCallback) {
        WDNativeCallManager.createGroupCall(param, msgSignCallback);
    }

    @Override
    public String createGroupCallSync(String param) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            // Same wait as createCallSync, wrapped around the native createGroupCall.
            WDNativeCallManager.createGroupCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void rejectCall(String param, ICallBack msgSignCallback) {
        WDNativeCallManager.rejectCall(param, msgSignCallback);
    }

    @Override
    public String rejectCallSync(String param) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            // Reject, accept and end each wait for their own native callback for up to TIME_OUT
            // seconds on the calling binder thread.
            WDNativeCallManager.rejectCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void acceptCall(String param, ICallBack msgSignCallback) {
        WDNativeCallManager.acceptCall(param, msgSignCallback);
    }

    @Override
    public String acceptCallSync(String param) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            WDNativeCallManager.acceptCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void endCall(String param, ICallBack msgSignCallback) {
        WDNativeCallManager.endCall(param, msgSignCallback);
    }

    @Override
    public String endCallSync(String param) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            WDNativeCallManager.endCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void videoMemberStatusNotice(String param, ICallBack msgSignCallback) {
        WDNativeCallManager.videoMemberStatusNotice(param, msgSignCallback);
    }

    @Override
    public String videoMemberStatusNoticeSync(String param) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            // The member status notice is waited on like the other call operations, even though it
            // reports status rather than changing the call.
            WDNativeCallManager.videoMemberStatusNotice(param, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void joinCall(String param, ICallBack msgSignCallback) {
        WDNativeCallManager.joinCall(param, msgSignCallback);
    }

    @Override
    public String joinCallSync(String param) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            // joinCallSync and getCallInfoSync both take the same opaque param string that their
            // asynchronous forms pass to the native call manager.
            WDNativeCallManager.joinCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void getCallInfo(String param, ICallBack msgSignCallback) {
        WDNativeCallManager.getCallInfo(param, msgSignCallback);
    }

    @Override
    public String getCallInfoSync(String param) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            WDNativeCallManager.getCallInfo(param, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void joinCallByRoomId(long roomId, ICallBack callBack) {
        // The only call operation that takes a long roomId instead of a param string; it is passed
        // straight to the native call manager.
        WDNativeCallManager.joinCallByRoomId(roomId, callBack);
    }

    @Override
    public String joinCallByRoomIdSync(long roomId) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            WDNativeCallManager.joinCallByRoomId(roomId, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void sendFamilyDoctorMsg(String params, ICallBack msgSignCallback) {
        // Forwards to sendBizChatMsg, a different native call from the one sendBizCustomChatMsg
        // uses.
        WDNativeBizChatManager.sendBizChatMsg(params, msgSignCallback);
    }

    @Override
    public String sendFamilyDoctorMsgSync(String params) {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        try {
            lock.lock();
            // Like the other Sync methods, the answer comes back through resultData after a single
            // timed await.
            WDNativeBizChatManager.sendBizChatMsg(params, new ICallBack.Stub() {
                @Override
                public void callback(String json) {
                    lock.lock();
                    resultData = json;
                    condition.signal();
                    lock.unlock();
                }
            });
            condition.await(TIME_OUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return resultData;
    }

    @Override
    public void logEvent(String eventId, String traceId, String key, String json) {
        // Trace calls return nothing and pass their arguments through unchanged. commitToServer,
        // close and drop each take a single traceId.
        WDNativeTraceManager.logEvent(eventId, traceId, key, json);
    }

    @Override
    public void logEventWithTime(String eventId, long timeStamp, String traceId, String key, String json) {
        // Same as logEvent, with the caller's timeStamp passed through right after eventId.
        WDNativeTraceManager.logEventWithTime(eventId, timeStamp, traceId, key ,json);
    }

    @Override
    public void commitToServer(String traceId) {
        WDNativeTraceManager.commitToServer(traceId);
    }

    @Override
    public void close(String traceId) {
        WDNativeTraceManager.close(traceId);
    }

    @Override
    public void drop(String traceId) {
        WDNativeTraceManager.drop(traceId);
    }
}
