/*
 * Client-side facade for group operations, kept as a single shared instance, that forwards each
 * request to the remote binder returned by BinderManager and turns its JSON string replies into
 * response objects with a shared Gson. Synchronous queries return the parsed object, or null or -1
 * when the binder check fails, the remote call throws, or nothing parses. Asynchronous operations
 * wrap the caller's ModuleCallBack in an ICallBackImpl subclass: a null or empty reply becomes
 * REQUEST_FAILED, otherwise dealResult parses it. Results, and REMOTE_CONN_FAILED when the
 * outgoing call throws, are posted to the caller through the main-looper handler. Binder calls are
 * gated by checkBinder() from IManager, and when it refuses, the ModuleCallBack variants return
 * without invoking any callback.
 */
package com.talriro.jupiter.client;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.constant.ErrorInfo;
import com.talriro.jupiter.response.GroupCreateResponse;
import com.talriro.jupiter.response.GroupInfoListResponse;
import com.talriro.jupiter.response.GroupMemberInfo;
import com.talriro.jupiter.response.GroupMemberListResponse;
import com.talriro.jupiter.response.GroupNoticeSystemMessageListResponse;
import com.talriro.jupiter.response.GroupQRCodeInfo;
import com.talriro.jupiter.response.JGroupInfo;
import com.talriro.jupiter.response.JGroupMember;
import com.talriro.jupiter.response.JGroupMemberCountInfo;
import com.talriro.jupiter.response.JGroupNoticeSystemMsg;
import com.talriro.jupiter.response.JServerGroupInfo;
import com.talriro.jupiter.response.OperateResultResponse;
import com.talriro.jupiter.response.RelationshipGroupInfo;
import com.talriro.jupiter.response.UpdateGroupAnnouncementResponse;
import com.talriro.jupiter.utils.Arrays;
import com.talriro.jupiter.utils.ListUtils;

import java.util.List;

/**
 * Inherits checkBinder(), checkBinder(WDCallBack) and callBack(WDCallBack, String) from IManager;
 * their behaviour is defined there, and this class only branches on the checkBinder results.
 */
public class WDGroupManager extends IManager {

    /**
     * Log tag shared by every Log.d call below, including those made from the anonymous callback
     * classes.
     */
    private static final String TAG = "WDGroupManager";

    /**
     * Private so that instances are only created through getInstance().
     */
    private WDGroupManager() {

    }

    /**
     * Lazily created by getInstance() and then returned on every later call.
     */
    private static WDGroupManager sInstance;
    /**
     * Bound to the main looper, so every Runnable posted here, success or failure, runs on the
     * main thread. It is static so that the static nested ICallBackImpl can post its
     * REQUEST_FAILED notice without an outer instance.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One Gson instance reused for parsing replies; Gson instances can be shared across threads,
     * which matters because dealResult parsing runs on binder threads.
     */
    private static final Gson mGson = new Gson();

    /**
     * Callers reach the group API only through this method, since the constructor is private.
     */
    public static WDGroupManager getInstance() {
        // The null test is made before entering the synchronized block, and the instance is
        // assigned inside it, so the first call creates the manager and later calls return the
        // stored one.
        if (sInstance == null) {
            synchronized (WDGroupManager.class) {
                sInstance = new WDGroupManager();
            }
        }
        return sInstance;
    }

    /**
     * 创建群组
     *
     * @param name     群名称
     * @param uidList  群成员id集合
     * @param callback 创建结果回调
     */
    public void createGroup(String name, final List<Long> uidList, final ModuleCallBack<GroupCreateResponse> callback) {
        // When the binder check fails the method simply returns; the callback is not told.
        if (!checkBinder()) return;
        // A null or empty name is sent as the empty string, so the remote side always receives a
        // non-null name.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        try {
            // dealResult is only reached when the reply is non-empty; ICallBackImpl itself posts
            // REQUEST_FAILED for a null or empty reply.
            final ICallBackImpl callBackImpl = new ICallBackImpl<GroupCreateResponse>(callback) {
                @Override
                protected void dealResult(String result) {
                    Log.d(TAG, "createGroup >>> " + result);
                    // Parsing happens on the thread that delivered the binder callback, before the
                    // result is handed to the main thread.
                    final GroupCreateResponse groupCreateResponse = mGson.fromJson(result, GroupCreateResponse.class);
                    // The parsed response goes to onModuleCallBackSuccess as Gson produced it,
                    // without a null check on the response itself.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onModuleCallBackSuccess(groupCreateResponse);
                            }
                        }
                    });
                }
            };

            // The uid list is converted with Arrays.toArray before crossing the binder; the reply
            // arrives later through callBackImpl.callback.
            BinderManager.getInstance().getBinder().createGroup(name, Arrays.toArray(uidList), callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A RemoteException from the outgoing call is reported as REMOTE_CONN_FAILED, posted
            // to the main thread like the success path so callers see one thread either way.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 获取群组列表
     *
     * @param startPage 从第几页开始
     * @param num       获取数量
     * @param type      群组类型
     * @return 群组列表
     */
    public List<JGroupInfo> getMyGroupListByGTypes(int startPage, int num, int... type) {
        // Stays null unless a response is parsed, so a failed binder check, a RemoteException and
        // a null response all return null.
        List<JGroupInfo> groupList = null;
        if (!checkBinder()) return groupList;
        try {
            // The remote call takes the type array first and the paging values after it, the
            // reverse of this method's parameter order; with no varargs given, an empty array is
            // sent.
            String result = BinderManager.getInstance().getBinder().getMyGroupListByGTypes(type, startPage, num);
            Log.d(TAG, "getMyGroupListByGTypes >>> " + result);
            GroupInfoListResponse groupResponse = mGson.fromJson(result, GroupInfoListResponse.class);
            // Only the list field of the wrapper is returned; a null response gives null.
            groupList = groupResponse == null ? null : groupResponse.list;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return groupList;
    }

    /**
     * 根据关键字查询用户拥有的群列表
     *
     * @param keyWords 关键字
     * @param type     群类型
     * @return 群列表
     */
    public List<JGroupInfo> queryMyGroupListByKeyWordsAndGTypes(String keyWords, int... type) {
        // Same null-on-failure contract as getMyGroupListByGTypes.
        List<JGroupInfo> groupList = null;
        if (!checkBinder()) return groupList;
        try {
            String result = BinderManager.getInstance().getBinder().queryMyGroupListByKeyWordsAndGTypes(keyWords, type);
            Log.d(TAG, "queryMyGroupListByKeyWordsAndGTypes keyWords >>> " + keyWords);
            Log.d(TAG, "queryMyGroupListByKeyWordsAndGTypes result >>> " + result);
            // A null or empty reply is returned as null before parsing is attempted.
            if(TextUtils.isEmpty(result)) {
                return groupList;
            } else {
                GroupInfoListResponse groupResponse = mGson.fromJson(result, GroupInfoListResponse.class);
                groupList = groupResponse == null ? null : groupResponse.list;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return groupList;
    }

    /**
     * 获取已加入的群组数量
     *
     * @return 已加入的群组数量
     */
    public int getGroupNumber() {
        // Sums the counts for group types 0 through 4. For example, per-type counts of 2, 0, 1, 0,
        // 3 give 6. A failed count, or any exception while summing, makes the whole result -1.
        try {
            int total = 0;
            for (int t = 0; t <= 4; t++) {
                // Calls the single-type overload, which returns -1 both when the binder check
                // fails and when the remote call throws.
                int n = getGroupNumber(t);
                if (n < 0) return -1;
                total += n;
            }
            return total;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 根据群组类型获取对应的群组数量
     *
     * @param groupType 群组类型
     * @return 群组数量
     */
    public int getGroupNumbersByGTypes(int... groupType) {
        // An empty argument list returns 0. A failed count returns -1, and so does a null array,
        // which throws on length. For example, types {1, 3} with counts 4 and 2 give 6.
        int number = 0;
        try {
            for (int i = 0; i < groupType.length; i++) {
                int n = getGroupNumber(groupType[i]);
                if (n < 0) return -1;
                number += n;
            }
        } catch (Exception e) {
            number = -1;
        }
        return number;
    }

    /**
     * Returns the service's count for one group type, or -1 when the binder check fails or the
     * call throws; the summing methods above rely on that -1 to abort.
     */
    public int getGroupNumber(int groupType) {
        // -1 is the failure marker, so a negative value always means no count was obtained.
        int groupNum = -1;
        if (!checkBinder()) return groupNum;
        try {
            // The remote value is returned unchanged; no range check is applied.
            groupNum = BinderManager.getInstance().getBinder().getMyGroupNumber(groupType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return groupNum;
    }

    /**
     * 获取群用户数量
     *
     * @param groupId 群id
     * @return 群成员数量
     */
    public int getGroupUserNumber(long groupId) {
        // Returns -1 when no count could be fetched, otherwise whatever the service reports for
        // the group.
        int count = -1;
        if (!checkBinder()) return count;
        try {
            // Synchronous binder call made on the caller's thread.
            int result = BinderManager.getInstance().getBinder().getGroupUserNumber(groupId);
            Log.d(TAG, "getGroupUserNumber groupId >>> " + groupId);
            Log.d(TAG, "getGroupUserNumber result >>> " + result);
            count = result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 获取群成员列表
     *
     * @param groupId 群id
     * @param page    页码
     * @param num     每次获取数量
     * @return 群成员列表
     */
    public List<JGroupMember> getGroupUserList(long groupId, int page, int num) {
        // Returns null on binder or remote failure; page and num are forwarded unchanged, for
        // example page 2 and num 20 ask the service for that page of 20 members.
        List<JGroupMember> memberList = null;
        if (!checkBinder()) return memberList;
        try {
            String result = BinderManager.getInstance().getBinder().getGroupUserList(groupId, page, num);
            Log.d(TAG, "getGroupUserList groupId >>> " + groupId);
            Log.d(TAG, "getGroupUserList pageNo >>> " + page);
            Log.d(TAG, "getGroupUserList pageSize >>> " + num);
            Log.d(TAG, "getGroupUserList result >>> " + result);
            // A null reply string makes Gson return null, which then yields a null list.
            GroupMemberListResponse memberResponse = mGson.fromJson(result, GroupMemberListResponse.class);
            memberList = memberResponse == null ? null : memberResponse.list;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return memberList;
    }

    /**
     * 获取用户在群中信息
     *
     * @param groupId 群id
     * @param uid     用户id
     * @return 用户在群中的信息
     */
    public GroupMemberInfo getGroupUserInfo(long groupId, long uid) {
        // Returns null when the binder check fails, the call throws, or the reply parses to null.
        GroupMemberInfo groupMemberInfo = null;
        if (!checkBinder()) return groupMemberInfo;
        try {
            String result = BinderManager.getInstance().getBinder().getGroupUserInfo(groupId, uid);
            Log.d(TAG, "getGroupUserInfo groupId >>> " + groupId);
            Log.d(TAG, "getGroupUserInfo userId >>> " + uid);
            Log.d(TAG, "getGroupUserInfo result >>> " + result);
            // The whole reply is parsed directly into GroupMemberInfo, with no wrapper object as
            // in the list methods.
            groupMemberInfo = mGson.fromJson(result, GroupMemberInfo.class);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return groupMemberInfo;
    }

    /**
     * 用户进群
     *
     * @param groupId   群id
     * @param uidList   成员集合
     * @param enterType 进群方式
     * @param callback  结果回调
     */
    public void addUserToGroup(long groupId, final List<Long> uidList, final int enterType, final ModuleCallBack<OperateResultResponse> callback) {
        // No callback is invoked when the binder check fails.
        if (!checkBinder()) return;
        try {
            // The reply can end three ways for the caller: an empty reply gives REQUEST_FAILED
            // from ICallBackImpl, a reply that parses to null gives JSON_PARSER_EXCEPTION, and a
            // parsed response gives success.
            final ICallBackImpl callBackImpl = new ICallBackImpl<OperateResultResponse>(callback) {
                @Override
                protected void dealResult(String result) {
                    Log.d(TAG, "addUserToGroup groupId >>> " + groupId);
                    Log.d(TAG, "addUserToGroup uidList >>> " + uidList.toString());
                    Log.d(TAG, "addUserToGroup enterType >>> " + enterType);
                    Log.d(TAG, "addUserToGroup result >>> " + result);
                    // Parsing runs on the binder thread; only the outcome is handed to the main
                    // thread.
                    final OperateResultResponse operateResultResponse = mGson.fromJson(result, OperateResultResponse.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Unlike createGroup, a null parse result is turned into a
                                // JSON_PARSER_EXCEPTION failure instead of a success carrying
                                // null.
                                if (operateResultResponse != null) {
                                    callback.onModuleCallBackSuccess(operateResultResponse);
                                } else {
                                    callback.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(), ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                                }
                            }
                        }
                    });
                }
            };
            // enterType is forwarded as given; this class attaches no meaning to its values.
            BinderManager.getInstance().getBinder().addUserToGroup(groupId, Arrays.toArray(uidList), enterType, callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 从群中删除用户
     *
     * @param groupId  群id
     * @param uidList  要删除用户集合
     * @param callback 删除结果回调
     */
    public void deleteUserFromGroup(long groupId, List<Long> uidList, final ModuleCallBack<OperateResultResponse> callback) {
        // Returns without notifying the callback when the binder check fails.
        if (!checkBinder()) return;
        try {
            // Follows the addUserToGroup pattern: success only for a non-null parsed response,
            // JSON_PARSER_EXCEPTION otherwise, with nothing logged.
            final ICallBackImpl callBackImpl = new ICallBackImpl<OperateResultResponse>(callback) {
                @Override
                protected void dealResult(String result) {
                    final OperateResultResponse operateResultResponse = mGson.fromJson(result, OperateResultResponse.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (operateResultResponse != null) {
                                    callback.onModuleCallBackSuccess(operateResultResponse);
                                } else {
                                    callback.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(), ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                                }
                            }
                        }
                    });
                }
            };
            // The list is converted with Arrays.toArray before the remote call, as in
            // addUserToGroup.
            BinderManager.getInstance().getBinder().deleteUserFromGroup(groupId, Arrays.toArray(uidList), callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 获取群信息
     *
     * @param groupId 群id
     * @return 群信息
     */
    public JGroupInfo getGroupInfo(long groupId) {
        // Synchronous; null is returned on binder failure, RemoteException or a reply that parses
        // to null.
        JGroupInfo groupInfo = null;
        if (!checkBinder()) return groupInfo;
        try {
            String result = BinderManager.getInstance().getBinder().getGroupInfo(groupId);
            Log.d(TAG, "getGroupInfo groupId >>> " + groupId);
            Log.d(TAG, "getGroupInfo result >>> " + result);
            // Parses with a fresh Gson instance instead of the shared mGson; the result is the
            // same kind of JGroupInfo.
            groupInfo = new Gson().fromJson(result, JGroupInfo.class);
            // The requested id is written into gid, so the returned object carries the id the
            // caller asked for whatever the reply contains for it; for example asking for 1001
            // yields gid 1001.
            if(groupInfo != null) {
                groupInfo.gid = groupId;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return groupInfo;
    }

    /**
     * 从服务端获取群信息
     *
     * @param groupId  群id
     * @param callback 群信息回调
     */
    public void getGroupInfoFromServer(long groupId, final ModuleCallBack<JServerGroupInfo> callback) {
        // Asynchronous counterpart of getGroupInfo whose reply is parsed as JServerGroupInfo.
        if (!checkBinder()) return;
        try {
            final ICallBackImpl callBackImpl = new ICallBackImpl<JServerGroupInfo>(callback) {
                @Override
                protected void dealResult(String result) {
                    // No null check follows, so a reply that parses to null is still passed to
                    // onModuleCallBackSuccess.
                    final JServerGroupInfo serverGroupInfo = mGson.fromJson(result, JServerGroupInfo.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onModuleCallBackSuccess(serverGroupInfo);
                            }
                        }
                    });
                }
            };
            // The reply comes back later on the binder callback, not on this thread.
            BinderManager.getInstance().getBinder().getGroupInfoFromServer(groupId, callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 更新群公告
     *
     * @param groupId      群id
     * @param announcement 群公告
     * @param callback     更新结果回调
     */
    public void updateGroupAnnouncement(long groupId, String announcement, final ModuleCallBack<UpdateGroupAnnouncementResponse> callback) {
        // Returns silently when the binder check fails; the announcement text is passed on without
        // local checks.
        if (!checkBinder()) return;
        try {
            final ICallBackImpl callBackImpl = new ICallBackImpl<UpdateGroupAnnouncementResponse>(callback) {
                @Override
                protected void dealResult(String result) {
                    final UpdateGroupAnnouncementResponse updateGroupAnnouncementResponse = mGson.fromJson(result, UpdateGroupAnnouncementResponse.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // A null parse result becomes JSON_PARSER_EXCEPTION rather than
                                // success.
                                if (updateGroupAnnouncementResponse != null) {
                                    callback.onModuleCallBackSuccess(updateGroupAnnouncementResponse);
                                } else {
                                    callback.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(), ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                                }
                            }
                        }
                    });
                }
            };
            // Any exception other than RemoteException is not caught here.
            BinderManager.getInstance().getBinder().updateGroupAnnouncement(groupId, announcement, callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 获取群二维码
     *
     * @param groupId  群id
     * @param callback 回调
     */
    public void getGroupQRCode(final long groupId, final WDCallBack callback) {
        // This overload uses checkBinder(callback) from IManager, which receives the WDCallBack.
        if (!checkBinder(callback)) return;
        try {
            // A raw ICallBack.Stub is used instead of ICallBackImpl, so an empty reply is not
            // turned into REQUEST_FAILED here; the string goes straight to callBack.
            BinderManager.getInstance().getBinder().getGroupQRCode(groupId, new ICallBack.Stub() {
                @Override
                public void callback(String s) {
                    Log.d(TAG, "getGroupQRCode groupId >>> " + groupId);
                    Log.d(TAG, "getGroupQRCode result >>> " + s);
                    // Delivery, including any parsing and choice of thread, is left to
                    // IManager.callBack; no handler post happens in this method.
                    WDGroupManager.this.callBack(callback, s);
                }
            });
        } catch (RemoteException e) {
            // For this overload a RemoteException is only printed, and nothing is posted to the
            // WDCallBack from here.
            e.printStackTrace();
        }
    }

    /**
     * 获取群二维码
     *
     * @param groupId  群id
     * @param callback 回调
     */
    public void getGroupQRCode(final long groupId, final ModuleCallBack<GroupQRCodeInfo> callback) {
        // ModuleCallBack overload: parses the reply as GroupQRCodeInfo and reports on the main
        // thread.
        if (!checkBinder()) return;
        try {
            // Logging the group id from inside dealResult works because groupId is final and
            // captured by the anonymous class.
            final ICallBackImpl callBackImpl = new ICallBackImpl<GroupQRCodeInfo>(callback) {
                @Override
                protected void dealResult(String result) {
                    Log.d(TAG, "getGroupQRCode groupId >>> " + groupId);
                    Log.d(TAG, "getGroupQRCode result >>> " + result);
                    final GroupQRCodeInfo qrCodeInfo = mGson.fromJson(result, GroupQRCodeInfo.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onModuleCallBackSuccess(qrCodeInfo);
                            }
                        }
                    });
                }
            };
            // Resolves to the same remote getGroupQRCode as the WDCallBack overload, here
            // receiving an ICallBackImpl.
            BinderManager.getInstance().getBinder().getGroupQRCode(groupId, callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 更新群名称
     *
     * @param groupId        群id
     * @param newName        修改后的群名称
     * @param updateGroupCallback 修改结果回调
     */
    public void updateGroupName(final long groupId, final String newName, final ModuleCallBack<OperateResultResponse> updateGroupCallback) {
        // When the binder check fails, nothing is reported to updateGroupCallback.
        if (!checkBinder()) return;
        // A null name returns silently without any callback; an empty string is still sent to the
        // service.
        if (newName == null) return;
        try {
            final ICallBackImpl callBackImpl = new ICallBackImpl<OperateResultResponse>(updateGroupCallback) {
                @Override
                protected void dealResult(String result) {
                    Log.d(TAG, "updateGroupName groupId >>> " + groupId);
                    Log.d(TAG, "updateGroupName name >>> " + newName);
                    Log.d(TAG, "updateGroupName result >>> " + result);
                    final OperateResultResponse operateResultResponse = mGson.fromJson(result, OperateResultResponse.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (updateGroupCallback != null) {
                                // Success is reported with whatever Gson produced, including null.
                                updateGroupCallback.onModuleCallBackSuccess(operateResultResponse);
                            }
                        }
                    });
                }
            };
            BinderManager.getInstance().getBinder().updateGroupName(groupId, newName, callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (updateGroupCallback != null) {
                        updateGroupCallback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 退群
     *
     * @param groupId         群id
     * @param quitGroupCallback 退群回调结果
     */
    public void quitGroup(final long groupId, final ModuleCallBack<OperateResultResponse> quitGroupCallback) {
        // Neither a failed binder check nor the groupId guard below notifies quitGroupCallback.
        if (!checkBinder()) return;
        // Negative ids are dropped before any remote call; 0 and positive ids go through.
        if (groupId < 0) return;
        try {
            // Not declared final like the other callBackImpl locals, since it is only read after
            // assignment.
            ICallBackImpl callBackImpl = new ICallBackImpl<OperateResultResponse>(quitGroupCallback) {
                @Override
                protected void dealResult(String result) {
                    Log.d(TAG, "quitGroup groupId >>> " + groupId);
                    Log.d(TAG, "quitGroup result >>> " + result);
                    final OperateResultResponse response = mGson.fromJson(result, OperateResultResponse.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (quitGroupCallback != null) {
                                quitGroupCallback.onModuleCallBackSuccess(response);
                            }
                        }
                    });
                }
            };
            // A RemoteException here is reported as REMOTE_CONN_FAILED on the main thread.
            BinderManager.getInstance().getBinder().quitGroup(groupId, callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (quitGroupCallback != null) {
                        quitGroupCallback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 群屏蔽
     *
     * @param groupId  群id
     * @param callback 屏蔽结果回调
     */
    public void blockGroup(final long groupId, final WDCallBack callback) {
        // WDCallBack overload; like the WDCallBack getGroupQRCode, it hands the raw reply to
        // IManager.callBack and only prints a RemoteException.
        if (!checkBinder(callback)) return;
        try {
            // Same remote blockGroup as the ModuleCallBack overload, here with a bare
            // ICallBack.Stub.
            BinderManager.getInstance().getBinder().blockGroup(groupId, new ICallBack.Stub() {
                @Override
                public void callback(String s) {
                    Log.d(TAG, "blockGroup groupId >>> " + groupId);
                    Log.d(TAG, "blockGroup result >>> " + s);
                    WDGroupManager.this.callBack(callback, s);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 屏蔽群
     *
     * @param groupId  群id
     * @param callback 屏蔽结果回调
     */
    public void blockGroup(final long groupId, final ModuleCallBack<OperateResultResponse> callback) {
        // ModuleCallBack overload: parses the reply into OperateResultResponse and reports it on
        // the main thread.
        if (!checkBinder()) return;
        try {
            final ICallBackImpl callBackImpl = new ICallBackImpl<OperateResultResponse>(callback) {
                @Override
                protected void dealResult(String result) {
                    Log.d(TAG, "blockGroup groupId >>> " + groupId);
                    Log.d(TAG, "blockGroup result >>> " + result);
                    final OperateResultResponse operateResultResponse = mGson.fromJson(result, OperateResultResponse.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onModuleCallBackSuccess(operateResultResponse);
                            }
                        }
                    });

                }
            };
            // The remote method is shared with the WDCallBack overload; only the callback wrapper
            // differs.
            BinderManager.getInstance().getBinder().blockGroup(groupId, callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 解除群屏蔽
     *
     * @param groupId  群id
     * @param callback 解除屏蔽结果回调
     */
    public void unblockGroup(final long groupId, final ModuleCallBack<OperateResultResponse> callback) {
        // Mirrors the ModuleCallBack blockGroup overload but calls unblockGroup on the binder; the
        // log lines reuse the blockGroup label.
        if (!checkBinder()) return;
        try {
            final ICallBackImpl callBackImpl = new ICallBackImpl<OperateResultResponse>(callback) {
                @Override
                protected void dealResult(String result) {
                    Log.d(TAG, "blockGroup groupId >>> " + groupId);
                    Log.d(TAG, "blockGroup result >>> " + result);
                    final OperateResultResponse operateResultResponse = mGson.fromJson(result, OperateResultResponse.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onModuleCallBackSuccess(operateResultResponse);
                            }
                        }
                    });
                }
            };
            // Reply handling is identical to blockGroup: non-empty replies are parsed and reported
            // as success.
            BinderManager.getInstance().getBinder().unblockGroup(groupId, callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 申请进群
     *
     * @param groupId  群id
     * @param msg      申请参数
     * @param callback 申请结果回调
     */
    public void entryApplyGroup(long groupId, int msg, final ModuleCallBack<OperateResultResponse> callback) {
        // msg is an int forwarded unchanged to the service; this method does not interpret it.
        if (!checkBinder()) return;
        try {
            final ICallBackImpl callBackImpl = new ICallBackImpl<OperateResultResponse>(callback) {
                @Override
                protected void dealResult(String result) {
                    Log.d(TAG, "entryApplyGroup result >>> " + result);
                    final OperateResultResponse operateResultResponse = mGson.fromJson(result, OperateResultResponse.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onModuleCallBackSuccess(operateResultResponse);
                            }
                        }
                    });
                }
            };
            // RemoteException is mapped to REMOTE_CONN_FAILED, as in the other asynchronous
            // methods.
            BinderManager.getInstance().getBinder().entryApplyGroup(groupId, msg, callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 群管理员对申请进群的用户处理
     *
     * @param groupId  群id
     * @param accept   接受或拒绝
     * @param callback 进群申请结果回调
     */
    private void replyEntryApplyGroup(long groupId, boolean accept, final ModuleCallBack<OperateResultResponse> callback) {
        // Private; reached only through acceptApplicantIntoGroup and rejectApplicantIntoGroup,
        // which fix the accept flag.
        if (!checkBinder()) return;
        try {
            final ICallBackImpl callBackImpl = new ICallBackImpl<OperateResultResponse>(callback) {
                @Override
                protected void dealResult(String result) {
                    Log.d(TAG, "replyEntryApplyGroup result >>> " + result);
                    final OperateResultResponse operateResultResponse = mGson.fromJson(result, OperateResultResponse.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onModuleCallBackSuccess(operateResultResponse);
                            }
                        }
                    });
                }
            };
            // The boolean becomes the int the remote call expects: accept true sends 0, false
            // sends 1.
            BinderManager.getInstance().getBinder().replyEntryApplyGroup(groupId, accept ? 0 : 1, callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 接受进群申请
     *
     * @param groupId  群id
     * @param callback 进群申请回调
     */
    public void acceptApplicantIntoGroup(long groupId, ModuleCallBack<OperateResultResponse> callback) {
        // Passes accept true, so the remote call receives 0.
        replyEntryApplyGroup(groupId, true, callback);
    }

    /**
     * 拒绝申请进群
     *
     * @param groupId  群id
     * @param callback 拒绝申请结果回调
     */
    public void rejectApplicantIntoGroup(long groupId, ModuleCallBack<OperateResultResponse> callback) {
        // Passes accept false, so the remote call receives 1.
        replyEntryApplyGroup(groupId, false, callback);
    }

    /**
     * 获取群通知系统消息列表，无数据时返回null
     */
    public List<JGroupNoticeSystemMsg> getGroupNoticeSystemMessageList(int page, int number) {
        // Returns null for a failed binder check, a RemoteException, an empty reply, a null
        // response, or a list that ListUtils.isEmpty reports empty; callers check for null only.
        List<JGroupNoticeSystemMsg> list = null;
        if (!checkBinder()) {
            return list;
        }
        try {
            String result = BinderManager.getInstance().getBinder().getGroupNoticeSystemMessageList(page, number);
            // An empty reply is treated as no data without parsing.
            if (TextUtils.isEmpty(result)) {
                return list;
            } else {
                GroupNoticeSystemMessageListResponse groupResponse = mGson.fromJson(result, GroupNoticeSystemMessageListResponse.class);
                // A parsed but empty list is left as null, matching the no-data contract in the
                // method's doc comment.
                if (groupResponse != null && !ListUtils.isEmpty(groupResponse.list)) {
                    list = groupResponse.list;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查询 群聊/讨论组信息
     *
     * @param groupId  群/讨论组 的 gid
     * @param callback 获取结果回调
     */
    public void queryRelationshipGroupInformation(long groupId, final ModuleCallBack<RelationshipGroupInfo> callback) {
        // No callback is invoked when the binder check fails, which getGroupMemberCountInfo
        // inherits because it goes through this method.
        if (!checkBinder()) {
            return;
        }

        try {
            final ICallBackImpl callBackImpl = new ICallBackImpl<RelationshipGroupInfo>(callback) {
                @Override
                protected void dealResult(String result) {
                    Log.d(TAG, "queryRelationshipGroupInformation result >>> " + result);
                    // The parsed value is passed on even if null; getGroupMemberCountInfo handles
                    // that null case itself.
                    final RelationshipGroupInfo relationshipGroupInfo = mGson.fromJson(result, RelationshipGroupInfo.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onModuleCallBackSuccess(relationshipGroupInfo);
                            }
                        }
                    });
                }
            };
            BinderManager.getInstance().getBinder().queryRelationshipGroupInformation(groupId, callBackImpl);
        } catch (RemoteException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 获取群成员数量及上限
     *
     * @param groupId  群gid
     * @param callback 获取结果回调
     */
    public void getGroupMemberCountInfo(long groupId, final ModuleCallBack<JGroupMemberCountInfo> callback) {
        // Built on queryRelationshipGroupInformation: its result arrives at this inner callback
        // already on the main thread, and the derived result is posted once more before reaching
        // the caller.
        queryRelationshipGroupInformation(groupId, new ModuleCallBack<RelationshipGroupInfo>() {
            @Override
            public void onModuleCallBackSuccess(final RelationshipGroupInfo info) {
                // A null info means the reply did not parse, so it is reported through this inner
                // callback's own failure method as JSON_PARSER_EXCEPTION, which forwards it to the
                // caller.
                if (info == null) {
                    onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(), ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                    return;
                }
                // Only the two count fields are copied; for example memberCount 35 and memberLimit
                // 200 produce a countInfo with those same values.
                final JGroupMemberCountInfo countInfo = new JGroupMemberCountInfo();
                countInfo.memberCount = info.memberCount;
                countInfo.memberLimit = info.memberLimit;
                // A second post to the main thread; ordering relative to other posted work follows
                // the main looper's queue.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onModuleCallBackSuccess(countInfo);
                        }
                    }
                });
            }

            @Override
            public void onModuleCallBackFailed(final int errorCode, final String errorMsg) {
                // Failures from the inner query, REQUEST_FAILED or REMOTE_CONN_FAILED, reach the
                // caller with their original code and message.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onModuleCallBackFailed(errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }


    /**
     * 更新群系统消息的扩展内容
     *
     * @param msgId      消息ID
     * @param newContent 新内容
     */
    public void updateGroupSystemNoticeExternContent(long msgId, String newContent) {
        // Fire-and-forget update: nothing is returned and no callback exists, so a failed binder
        // check or RemoteException leaves the caller unaware.
        if(!checkBinder()){
            return;
        }

        try {
            // msgId and newContent are forwarded unchanged; the content is not checked here.
            BinderManager.getInstance().getBinder().updateGroupSystemNoticeExternContent(msgId, newContent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binder stub adapter shared by the ModuleCallBack methods. It screens out null or empty
     * replies, turning them into REQUEST_FAILED on the main thread, and passes every other reply
     * to the subclass's dealResult, which parses it and posts its own result.
     */
    public static abstract class ICallBackImpl<T> extends ICallBack.Stub {
        /**
         * Held only for the empty-reply failure path; subclasses use the callback they captured
         * from the enclosing method for the other outcomes.
         */
        private ModuleCallBack<T> callback;

        /**
         * A null callback is accepted; the failure path checks for null before using it.
         */
        public ICallBackImpl(ModuleCallBack<T> callback) {
            this.callback = callback;
        }

        @Override
        public void callback(String result) {
            // TextUtils.isEmpty is true for both null and empty strings, so both take the
            // REQUEST_FAILED path and dealResult never sees them.
            if (TextUtils.isEmpty(result)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onModuleCallBackFailed(ErrorInfo.REQUEST_FAILED.getErrorCode(), ErrorInfo.REQUEST_FAILED.getErrorMsg());
                        }
                    }
                });
            } else {
                // dealResult is called synchronously on whichever thread delivered the binder
                // callback, so subclasses must post to mHandler themselves before touching the
                // caller.
                dealResult(result);
            }
        }

        /**
         * Receives only non-empty replies; implementations parse the string and report the outcome
         * through the main-thread handler.
         */
        protected abstract void dealResult(String result);
    }
}
