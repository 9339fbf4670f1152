/*
 * Forwards friendship operations to a remote service reached through
 * BinderManager.getInstance().getBinder() and turns the JSON strings it returns into response
 * objects. Every operation first calls the checkBinder check inherited from IManager before it
 * touches the binder. Queries and the deprecated synchronous variants return their parsed result
 * directly. Asynchronous variants pass an ICallBack stub to the service, then hand a parsed
 * OperateResultResponse to a ModuleCallBack through a Handler, or pass the raw reply string to a
 * deprecated WDCallBack through the inherited callBack helper. Parsing uses the inherited mGson,
 * except in ICallBackImpl, which keeps its own Gson and main-looper Handler.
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
import com.talriro.jupiter.response.FriendApplicationInfo;
import com.talriro.jupiter.response.FriendApplicationInfoResponse;
import com.talriro.jupiter.response.FriendInfo;
import com.talriro.jupiter.response.FriendInfoListResponse;
import com.talriro.jupiter.response.OperateResultResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * One shared instance serves all callers, and it declares no instance fields of its own. Each call
 * fetches the binder afresh from BinderManager, and each asynchronous request carries its own
 * callback stub.
 */
public class WDFriendshipManager extends IManager {
    private static final String TAG = WDFriendshipManager.class.getSimpleName();
    /**
     * Shared instance. It stays null until the first getInstance call assigns it.
     */
    private static WDFriendshipManager manager;

    /**
     * Returns the shared instance, building it under the class lock when manager is still null;
     * once assigned, the same object is handed back.
     */
    public static WDFriendshipManager getInstance() {
        if (manager == null) {
            synchronized (WDFriendshipManager.class) {
                manager = new WDFriendshipManager();
            }
        }
        return manager;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private WDFriendshipManager() {
    }

    /**
     * @param curPage 当前页
     * @param pageSize 页大小
     * @return List<FriendApplicationInfo>
     */
    public List<FriendApplicationInfo> getFriendApplicationList(int curPage, int pageSize) {
        // Stays null when checkBinder() fails, when the service call or parsing throws, or when
        // Gson yields no response object. Callers must therefore read null as "no data" and not as
        // an empty page.
        List<FriendApplicationInfo> list = null;
        if (checkBinder()) {
            try {
                // curPage and pageSize are passed to the service unchanged, and no range check
                // happens here, so the service decides how out-of-range pages are handled.
                String jsonStr = BinderManager.getInstance().getBinder().getFriendApplicationList(curPage, pageSize);
                FriendApplicationInfoResponse applicationListResponse = mGson.fromJson(jsonStr, FriendApplicationInfoResponse.class);
                // Gson returns null for a null or empty string, which is the case caught here; a
                // parsed response can still carry a null list.
                list = applicationListResponse == null ? null : applicationListResponse.list;
            } catch (Exception e) {
                // The exception is only logged, so a parse or remote failure reaches the caller as
                // a null list and not as a thrown error.
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        }
        return list;
    }

    /**
     * @param curPage 当前页
     * @param pageSize 页大小
     * @return List<FriendInfo>
     */
    public List<FriendInfo> getFriendList(int curPage, int pageSize) {
        // Follows the same null rules as getFriendApplicationList: null on a failed checkBinder(),
        // on any exception, or when there is no response object.
        List<FriendInfo> list = null;
        if (checkBinder()) {
            try {
                String jsonStr = BinderManager.getInstance().getBinder().getFriendList(curPage, pageSize);
                FriendInfoListResponse friendInfoListResponse = mGson.fromJson(jsonStr, FriendInfoListResponse.class);
                list = friendInfoListResponse == null ? null : friendInfoListResponse.list;
            } catch (Exception e) {
                // Failures are printed to the stack trace instead of being logged under TAG, and
                // they are not rethrown.
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * @param accountId - 话唠userId
     */
    public FriendInfo getFriendInfo(long accountId) {
        // Null unless the binder check passes and the service string parses into a FriendInfo.
        FriendInfo friendInfo = null;
        if(checkBinder()) {
            try {
                String jsonStr = BinderManager.getInstance().getBinder().getFriendInfo(accountId);
                // A null or empty reply makes Gson return null, so the caller gets the same null
                // as on failure and cannot tell the two apart.
                friendInfo = mGson.fromJson(jsonStr, FriendInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return friendInfo;
    }

    /**
     * 添加好友
     * @param accountId - 话唠userId
     * @param message - 邀请附加信息
     */
    @Deprecated
    public void addFriend(long accountId, String message, long channelId, int groupRole, final WDCallBack callBack) {
        // The service is contacted only when checkBinder(callBack) passes. What that check does
        // with callBack on failure is decided in IManager, not here.
        if (checkBinder(callBack)) {
            try {
                // The anonymous stub does no parsing; it forwards the raw reply string to the
                // inherited callBack helper together with the WDCallBack.
                BinderManager.getInstance().getBinder().addFriend(accountId, message, channelId, groupRole, new ICallBack.Stub() {
                    @Override
                    public void callback(String s) {
                        callBack(callBack, s);
                    }
                });
            } catch (RemoteException e) {
                // A RemoteException is only printed, and this method sends nothing to callBack in
                // that case.
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加好友
     * @param accountId - 话唠userId
     * @param message - 邀请附加信息
     */
    public void addFriend(long accountId, String message, long channelId, int groupRole, final ModuleCallBack<OperateResultResponse> callBack) {
        // If checkBinder() fails, the callback gets REMOTE_CONN_FAILED.
        if (checkBinder()) {
            try {
                // Unlike the other ModuleCallBack variants, this one uses ICallBackImpl. That
                // class delivers on the main looper and drops its callback reference after the
                // first reply.
                ICallBackImpl iCallBack = new ICallBackImpl(callBack);
                BinderManager.getInstance().getBinder().addFriend(accountId, message, channelId, groupRole, iCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
                // Failure is posted through mHandler, as in postConnectionFailed, so callers get
                // REMOTE_CONN_FAILED the same way whether the binder check failed or the call
                // itself threw.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack != null) {
                            callBack.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(),ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                        }
                    }
                });
            }
        } else {
            postConnectionFailed(callBack);
        }
    }

    /**
     * 添加好友
     * @param accountId - 话唠userId
     * @param message - 邀请附加信息
     */
    @Deprecated
    public JSONObject addFriend(long accountId, String message, long channelId, int groupRole) {
        // Never returns null, because every branch assigns a new JSONObject. A failed
        // checkBinder() and any exception both give an empty object, so an empty result cannot be
        // told apart from an empty reply from the service.
        JSONObject bullyJSONResult = null;
        if(!checkBinder()) {
            bullyJSONResult = new JSONObject();
        } else {
            try {
                // The Sync binder method hands the result string back as its return value instead
                // of through an ICallBack, so the caller waits for that string before parsing.
                String jsonStr = BinderManager.getInstance().getBinder().addFriendSync(accountId, message, channelId, groupRole);
                bullyJSONResult = new JSONObject(jsonStr);
            } catch (Exception e) {
                // A null exception message here is logged as the text "null".
                Log.e(TAG, String.valueOf(e.getMessage()));
                bullyJSONResult = new JSONObject();
            }
        }
        return bullyJSONResult;
    }

    /**
     * 忽略好友
     * @param applyUserId - 邀请发起方userId（申请人）
     */
    @Deprecated
    public void rejectFriend(long applyUserId, final WDCallBack callBack)  {
        // Same shape as the deprecated addFriend: the raw reply goes to the inherited callBack
        // helper, and a RemoteException is only printed.
        if (checkBinder(callBack)) {
            try {
                BinderManager.getInstance().getBinder().rejectFriend(applyUserId, new ICallBack.Stub() {
                    @Override
                    public void callback(String s) {
                        callBack(callBack, s);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 忽略好友
     * @param applyUserId - 邀请发起方userId（申请人）
     */
    public void rejectFriend(long applyUserId, final ModuleCallBack<OperateResultResponse> callBack)  {
        // Same outcome rules as the ModuleCallBack addFriend, but it uses an anonymous stub that
        // posts through mHandler and keeps its callback reference after delivery.
        if (checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().rejectFriend(applyUserId, new ICallBack.Stub() {
                    @Override
                    public void callback(String jsonStr) {
                        // Parsing runs on whichever thread the binder uses to invoke callback,
                        // before the post, so only the finished result is handed to mHandler.
                        final OperateResultResponse resultResponse;
                        resultResponse = mGson.fromJson(jsonStr, OperateResultResponse.class);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callBack != null) {
                                    // A null result means the reply was null, empty or the JSON
                                    // literal null. It is reported as JSON_PARSER_EXCEPTION, not
                                    // as a success with no data.
                                    if (resultResponse != null) {
                                        callBack.onModuleCallBackSuccess(resultResponse);
                                    } else {
                                        callBack.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(),ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                                    }
                                }
                            }
                        });
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
                // A RemoteException, for example a DeadObjectException when the service process is
                // gone, becomes REMOTE_CONN_FAILED's code and message on mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack != null) {
                            callBack.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(),ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                        }
                    }
                });
            }
        } else {
            // The immediate failure still goes through a post instead of a direct call, which
            // matches how the catch block reports errors.
            postConnectionFailed(callBack);
        }
    }

    /**
     * 忽略好友
     * @param applyUserId - 邀请发起方userId（申请人）
     */
    @Deprecated
    public JSONObject rejectFriend(long applyUserId)  {
        // Returns an empty JSONObject, never null, on any failure. Errors are printed instead of
        // being logged under TAG.
        JSONObject bullyJSONResult = null;
        if(!checkBinder()) {
            bullyJSONResult = new JSONObject();
        } else {
            try {
                String jsonStr = BinderManager.getInstance().getBinder().rejectFriendSync(applyUserId);
                bullyJSONResult = new JSONObject(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
                bullyJSONResult = new JSONObject();
            }
        }
        return bullyJSONResult;
    }

    /**
     * 同意好友申请
     * @param applyUserId - 邀请发起方userId（申请人）
     */
    @Deprecated
    public void acceptFriend(long applyUserId, final WDCallBack callBack) {
        // The deprecated accept path: the raw reply goes to the callBack helper, and a
        // RemoteException is printed without notifying callBack.
        if (checkBinder(callBack)) {
            try {
                BinderManager.getInstance().getBinder().acceptFriend(applyUserId, new ICallBack.Stub() {
                    @Override
                    public void callback(String s) {
                        callBack(callBack, s);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 同意好友申请
     * @param applyUserId - 邀请发起方userId（申请人）
     */
    public void acceptFriend(long applyUserId, final ModuleCallBack<OperateResultResponse> callBack) {
        // applyUserId is the applicant whose request is being accepted. Results and failures are
        // delivered exactly as in the ModuleCallBack rejectFriend.
        if (checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().acceptFriend(applyUserId, new ICallBack.Stub() {
                    @Override
                    public void callback(String jsonStr) {
                        // Parsing happens in one step before the post. If a non-empty reply is not
                        // valid JSON, fromJson throws inside callback, before anything is posted
                        // to callBack.
                        final OperateResultResponse resultResponse = mGson.fromJson(jsonStr, OperateResultResponse.class);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callBack != null) {
                                    if(resultResponse != null) {
                                        callBack.onModuleCallBackSuccess(resultResponse);
                                    } else {
                                        callBack.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(),ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                                    }
                                }
                            }
                        });
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack != null) {
                            callBack.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(),ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                        }
                    }
                });
            }
        } else {
            postConnectionFailed(callBack);
        }
    }

    /**
     * 同意好友申请
     * @param applyUserId - 邀请发起方userId（申请人）
     */
    @Deprecated
    public JSONObject acceptFriend(long applyUserId)  {
        // Same contract as the other deprecated synchronous methods: an empty JSONObject on
        // failure, and the parsed reply otherwise.
        JSONObject bullyJSONResult = null;
        if(!checkBinder()) {
            bullyJSONResult = new JSONObject();
        } else {
            try {
                String jsonStr = BinderManager.getInstance().getBinder().acceptFriendSync(applyUserId);
                bullyJSONResult = new JSONObject(jsonStr);
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                bullyJSONResult = new JSONObject();
            }
        }
        return bullyJSONResult;
    }

    /**
     * 删除好友
     * @param accountId - userId
     */
    @Deprecated
    public void deleteFriend(long accountId, final WDCallBack callBack) {
        // Deprecated delete that passes the raw reply through the callBack helper. A
        // RemoteException is only printed.
        if (checkBinder(callBack)) {
            try {
                BinderManager.getInstance().getBinder().deleteFriend(accountId, new ICallBack.Stub() {
                    @Override
                    public void callback(String s) {
                        callBack(callBack, s);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除好友
     * @param accountId - userId
     */
    public void deleteFriend(long accountId, final ModuleCallBack<OperateResultResponse> callBack) {
        if (checkBinder()) {
            try {
                // accountId names the friend to remove. The reply is parsed and delivered as in
                // rejectFriend, with REMOTE_CONN_FAILED on a failed check or a RemoteException.
                BinderManager.getInstance().getBinder().deleteFriend(accountId, new ICallBack.Stub() {
                    @Override
                    public void callback(String jsonStr) {
                        final OperateResultResponse resultResponse;
                        resultResponse = mGson.fromJson(jsonStr, OperateResultResponse.class);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callBack != null) {
                                    if(resultResponse != null) {
                                        callBack.onModuleCallBackSuccess(resultResponse);
                                    } else {
                                        callBack.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(),ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                                    }
                                }
                            }
                        });
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack != null) {
                            callBack.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(),ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                        }
                    }
                });
            }
        } else {
            postConnectionFailed(callBack);
        }
    }

    /**
     * 删除好友
     * @param accountId - userId
     */
    @Deprecated
    public JSONObject deleteFriend(long accountId) {
        // Returns an empty JSONObject when the binder check fails or deleteFriendSync or parsing
        // throws, and the parsed reply otherwise.
        JSONObject bullyJSONResult = null;
        if(!checkBinder()) {
            bullyJSONResult = new JSONObject();
        } else {
            try {
                String jsonStr = BinderManager.getInstance().getBinder().deleteFriendSync(accountId);
                bullyJSONResult = new JSONObject(jsonStr);
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                bullyJSONResult = new JSONObject();
            }
        }
        return bullyJSONResult;
    }

    /**
     * Tells callBack through mHandler that no service was reached, as the catch blocks do.
     */
    private void postConnectionFailed(final ModuleCallBack<OperateResultResponse> callBack) {
        // The null check runs inside the Runnable, so a null callBack turns the post into a no-op
        // instead of throwing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(callBack != null) {
                    callBack.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(),ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                }
            }
        });
    }

    /**
     * Static, so it holds no reference to the manager. It builds its own Gson and main-looper
     * Handler instead of using the inherited mGson and mHandler, and being public it can be
     * created outside this class.
     */
    public static class ICallBackImpl extends ICallBack.Stub {
        /**
         * Not final, because callback clears it. After construction it is read and written only
         * inside runnables on the main looper.
         */
        ModuleCallBack<OperateResultResponse> callBack;
        private Gson mGson;
        private Handler handler;

        public ICallBackImpl(ModuleCallBack<OperateResultResponse> callBack) {
            this.callBack = callBack;
            mGson = new Gson();
            // Bound to the main looper, so results reach the ModuleCallBack on the main thread
            // whichever binder thread invokes callback.
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void callback(String s) {
            final OperateResultResponse resultResponse;
            // Parsed before posting, off the main thread. A null or empty reply gives null, which
            // becomes JSON_PARSER_EXCEPTION below.
            resultResponse = mGson.fromJson(s, OperateResultResponse.class);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(callBack != null) {
                        if(resultResponse != null) {
                            callBack.onModuleCallBackSuccess(resultResponse);
                        } else {
                            callBack.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(),ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                        }
                        // Clearing the field after the first delivery means a second reply only
                        // posts a runnable that finds null and does nothing. The caller is told at
                        // most once, and the callback is released.
                        callBack = null;
                    }
                }
            });
        }
    }

    /**
     * 获取好友申请状态
     * @param userId 申请人userId
     */
    public FriendApplicationInfo getFriendApplicationInfo(long userId) {
        // Unlike the list queries, a reachable service that returns null or an empty string
        // produces a FriendApplicationInfo instead of null. Null here means checkBinder() failed
        // or the call or parse threw.
        FriendApplicationInfo friendApplicationInfo = null;
        if (checkBinder()) {
            try {
                String jsonStr = BinderManager.getInstance().getBinder().getFriendApplicationStatus(userId);
                if(jsonStr != null && TextUtils.isEmpty(jsonStr) == false) {
                    friendApplicationInfo = mGson.fromJson(jsonStr, FriendApplicationInfo.class);
                } else {
                    friendApplicationInfo = new FriendApplicationInfo();
                    // Example: an empty reply for userId gives an object whose applyStatus is 3
                    // and whose other fields keep the defaults set by the no-argument constructor.
                    friendApplicationInfo.applyStatus = 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return friendApplicationInfo;
    }

    /**
     * 获取好友申请状态
     * @param userId 申请人userId
     */
    @Deprecated
    public JSONObject getFriendApplicationStatus0(long userId) {
        // Unlike the other deprecated synchronous methods, this returns null, not an empty
        // JSONObject, when checkBinder() fails or the reply cannot be parsed. A null or empty
        // reply also ends in null here, while getFriendApplicationInfo substitutes applyStatus 3.
        JSONObject jsonObject = null;
        if (checkBinder()) {
            try {
                String jsonStr = BinderManager.getInstance().getBinder().getFriendApplicationStatus(userId);
                jsonObject = new JSONObject(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }





    /**
     * 拉黑朋友
     * @param accountId - 话唠userId
     */
    @Deprecated
    public void blockFriend(long accountId, final WDCallBack callBack) {
        // Deprecated block that passes the raw reply to the callBack helper. A RemoteException is
        // printed and callBack is not told.
        if (checkBinder(callBack)) {
            try {
                BinderManager.getInstance().getBinder().blockFriend(accountId, new ICallBack.Stub() {
                    @Override
                    public void callback(String s) {
                        callBack(callBack, s);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拉黑朋友
     * @param accountId - 话唠userId
     */
    public void blockFriend(long accountId, final ModuleCallBack<OperateResultResponse> callBack) {
        // Blocks accountId, with the same delivery rules as the other ModuleCallBack variants: a
        // success or JSON_PARSER_EXCEPTION after a reply, REMOTE_CONN_FAILED otherwise.
        if (checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().blockFriend(accountId, new ICallBack.Stub() {
                    @Override
                    public void callback(String jsonStr) {
                        final OperateResultResponse resultResponse;
                        // Runs on the binder thread. Gson gives null for a null or empty reply,
                        // which the posted runnable reports as a parse failure.
                        resultResponse = mGson.fromJson(jsonStr, OperateResultResponse.class);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callBack != null) {
                                    if(resultResponse != null) {
                                        callBack.onModuleCallBackSuccess(resultResponse);
                                    } else {
                                        callBack.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(),ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                                    }
                                }
                            }
                        });
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack != null) {
                            callBack.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(),ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                        }
                    }
                });
            }
        } else {
            postConnectionFailed(callBack);
        }
    }

    /**
     * 拉黑朋友
     * @param accountId - 话唠userId
     */
    @Deprecated
    public JSONObject blockFriend(long accountId) {
        // Empty JSONObject when the binder check fails or blockFriendSync or parsing throws, so
        // callers need no null check.
        JSONObject bullyJSONResult = null;
        if(!checkBinder()) {
            bullyJSONResult = new JSONObject();
        } else {
            try {
                String jsonStr = BinderManager.getInstance().getBinder().blockFriendSync(accountId);
                bullyJSONResult = new JSONObject(jsonStr);
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                bullyJSONResult = new JSONObject();
            }
        }
        return bullyJSONResult;
    }


    /**
     * 解除拉黑
     * @param accountId - 话唠userId
     */
    @Deprecated
    public void unblockFriend(long accountId, final WDCallBack callBack) {
        // Deprecated unblock that behaves like the other WDCallBack variants: the reply is
        // unparsed and a RemoteException is only printed.
        if (checkBinder(callBack)) {
            try {
                BinderManager.getInstance().getBinder().unblockFriend(accountId, new ICallBack.Stub() {
                    @Override
                    public void callback(String s) {
                        callBack(callBack, s);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解除拉黑
     * @param accountId - 话唠userId
     */
    public void unblockFriend(long accountId, final ModuleCallBack<OperateResultResponse> callBack) {
        // Reverses blockFriend for accountId. Every outcome is posted through mHandler, and a null
        // callBack is skipped in each runnable.
        if (checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().unblockFriend(accountId, new ICallBack.Stub() {
                    @Override
                    public void callback(String jsonStr) {
                        final OperateResultResponse resultResponse;
                        resultResponse = mGson.fromJson(jsonStr, OperateResultResponse.class);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callBack != null) {
                                    if(resultResponse != null) {
                                        callBack.onModuleCallBackSuccess(resultResponse);
                                    } else {
                                        callBack.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(),ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                                    }
                                }
                            }
                        });
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack != null) {
                            callBack.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(),ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                        }
                    }
                });
            }
        } else {
            postConnectionFailed(callBack);
        }
    }

    /**
     * 解除拉黑
     * @param accountId - 话唠userId
     */
    @Deprecated
    public JSONObject unblockFriend(long accountId) {
        // Same synchronous contract as blockFriend: the parsed reply, or an empty JSONObject on
        // any failure.
        JSONObject bullyJSONResult = null;
        if(!checkBinder()) {
            bullyJSONResult = new JSONObject();
        } else {
            try {
                String jsonStr = BinderManager.getInstance().getBinder().unblockFriendSync(accountId);
                bullyJSONResult = new JSONObject(jsonStr);
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                bullyJSONResult = new JSONObject();
            }
        }
        return bullyJSONResult;
    }

}
