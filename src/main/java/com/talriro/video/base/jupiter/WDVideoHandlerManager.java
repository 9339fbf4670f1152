/*
 * Forwards video-call requests (create, end, accept, create group, member status, join, query
 * info, reject) to the WDCallManager singleton, adding no logic of its own beyond serializing
 * request objects. Most operations come as an asynchronous overload that reports through a
 * WDCallBack and a synchronous one that returns the JSONObject WDCallManager produces. Deprecated
 * overloads pass loose parameters through unchanged. The newer overloads take a request object,
 * which toJson turns into a Gson string for WDCallManager's string-based methods. Callers reach it
 * only through getInstance, and it keeps no state besides that shared instance.
 */
package com.talriro.video.base.jupiter;

import com.google.gson.Gson;
import com.talriro.jupiter.WYIMSDK;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.client.WDCallManager;
import com.talriro.video.base.entity.AcceptCallDO;
import com.talriro.video.base.entity.CallInfoDO;
import com.talriro.video.base.entity.CreateCallDO;
import com.talriro.video.base.entity.CreateGroupCallDO;
import com.talriro.video.base.entity.EndCallDO;
import com.talriro.video.base.entity.EnterCallDO;
import com.talriro.video.base.entity.RejectCallDO;
import com.talriro.video.base.entity.VideoMemStatusDO;
import com.talriro.video.base.tool.VideoLog;

import org.json.JSONObject;

/**
 * 视频会话相关接口.
 */
public class WDVideoHandlerManager {
    private final static String TAG = "WDVideoHandlerManager";

    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    private static WDVideoHandlerManager sManager;

    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each constructing one.
     */
    public static WDVideoHandlerManager getInstance() {
        if (sManager == null) {
            synchronized (WDVideoHandlerManager.class) {
                if (sManager == null) {
                    sManager = new WDVideoHandlerManager();
                }
            }
        }
        return sManager;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private WDVideoHandlerManager() {
    }

    /**
     * Every request-object overload passes through here. A null argument throws
     * NullPointerException before WDCallManager is reached. A new Gson is built on each call, and
     * with Gson's defaults, fields left null are omitted from the string.
     */
    private String toJson(Object obj) {
        if (obj == null) {
            throw new NullPointerException("input param obj is null");
        }

        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * Asks the IM SDK's manager on each call rather than caching, and logs the id under the
     * videoDebugInfo tag.
     */
    public String getCurrentUserId() {
        String uid = WYIMSDK.getWDManager().getCurrentUserId();
        VideoLog.d("videoDebugInfo", "getCurrentUserId =====> [currentUserId:" + uid + "]");
        return uid;
    }

    //-------------------------------------创建视频会话（老版）--------------------------------------------------------
    /**
     * 创建视频回调接口
     */
    @Deprecated
    public void createCall(String hcuId, String uid, String bizType, String bizId, String provider, String extendData, WDCallBack callBack) {
        // Legacy form: arguments go to WDCallManager as they are, and the outcome arrives through
        // callBack.
        WDCallManager.getInstance().createCall(hcuId, uid, bizType, bizId, provider, extendData, callBack);
    }

    /**
     * 创建视频 - 同步
     */
    @Deprecated
    public JSONObject createCall(String hcuId, String uid, String bizType, String bizId, String provider, String extendData) {
        // Synchronous legacy form; returns WDCallManager's JSONObject unchanged.
        return WDCallManager.getInstance().createCall(hcuId, uid, bizType, bizId, provider, extendData);
    }

    /**
     * 创建会话(异步)
     *
     * @param ccdo 创建会话参数
     */
    public void createCall(CreateCallDO ccdo, WDCallBack callBack) {
        // The request object becomes one JSON string, so only the CreateCallDO fields that Gson
        // serializes reach the call.
        WDCallManager.getInstance().createCall(toJson(ccdo), callBack);
    }

    /**
     * 创建会话(同步)
     *
     * @param ccdo 创建会话参数
     */
    public JSONObject createCall(CreateCallDO ccdo) {
        // Same serialization as the asynchronous overload, but the result comes back as a
        // JSONObject.
        return WDCallManager.getInstance().createCall(toJson(ccdo));
    }
    //-------------------------------创建视频结束--------------------------------------------------------------------

    //-------------------------------结束视频会话（老版）------------------------------------------------------------------
    /**
     * 结束视频回调接口
     */
    @Deprecated
    public void endCall(Long roomId, String uid, String provider, WDCallBack callBack) {
        // Legacy form; the boxed roomId is passed on as given.
        WDCallManager.getInstance().endCall(roomId, uid, provider, callBack);
    }

    @Deprecated
    public JSONObject endCall(Long roomId, String uid, String provider) {
        return WDCallManager.getInstance().endCall(roomId, uid, provider);
    }

    /**
     * 结束会话(异步)
     *
     * @param ecdo 结束会话参数
     */
    public void endCall(EndCallDO ecdo, WDCallBack callBack) {
        // EndCallDO is serialized by toJson, so a null ecdo throws before any request is made.
        WDCallManager.getInstance().endCall(toJson(ecdo), callBack);
    }

    /**
     * 结束会话(同步)
     *
     * @param ecdo 结束会话参数
     */
    public JSONObject endCall(EndCallDO ecdo) {
        return WDCallManager.getInstance().endCall(toJson(ecdo));
    }
// -------------------------------结束视频会话结束--------------------------------------------------------------------

    // -------------------------------接听视频会话（老版）-----------------------------------------------------------------

    @Deprecated
    public void acceptCall(String fromId, String toId, Long roomId, String bizType, String bizId, String provider, WDCallBack callBack) {
        // Legacy form taking caller and callee ids with the room and business keys, forwarded
        // unchanged.
        WDCallManager.getInstance().acceptCall(fromId, toId, roomId, bizType, bizId, provider, callBack);
    }

    @Deprecated
    public JSONObject acceptCall(String fromId, String toId, Long roomId, String bizType, String bizId, String provider) {
        return WDCallManager.getInstance().acceptCall(fromId, toId, roomId, bizType, bizId, provider);
    }

    /**
     * 接听通话(异步)
     *
     * @param acdo 接听通话请求参数
     */
    public void acceptCall(AcceptCallDO acdo, WDCallBack callBack) {
        // AcceptCallDO goes through toJson; the answer arrives through callBack.
        WDCallManager.getInstance().acceptCall(toJson(acdo), callBack);
    }

    /**
     * 接听通话(同步)
     *
     * @param acdo 接听通话请求参数
     */
    public JSONObject acceptCall(AcceptCallDO acdo) {
        return WDCallManager.getInstance().acceptCall(toJson(acdo));
    }
//-------------------------------接听视频会话结束--------------------------------------------------------------------

    // -------------------------------创建群组通话（同步）-----------------------------------------------------------------

    @Deprecated
    public JSONObject createGroupCall(String fromId, String toId, String bizType, String bizId, String provider, String extendData) {
        // This class has no asynchronous variant of group creation, so callers get the JSONObject
        // directly.
        return WDCallManager.getInstance().createGroupCall(fromId, toId, bizType, bizId, provider, extendData);
    }

    /**
     * 创建群组通话
     *
     * @param cgcdo 创建群组通话 请求参数
     */
    public JSONObject createGroupCall(CreateGroupCallDO cgcdo) {
        return WDCallManager.getInstance().createGroupCall(toJson(cgcdo));
    }
// -------------------------------创建群组通话结束--------------------------------------------------------------------

    // -------------------------------成员状态变更通知--------------------------------------------------------------------

    @Deprecated
    public void videoMemberStatusNotice(Long roomId, String uid, String status, WDCallBack callBack) {
        // Member status changes are offered only asynchronously, so no overload returns a value.
        WDCallManager.getInstance().videoMemberStatusNotice(roomId, uid, status, callBack);
    }

    /**
     * 成员状态变更
     *
     * @param vmsdo 成员状态变更 请求参数
     */
    public void videoMemberStatusNotice(VideoMemStatusDO vmsdo, WDCallBack callBack) {
        WDCallManager.getInstance().videoMemberStatusNotice(toJson(vmsdo), callBack);
    }
//------------------------------------------成员状态变更通知结束------------------------------------------------------------

    //-------------------------------进入视频会话--------------------------------------------------------------------

    /**
     * 进入视频
     *
     * @param ecdo 进入通话 请求参数
     */
    public void joinCall(EnterCallDO ecdo, WDCallBack callBack) {
        WDCallManager.getInstance().joinCall(toJson(ecdo), callBack);
    }

    public JSONObject joinCall(EnterCallDO ecdo) {
        return WDCallManager.getInstance().joinCall(toJson(ecdo));
    }

    /**
     * Takes a primitive long, so unlike the boxed roomId overloads, the id cannot be null.
     */
    public void joinCallByRoomId(long roomId, WDCallBack callBack) {
        WDCallManager.getInstance().joinCallByRoomId(roomId, callBack);
    }

    public JSONObject joinCallByRoomId(long roomId) {
        // Maps to WDCallManager.joinCallByRoomIdSync, while the other synchronous overloads call a
        // method of the same name.
        return WDCallManager.getInstance().joinCallByRoomIdSync(roomId);
    }
// -------------------------------进入视频会话结束--------------------------------------------------------------------

    //-------------------------------获取视频会话信息（老版）--------------------------------------------------------------------

    @Deprecated
    public void getCallInfo(String bizType, String bizId, WDCallBack callBack) {
        // Legacy lookup by business type and business id instead of by room id.
        WDCallManager.getInstance().getCallInfo(bizType, bizId, callBack);
    }

    /**
     * 获取视频会话信息
     */
    @Deprecated
    public JSONObject getCallInfo(String bizType, String bizId) {
        return WDCallManager.getInstance().getCallInfo(bizType, bizId);
    }

    /**
     * 获取视频会话信息(异步请求)
     *
     * @param cido 获取视频会话信息 请求参数
     */
    public void getCallInfo(CallInfoDO cido, WDCallBack callBack) {
        // CallInfoDO goes through toJson like the other request objects.
        WDCallManager.getInstance().getCallInfo(toJson(cido), callBack);
    }

    /**
     * 获取视频会话信息(同步请求)
     *
     * @param cido 获取视频会话信息 请求参数
     */
    public JSONObject getCallInfo(CallInfoDO cido) {
        return WDCallManager.getInstance().getCallInfo(toJson(cido));
    }
//-------------------------------获取视频会话信息结束--------------------------------------------------------------------

    //-------------------------------拒绝视频会话----------------------------
    @Deprecated
    public void rejectCall(Long roomId, String uid, Long callId, WDCallBack callBack) {
        // Legacy rejection identifies both the room and the call by boxed ids, forwarded as given.
        WDCallManager.getInstance().rejectCall(roomId, uid, callId, callBack);
    }

    /**
     * 拒绝视频会话
     *
     * @param rcdo 拒绝视频会话 请求参数
     */
    public void rejectCall(RejectCallDO rcdo, WDCallBack callBack) {
        // Rejection is offered only asynchronously.
        WDCallManager.getInstance().rejectCall(toJson(rcdo), callBack);
    }
//----------------------------------拒绝视频回话结束----------------------------------------------

}
