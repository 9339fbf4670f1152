package com.talriro.jupiter.local;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.IMessageSendCallBack;
import com.talriro.jupiter._native.WDNativeChatManager;
import com.talriro.jupiter.bean.FileContentBean;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.jupiter.core.MsgSendingStatus;
import com.talriro.jupiter.core.MsgType;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.upload.FileUploadListener;
import com.talriro.jupiter.upload.MsgFileUploadUtils;
import com.talriro.jupiter.utils.ToolUtils;

/**
 * 发送消息类
 */

public class LocalChatManager {
    private static final String TAG = "LocalChatManager";
    private static LocalChatManager mLocalChatManager = new LocalChatManager();
    private static Gson mGson = new Gson();

    public static LocalChatManager getInstance() {
        return mLocalChatManager;
    }

    public void sendFileMsg(int op, final int chatType, String msgData, final IMessageSendCallBack callback) {
        WDMessage message = mGson.fromJson(msgData, WDMessage.class);
        message.setStatus(WDMessage.MsgStatus.CREATE.getValue());
        final int msgId = WDNativeChatManager.createMessage(chatType, msgData);
        try {
            if (msgId <= 0) {//创建消息失败
                callback.onSendFailed(msgId);
            } else {//创建消息成功
                message.setMsgId(msgId);
                callback.onMessageCreated(mGson.toJson(message)); //回调创建消息成功
                callback.onSendStatusUpdate(msgId, MsgSendingStatus.SENDING.getValue()); //回调发送中
                MsgFileUploadUtils.getInstance().uploadFile(msgId, new FileUploadListener(
                        mGson.fromJson(message.getLocalText(), FileContentBean.class)) {
                    @Override
                    public void onUploadFileSuccess(FileContentBean fileContent) {
                        message.setLocalText(mGson.toJson(fileContent));
                        message.setContent(fileContent.fileUrl);
                        WDNativeChatManager.updateMessage(chatType, msgId, message.toString());
                        WDNativeChatManager.sendCreatedMessage(chatType, msgId, new ICallBack.Stub() {

                            @Override
                            public void callback(String result) throws RemoteException {
                                Logs.d(TAG, "sendCreatedMessage:" + result);
                                if (ToolUtils.isResultSuccess(result)) {//发送结果成功
                                    callback.onSendStatusUpdate(msgId, MsgSendingStatus.SEND_SUCCESS.getValue());
                                    long ts = ToolUtils.getCurrentTime(result);
                                    if (ts != -1) {
                                        message.setStatus(WDMessage.MsgStatus.SEND_SUCCESS.getValue());
                                        message.setTs(ts);
                                    }
                                    callback.onSendSuccess(mGson.toJson(message));
                                } else {//发送失败
                                    callback.onSendStatusUpdate(msgId, MsgSendingStatus.SEND_FAILED.getValue());
                                    callback.onSendFailed(msgId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadFileFailed(FileContentBean fileContent, String filePath) {
                        Logs.d(TAG, "onUploadFileFailed:" + filePath);
                        message.setStatus(WDMessage.MsgStatus.SEND_FAILED.getValue());
                        WDNativeChatManager.updateMessage(chatType, msgId, message.toString());
                        try {
                            callback.onSendStatusUpdate(msgId, MsgSendingStatus.SEND_FAILED.getValue());
                            callback.onSendFailed(msgId);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendContentMsg(final int chatType, String msgData, final IMessageSendCallBack callback) {
        WDMessage message = mGson.fromJson(msgData, WDMessage.class);
        message.setStatus(WDMessage.MsgStatus.CREATE.getValue());
        final int msgId = WDNativeChatManager.createMessage(chatType, msgData);
        try {
            if (msgId <= 0) {//创建消息失败
                callback.onSendFailed(msgId);
            } else {//创建消息成功
                message.setMsgId(msgId);
                callback.onMessageCreated(mGson.toJson(message)); //回调创建消息成功
                callback.onSendStatusUpdate(msgId, MsgSendingStatus.SENDING.getValue()); //回调发送中
                WDNativeChatManager.sendCreatedMessage(chatType, msgId, new ICallBack.Stub() {

                    @Override
                    public void callback(String result) throws RemoteException {
                        Logs.e(TAG, "sendCreatedMessage:" + result);
                        if (ToolUtils.isResultSuccess(result)) {//发送结果成功
                            callback.onSendStatusUpdate(msgId, MsgSendingStatus.SEND_SUCCESS.getValue());
                            long ts = ToolUtils.getCurrentTime(result);
                            if (ts != -1) {
                                message.setStatus(WDMessage.MsgStatus.SEND_SUCCESS.getValue());
                                message.setTs(ts);
                            }
                            callback.onSendSuccess(mGson.toJson(message));
                        } else {//发送失败
                            callback.onSendStatusUpdate(msgId, MsgSendingStatus.SEND_FAILED.getValue());
                            callback.onSendFailed(msgId);
                        }
                    }
                });
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendMsgAgainByMsgId(final int chatType, final int msgId, final IMessageSendCallBack callback) {
        Logs.e(TAG, "chatType:" + chatType + "  msgId:" + msgId);
        final WDMessage message = findMsgByMsgId(msgId, chatType);
        if (message == null) {
            try {
                throw new Exception("message为空");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            message.setStatus(WDMessage.MsgStatus.SENDING.getValue());
            Logs.e(TAG, "消息内容体：" + mGson.toJson(message));
            WDNativeChatManager.updateMessage(message.getChatType(), msgId, mGson.toJson(message));
            try {
                callback.onSendStatusUpdate(msgId, MsgSendingStatus.SENDING.getValue());
                if (message.getType() == MsgType.TYPE_AUDIO.getValue() || message.getType() == MsgType.TYPE_IMG.getValue()) {
                    MsgFileUploadUtils.getInstance().
                            uploadFile(msgId, new FileUploadListener(mGson.fromJson(message.getLocalText(), FileContentBean.class)) {
                                @Override
                                public void onUploadFileSuccess(FileContentBean fileContest) {
                                    message.setLocalText(mGson.toJson(fileContest));
                                    message.setContent(fileContest.fileUrl);
                                    WDNativeChatManager.updateMessage(message.getChatType(), msgId, message.toString());
                                    WDNativeChatManager.sendCreatedMessage(message.getChatType(), msgId, new ICallBack.Stub() {

                                        @Override
                                        public void callback(String result) throws RemoteException {
                                            Logs.d(TAG, "sendCreatedMessage:" + result);
                                            if (ToolUtils.isResultSuccess(result)) {//发送结果成功
                                                callback.onSendStatusUpdate(msgId, MsgSendingStatus.SEND_SUCCESS.getValue());
                                                long ts = ToolUtils.getCurrentTime(result);
                                                if (ts != -1) {
                                                    message.setStatus(WDMessage.MsgStatus.SEND_SUCCESS.getValue());
                                                    message.setTs(ts);
                                                }
                                                callback.onSendSuccess(mGson.toJson(message));
                                            } else {//发送失败
                                                callback.onSendStatusUpdate(msgId, MsgSendingStatus.SEND_FAILED.getValue());
                                                callback.onSendFailed(msgId);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onUploadFileFailed(FileContentBean fileContest, String filePath) {
                                    Logs.d(TAG, "onUploadFileFailed:" + filePath);
                                    message.setStatus(WDMessage.MsgStatus.SEND_FAILED.getValue());
                                    WDNativeChatManager.updateMessage(message.getChatType(), msgId, message.toString());
                                    try {
                                        callback.onSendStatusUpdate(msgId, MsgSendingStatus.SEND_FAILED.getValue());
                                        callback.onSendFailed(msgId);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    WDNativeChatManager.sendCreatedMessage(message.getChatType(), msgId, new ICallBack.Stub() {

                        @Override
                        public void callback(String result) throws RemoteException {
                            Logs.d(TAG, "sendCreatedMessage:" + result + "  ||  msgId：" + msgId);
                            if (ToolUtils.isResultSuccess(result)) {//发送结果成功
                                callback.onSendStatusUpdate(msgId, MsgSendingStatus.SEND_SUCCESS.getValue());
                                long ts = ToolUtils.getCurrentTime(result);
                                if (ts != -1) {
                                    message.setStatus(WDMessage.MsgStatus.SEND_SUCCESS.getValue());
                                    message.setTs(ts);
                                }
                                callback.onSendSuccess(mGson.toJson(message));
                            } else {//发送失败
                                callback.onSendStatusUpdate(msgId, MsgSendingStatus.SEND_FAILED.getValue());
                                callback.onSendFailed(msgId);
                            }
                        }
                    });
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    public WDMessage findMsgByMsgId(int msgId, int chatType) {
        String msgJson = WDNativeChatManager.getMessage(chatType, msgId);
        Logs.e(TAG, "getMessage:" + msgJson);
        WDMessage msg = mGson.fromJson(msgJson, WDMessage.class);
        if (msg != null) {
            msg.setChatType(chatType);
        }
        return msg;
    }

}
