/*
 * Forwards chat operations to a remote service through BinderManager, each only after checkBinder
 * reports the binding as ready: creating, updating, sending and resending messages, custom
 * business messages, and do-not-disturb settings. Messages cross the process boundary as strings,
 * built with toString or with Gson JSON. Results come back through ICallBack or
 * IMessageSendCallBack stubs. The single instance is created when the class loads, and its
 * constructor sets the shared main-looper Handler. Send listeners and do-not-disturb callbacks
 * receive their results on the main thread through that Handler. RemoteExceptions are printed and
 * never rethrown.
 */
package com.talriro.jupiter.client;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.IMessageSendCallBack;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.NotDisturbModeResponse;
import com.talriro.jupiter.callback.OnBizCustomMsgSendListener;
import com.talriro.jupiter.callback.OnSendMsgCallbackListener;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.constant.ErrorInfo;
import com.talriro.jupiter.core.MsgType;
import com.talriro.jupiter.response.OperateResultResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class WDChatManager extends IManager {

    /**
     * Built eagerly at class load, so the constructor, and with it the Handler assignment, has run
     * before getInstance can return.
     */
    private static WDChatManager sInstance = new WDChatManager();
    /**
     * Static so the static nested IMessageSendCallBackImpl can reach it. Posting to it moves
     * listener calls from binder threads onto the main thread.
     */
    private static Handler mHandler;
    private static final String TAG = "WDChatManager";
    /**
     * Shared Gson used to parse results. Several methods still create a new Gson for each call.
     */
    private static final Gson mGson = new Gson();

    private WDChatManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static WDChatManager getInstance() {
        return sInstance;
    }


    /**
     * 创建消息
     *
     * @param message
     * @return
     */
    public int createMessage(WDMessage message) {
        // Stays -1 when the binder is not ready or the remote call throws; otherwise it holds
        // whatever value the remote createMessage returns.
        int result = -1;
        if (checkBinder()) {
            try {
                // The catch takes any Exception, so a null message, which throws on getChatType,
                // also yields -1 rather than propagating.
                result = BinderManager.getInstance().getBinder().createMessage(message.getChatType(), message.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void updateMessage(WDMessage message) {
        if (checkBinder()) {
            try {
                // The stored message is found by chat type plus msgId and replaced with the string
                // form of the given message.
                BinderManager.getInstance().getBinder().updateMessage(message.getChatType(), message.getMsgId(), message.toString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送createMessage(WDMessage message){}中创建的消息
     *
     * @param msgId
     */
    public void sendCreatedMessage(int chatType, int msgId, final WDCallBack callBack) {
        // This overload hands the callback to checkBinder. Inside the try, the callback is only
        // reached through the remote result.
        if (checkBinder(callBack)) {
            try {
                BinderManager.getInstance().getBinder().sendCreatedMessage(chatType, msgId, new ICallBack.Stub() {
                    @Override
                    public void callback(String result) {
                        // The result string goes unchanged to the inherited callBack helper, on
                        // whatever binder thread delivered it.
                        callBack(callBack, result);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /****************************************【发消息】**************************************/
    /**
     * 发送消息
     *
     * @param message
     */
    @Deprecated
    public void send(WDMessage message, final WDCallBack callBack) {
        if (checkBinder(callBack)) {
            try {
                // The message type and chat type travel as separate arguments alongside the
                // serialized message.
                BinderManager.getInstance().getBinder().send(message.getType(), message.getChatType(), message.toString(), new ICallBack.Stub() {
                    @Override
                    public void callback(String result) {
                        callBack(callBack, result);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 给单个用户发送消息
     *
     * @param chatType
     * @param receiverId
     * @param type
     * @param content
     * @param listener
     */
    public void send(int chatType, long receiverId, MsgType type, String content, OnSendMsgCallbackListener listener) {
        // Only images and audio take the file route, and even those can be sent as plain content;
        // see sendFile below.
        if (type == MsgType.TYPE_IMG || type == MsgType.TYPE_AUDIO) {
            sendFile(chatType, receiverId, type, content, listener);
        } else {
            sendContent(chatType, receiverId, type, content, listener);
        }
    }

    public void send(WDMessage message, OnSendMsgCallbackListener listener) {
        // The message stores its type as an int, so it is compared against MsgType values through
        // getValue.
        if (message.getType() == MsgType.TYPE_IMG.getValue() || message.getType() == MsgType.TYPE_AUDIO.getValue()) {
            sendFile(message, listener);
        } else {
            sendContent(message, listener);
        }
    }

    private void sendFile(WDMessage message, OnSendMsgCallbackListener listener) {
        // When unbound, the exception is created only to print a stack trace, and the listener
        // receives no callback.
        if (!checkBinder()) {
            try {
                throw new Exception("进程绑定异常");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                IMessageSendCallBack.Stub iMessageSendCallBack = new IMessageSendCallBackImpl(listener);
                // Unlike createMessage, this path serializes the whole message with Gson instead
                // of calling toString.
                BinderManager.getInstance().getBinder().sendFileMsg(message.getType(), message.getChatType(), new Gson().toJson(message), iMessageSendCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送文件消息，网络地址按普通内容发送
     *
     * @param chatType
     * @param receiverId
     * @param type
     * @param content
     * @param listener
     */
    private void sendFile(int chatType, long receiverId, MsgType type, String content, OnSendMsgCallbackListener listener) {
        WDMessage message = WDMessage.MessageBuilder.build(type, content, chatType, receiverId);
        if (content.toLowerCase().startsWith("http")) {
            sendContent(message, listener);
        } else {
            sendFile(message, listener);
        }

    }

    private void sendContent(int chatType, long receiverId, MsgType type, String content, OnSendMsgCallbackListener listener) {
        WDMessage message = WDMessage.MessageBuilder.build(type, content, chatType, receiverId);
        sendContent(message, listener);
    }

    private void sendContent(WDMessage message, OnSendMsgCallbackListener listener) {
        // A null message only prints a stack trace here, and no listener method is called.
        if (message == null) {
            try {
                throw new Exception("消息不能为空");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!checkBinder()) {
                try {
                    throw new Exception("进程绑定异常");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Log.d(TAG, "sendContent:" + new Gson().toJson(message));
                    IMessageSendCallBack.Stub iMessageSendCallBack = new IMessageSendCallBackImpl(listener);
                    // A new callback stub is made for each send, so every send's events reach only
                    // that send's listener.
                    BinderManager.getInstance().getBinder().sendContent(message.getChatType(), new Gson().toJson(message), iMessageSendCallBack);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /*********************重新发送消息**************************/
    public void sendMsgAgainByMsgId(int chatType, int msgId, OnSendMsgCallbackListener listener) {
        Log.d(TAG, "sendMsgAgainByMsgId   msgId  >>>  " + msgId);
        if (checkBinder()) {
            try {
                Log.d(TAG, "sendMsgAgainByMsgId  start  msgId  >>>  " + msgId);
                IMessageSendCallBack.Stub iMessageSendCallBack = new IMessageSendCallBackImpl(listener);
                // The stored message is resent by chatType and msgId, and the listener gets the
                // same callback sequence as a fresh send.
                BinderManager.getInstance().getBinder().sendMsgAgainByMsgId(chatType, msgId, iMessageSendCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives send events on binder threads and re-posts them to the listener on the main thread
     * through mHandler. Success and failure both call release, which drops the listener, so later
     * events for the same send are ignored. The listener is checked again inside each Runnable
     * because release may run between posting and running.
     */
    public static class IMessageSendCallBackImpl extends IMessageSendCallBack.Stub {
        private OnSendMsgCallbackListener listener;

        public IMessageSendCallBackImpl(OnSendMsgCallbackListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSendSuccess(final String msgResult) {
            // Success is posted twice, the outer Runnable posting the inner one. Events queued
            // before the outer Runnable runs, such as a status update that arrives just after
            // success, therefore reach the listener before onSendSuccess does.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    // The result JSON is parsed into a WDMessage on the main
                                    // thread, and release then stops any later status updates for
                                    // this send.
                                    listener.onSendSuccess(mGson.fromJson(msgResult, WDMessage.class));
                                    release();
                                }
                            }
                        });

                    }
                }
            });

        }

        @Override
        public void onSendStatusUpdate(final int msgId, final int sendStatus) {
            // This check runs on the binder thread, so nothing is posted once release has cleared
            // the listener.
            if (listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSendStatusUpdate(msgId, sendStatus);
                        }
                    }
                });

            }
        }

        @Override
        public void onSendFailed(final int msgId) {
            if (listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A msgId of 0 or less only prints a stack trace instead of calling
                        // onSendFailed. Either way release runs, ending delivery.
                        if (msgId <= 0) {
                            try {
                                throw new Exception("消息异常");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (listener != null) {
                            listener.onSendFailed(msgId);
                        }
                        release();
                    }
                });

            }
        }

        @Override
        public void onMessageCreated(final String result) {
            if (listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // Creation does not release the listener, so status, success and
                            // failure events can still follow it.
                            listener.onMessageCreated(new Gson().fromJson(result, WDMessage.class));
                        }
                    }
                });

            }
        }

        /**
         * Clearing the only reference is what ends delivery; the stub itself may still receive
         * calls.
         */
        private void release() {
            listener = null;
        }
    }


    /**
     * 发送自定义消息
     *
     * @param msg
     */
    public void sendBizCustomChatMsg(final String msg, final WDCallBack callback) {
        // Here the raw string is sent as is. The callback runs on the binder thread, not through
        // mHandler, and is only ever told onSuccess.
        Log.d(TAG, "sendBizCustomChatMsg   msg  >>>  " + msg);
        if (checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().sendBizCustomChatMsg(msg, new ICallBack.Stub() {
                    @Override
                    public void callback(String result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 发送自定义消息
     *
     * @param message 自定义消息类型
     */
    public void sendBizCustomChatMsg(final WDCustomMessage message, final OnBizCustomMsgSendListener listener) {
        Log.d(TAG, "sendBizCustomChatMsg   msg  >>>  " + message);
        if (checkBinder()) {
            if (message == null) {
                Log.e(TAG, "sendBizCustomChatMsg   msg  is null ");
            } else {

                // onSending runs synchronously on the caller's thread, before the remote call is
                // made.
                if (listener != null) {
                    listener.onSending(message);
                }
                String json = message.parseToJson();

                try {
                    BinderManager.getInstance().getBinder().sendBizCustomChatMsg(json, new ICallBack.Stub() {
                        @Override
                        public void callback(String result) {
                            // This callback, and every listener call inside it, runs on the binder
                            // thread.
                            Log.i(TAG, "result >>>" + result);
                            if (result == null) {
                                if (listener != null) {
                                    listener.onSendFailed(message);
                                }
                            } else {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    // Example: {"f":true,"syncKey":12,"ts":1000} sets syncKey 12
                                    // and ts 1000 on the message, then calls onSendSuccess.
                                    // {"f":false}, or a result without "f", counts as failure, and
                                    // a missing syncKey or ts reads as 0.
                                    if (object != null && object.has("f") && object.optBoolean("f")) {
                                        if (listener != null) {
                                            // The caller's message object itself is changed, so
                                            // the listener sees the server values on the same
                                            // instance.
                                            message.syncKey = object.optLong("syncKey");
                                            message.ts = object.optLong("ts");
                                            listener.onSendSuccess(message);
                                        }

                                    } else {
                                        if (listener != null) {
                                            listener.onSendFailed(message);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A result that is not valid JSON is reported as a failure,
                                    // the same as a null result.
                                    e.printStackTrace();
                                    if (listener != null) {
                                        listener.onSendFailed(message);
                                    }
                                }
                            }

                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置免打扰模式
     *
     * @param notDisturbOption        免打扰开关 true开 false关
     * @param appEncodeId
     * @param sessionApplyIdWithSign
     * @param callback
     */
    public void setNotDisturbMode(boolean notDisturbOption, String appEncodeId,
                                  String sessionApplyIdWithSign,
                                  final ModuleCallBack<OperateResultResponse> callback) {
        Log.d(TAG, "setNotDisturbMode");
        if (checkBinder()) {
            try {
                BinderManager.getInstance().getBinder()
                        .setNotDisturbMode(notDisturbOption,
                                appEncodeId,
                                sessionApplyIdWithSign,
                                new ICallBack.Stub() {
                                    @Override
                                    public void callback(String result) {
                                        Log.i(TAG, "result >>>" + result);
                                        // Parsing happens on the binder thread. A null or empty
                                        // result parses to null, which leads to the
                                        // JSON_PARSER_EXCEPTION failure below.
                                        final OperateResultResponse resultResponse = mGson.fromJson(result, OperateResultResponse.class);
                                        // Posted so that the caller's callback always runs on the
                                        // main thread.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (callback != null) {
                                                    if (resultResponse != null) {
                                                        callback.onModuleCallBackSuccess(resultResponse);
                                                    } else {
                                                        callback.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(),
                                                                ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询免打扰模式
     *
     * @param appEncodeId
     * @param sessionApplyIdWithSign
     * @param callback
     */
    public void getNotDisturbMode(String appEncodeId,
                                  String sessionApplyIdWithSign,
                                  final ModuleCallBack<NotDisturbModeResponse> callback) {
        Log.d(TAG, "getNotDisturbMode");
        if (checkBinder()) {
            try {
                BinderManager.getInstance().getBinder()
                        .getNotDisturbMode(appEncodeId,
                                sessionApplyIdWithSign,
                                new ICallBack.Stub() {
                                    @Override
                                    public void callback(String result) {
                                        Log.i(TAG, "result >>>" + result);
                                        // Same flow as setNotDisturbMode, except that the result
                                        // is parsed as a NotDisturbModeResponse.
                                        final NotDisturbModeResponse resultResponse = mGson.fromJson(result, NotDisturbModeResponse.class);
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (callback != null) {
                                                    if (resultResponse != null) {
                                                        callback.onModuleCallBackSuccess(resultResponse);
                                                    } else {
                                                        callback.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(),
                                                                ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
