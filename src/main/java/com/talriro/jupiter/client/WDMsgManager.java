/*
 * Eagerly created singleton that wraps message and session queries on the remote binder. Each
 * method first calls the inherited checkBinder and returns early when it fails. It then calls the
 * matching binder method and, for queries, parses the returned JSON with Gson into WDMessage,
 * LatestMessage or response wrapper types. Synchronous methods signal a missing binder or a
 * RemoteException by returning null or -1. The two async methods instead pass an ICallBack stub
 * and report the parsed result, or a connection failure, through ModuleCallBack.
 */
package com.talriro.jupiter.client;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.constant.ErrorInfo;
import com.talriro.jupiter.response.GetMessageListResponse;
import com.talriro.jupiter.response.LatestMessage;
import com.talriro.jupiter.response.LatestSessionListResponse;

import java.util.List;

public class WDMsgManager extends IManager {

    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static WDMsgManager sInstance = new WDMsgManager();
    private static final String TAG = "WDMsgManager";

    private WDMsgManager() {
    }

    public static WDMsgManager getInstance() {
        return sInstance;
    }

    /**
     * 根据消息sequenceId来获取
     */
    @Deprecated
    public List<WDMessage> getMessageList(int type, int deviceType, long sequenceId) {
        // Returns null both without a binder and after a RemoteException, so callers cannot tell
        // the two apart from an empty result.
        if (!checkBinder()) {
            return null;
        }
        List<WDMessage> list = null;
        try {
            String listjson = BinderManager.getInstance().getBinder().getMessageList(type, deviceType, sequenceId);

            GetMessageListResponse messageListResponse = mGson.fromJson(listjson, GetMessageListResponse.class);
            // Guards against a null parse, which Gson returns when the JSON string is null or
            // empty.
            list = messageListResponse != null ? messageListResponse.list : null;
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return list;
    }

    public void getMessageListAsync(int type, int deviceType, long sequenceId, final ModuleCallBack<GetMessageListResponse> callBack){
        // A failed binder check returns silently, without calling callBack.
        if (!checkBinder()) {
            return ;
        }
        try {
            // The result arrives when the remote side invokes callback. Only a RemoteException
            // thrown while making this call is reported, as REMOTE_CONN_FAILED.
            BinderManager.getInstance().getBinder().getMessageListAsyn(type, deviceType, sequenceId, new ICallBack.Stub() {

                @Override
                public void callback(String json) throws RemoteException {
                    // A parse failure thrown inside the callback is not caught here, and callBack
                    // then receives nothing.
                    GetMessageListResponse response = mGson.fromJson(json, GetMessageListResponse.class);
                    if(callBack != null){
                        callBack.onModuleCallBackSuccess(response);
                    }
                }
            });
        } catch (RemoteException e1) {
            e1.printStackTrace();
            if(callBack != null){
                callBack.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
            }
        }
    }

    /**
     * 根据消息sequenceId来获取群消息
     */
    @Deprecated
    public List<WDMessage> getGroupMessageList(int type, int deviceType, long sequenceId) {
        if (!checkBinder()) {
            return null;
        }
        List<WDMessage> list = null;
        try {
            String listjson = BinderManager.getInstance().getBinder().getGroupMessageList(type, deviceType, sequenceId);

            GetMessageListResponse messageListResponse = mGson.fromJson(listjson, GetMessageListResponse.class);
            // There is no null check on the response here, but the surrounding catch takes any
            // Exception. A null response or a JSON parse error therefore also ends with null being
            // returned.
            list = messageListResponse.list;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return list;
    }

    public void getGroupMessageListAsync(int type, int deviceType, long sequenceId, final ModuleCallBack<GetMessageListResponse> callBack){
        // Same flow as getMessageListAsync, using the group binder method.
        if (!checkBinder()) {
            return ;
        }
        try {
            BinderManager.getInstance().getBinder().getGroupMessageListAsyn(type, deviceType, sequenceId, new ICallBack.Stub() {

                @Override
                public void callback(String json) throws RemoteException {
                    GetMessageListResponse response = mGson.fromJson(json, GetMessageListResponse.class);
                    if(callBack != null){
                        callBack.onModuleCallBackSuccess(response);
                    }
                }
            });
        } catch (RemoteException e1) {
            e1.printStackTrace();
            if(callBack != null){
                callBack.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
            }
        }
    }

    /**
     * 插入本地数据到本地消息表
     */
    public void saveLocalMsg(int msgType, long sessionId, String msgContent) {
        if (!checkBinder()) {
            return;
        }
        try {
            // The trailing flag is false here and true in saveLocaFrontlMsg; that flag is the only
            // difference between the two methods.
            BinderManager.getInstance().getBinder().saveLocalMessage(msgType, sessionId, msgContent, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入本地数据到本地消息表,放在最前面
     */
    public void saveLocaFrontlMsg(int msgType, long sessionId, String msgContent) {
        if (!checkBinder()) {
            return;
        }
        try {
            // true places the message at the front, per the method's own comment.
            BinderManager.getInstance().getBinder().saveLocalMessage(msgType, sessionId, msgContent, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地数据库中单聊消息数量
     */
    public int getMessageNum(long sessionId) {
        // -1 marks no binder or a failed remote call, so it can be told apart from a real count of
        // 0.
        int count = -1;
        if (!checkBinder()) {
            return count;
        }

        try {
            count = BinderManager.getInstance().getBinder().getMessageNum(sessionId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * 获取本地数据库中群消息数量
     */
    public int getGroupMessageNum(long groupId) {
        int count = -1;
        if (!checkBinder()) {
            return count;
        }

        try {
            // Catches any Exception, not just RemoteException, so runtime errors from the binder
            // also yield -1.
            count = BinderManager.getInstance().getBinder().getGroupMessageNum(groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * 已读处理
     * @param type 会话类型
     * @param messageId 消息id
     */
    public void readMessage(int type, int messageId) {
        if (!checkBinder()) {
            return;
        }

        try {
            // No result is returned, and failures are only printed.
            BinderManager.getInstance().getBinder().readMessage(type, messageId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除消息
     * @param chatType 聊天类型
     * @param msgId  消息id
     */
    public void deleteMessage(int chatType ,int msgId){
        if (!checkBinder()) {
            return;
        }

        try {
            // Failures are only printed, so callers cannot tell whether the deletion happened.
            BinderManager.getInstance().getBinder().deleteMessage(chatType,msgId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据消息id获取消息
     * @param chatType 聊天类型
     * @param msgId  消息id
     */
    public WDMessage findMsgByMsgId(int chatType ,int msgId){
        if(!checkBinder()){
            return null;
        }
        WDMessage message = null;
        try {
            String json = BinderManager.getInstance().getBinder().findMsgByMsgId(chatType, msgId);
            // A null reply leaves message null. This method parses with a new Gson rather than the
            // inherited mGson.
            if(json != null){
                Log.d(TAG,"获取到消息信息："+ json);
                message = new Gson().fromJson(json,WDMessage.class);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * 获取近几次会话信息
     */
    public List<LatestMessage> getLatestSessionList(){
        if(!checkBinder()){
            return null;
        }
        List<LatestMessage> latestMessages = null;
        try {
            String json = BinderManager.getInstance().getBinder().getLatestSessionList();
            Log.d(TAG,"getLatestSessionList >>> " + json);
            // Skips parsing for a null or "" reply, so the method then returns null instead of
            // throwing.
            if(!TextUtils.isEmpty(json)) {
                LatestSessionListResponse response = new Gson().fromJson(json, LatestSessionListResponse.class);
                latestMessages = response.list;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return latestMessages;
    }

    /**
     * 清空会话未读数
     * @param sessionId 会话id
     */
    public void cleanSessionUnreadStatus(long sessionId){
        if(!checkBinder()){
            return ;
        }
        try {
            // Failures are only printed.
            BinderManager.getInstance().getBinder().cleanSessionUnreadStatus(sessionId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前会话中的最新消息记录
     * @param sessionId 会话id
     */
    public LatestMessage getCurrentLatestMessage(long sessionId){
        if(!checkBinder()){
            return null;
        }
        LatestMessage latestMessage = null;
        try {
            String json = BinderManager.getInstance().getBinder().getCurrentLatestMessage(sessionId);
            Log.d(TAG,"getCurrentLatestMessage >>> "+ json);
            // No emptiness check here, but Gson returns null for a null or empty string, so such a
            // reply yields null.
            latestMessage = new Gson().fromJson(json,LatestMessage.class);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return latestMessage;
    }

    /**
     * 删除会话
     * @param chatType 聊天类型
     * @param sessionId  会话主键id
     */
    public void deleteChatSession(int chatType,long sessionId){
        if (!checkBinder()) {
            return;
        }

        try {
            // Failures are only printed, as in deleteMessage.
            BinderManager.getInstance().getBinder().deleteChatSession(chatType, sessionId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 置顶会话
     */
    public void topSession(long sessionId) {
        if (!checkBinder()) {
            return;
        }
        try {
            // topSession and cancelTopSession differ only in which binder method they call.
            BinderManager.getInstance().getBinder().topSession(sessionId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消置顶会话
     */
    public void cancelTopSession(long sessionId) {
        if (!checkBinder()) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().cancelTopSession(sessionId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取未读消息总数
     */
    public int getUnReadTotalMessageNum() {
        // Same -1 convention as getMessageNum.
        int count = -1;
        if (!checkBinder()) {
            return count;
        }

        try {
            count = BinderManager.getInstance().getBinder().getUnReadTotalMessageNum();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * 获取会话未读消息总数
     * @param sessionId 会话主键
     */
    public int getUnReadMessageNum(long sessionId) {
        // Same -1 convention, for a single session.
        int count = -1;
        if (!checkBinder()) {
            return count;
        }

        try {
            count = BinderManager.getInstance().getBinder().getUnReadMessageNum(sessionId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return count;
    }
    
    /**
     * 根据关键字搜索对应的消息
     * @param type 聊天类型
     * @param sessionId 会话id
     * @param sessionFlag 会话标识
     * @param pageSize 当次获取数量
     * @param keyWords 关键字
     */
    public List<WDMessage> queryMsgListByKeywords(int type,long sessionId,int sessionFlag,int pageSize,String keyWords){
        if (!checkBinder()) {
            return null;
        }
        List<WDMessage> messageList = null;
        try {
            // All five arguments go to the binder unchanged, and an empty reply returns null
            // rather than an empty list.
            String json = BinderManager.getInstance().getBinder().queryMsgListByKeywords(type, sessionId, sessionFlag,
                    pageSize, keyWords);
            Log.d(TAG,"queryMsgListByKeywords >>> "+json);
            if(!TextUtils.isEmpty(json)) {
                GetMessageListResponse response = mGson.fromJson(json, GetMessageListResponse.class);
                messageList = response.list;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return messageList;
    }

    public List<WDMessage> queryMsgListByIdAndRange(int type,long sessionId,int startId,int minId,int maxId){
        if (!checkBinder()) {
            return null;
        }
        List<WDMessage> messageList = null;
        try {
            // The three id arguments are passed through unchanged; any range logic runs on the
            // remote side.
            String json = BinderManager.getInstance().getBinder().queryMsgListByIdAndRange(type, sessionId, startId, minId, maxId);
            Log.d(TAG,"queryMsgListByIdAndRange >>> "+json);
            if(!TextUtils.isEmpty(json)) {
                GetMessageListResponse response = mGson.fromJson(json, GetMessageListResponse.class);
                messageList = response.list;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return messageList;
    }

    public LatestMessage getLastMessage(){
        if (!checkBinder()) {
            return null;
        }
        LatestMessage message = null;
        try {
            // Takes no session id, unlike getCurrentLatestMessage, and parses with the inherited
            // mGson.
            String json = BinderManager.getInstance().getBinder().getLastMessage();
            Log.d(TAG,"getLastMessage >>> "+json);
            if(!TextUtils.isEmpty(json)) {
                message = mGson.fromJson(json, LatestMessage.class);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return message;
    }
}
