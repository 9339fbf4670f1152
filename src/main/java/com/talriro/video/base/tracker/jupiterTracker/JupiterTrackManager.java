/*
 * Turns each video-call step into a trace event. Every step method puts a fixed or passed msg and
 * its extra values into a map, serialises it with createJSONObject, and hands it to
 * logEventWithTime with the current time, a JupiterClickCode id and the tag text. That method
 * writes a debug line and forwards the event to WDTraceManager under group LOG_NAME;
 * commitToServer uses the same group and is never called by the step methods.
 */
package com.talriro.video.base.tracker.jupiterTracker;

import com.talriro.jupiter.client.WDTraceManager;
import com.talriro.video.base.tool.VideoLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JupiterTrackManager extends IJupiterTrackManager{

    /**
     * Used as the group argument in both WDTraceManager calls below, so changing it changes the
     * group for logging and committing together.
     */
    private static final String LOG_NAME = "1";

    /**
     * Keys with null values still appear: a null currRoomId is written as the string null, because
     * createJSONObject stringifies each value.
     */
    public void judgeVideoState(Object eventTag ,Object notifyRoomId, Object currRoomId){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"当前正在视频中");
        jsonMap.put("notifyRoomId",notifyRoomId);
        jsonMap.put("currRoomId",currRoomId);
        // eventTag.toString() runs before anything is logged, so a null eventTag throws
        // NullPointerException and no event is recorded; the same holds for every step method.
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_JUDGEVIDEOSTATE, eventTag.toString(), createJSONObject(jsonMap));
    }

    public void systemPhoneBusy(Object eventTag){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"电话中来视频，拒绝视频邀请");
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_TELBUSYREJECTVIDEO, eventTag.toString(), createJSONObject(jsonMap));
    }

    /**
     * All five extra values go under their own keys next to msg, giving six keys; a missing value
     * is written as the text null, not dropped.
     */
    public void invitationVideoCMD(Object eventTag,Object policyMake,Object receiverId,Object bizId,Object bizType,Object chatType){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"发起视频邀请");
        jsonMap.put("policyMake",policyMake);
        jsonMap.put("receiverId",receiverId);
        jsonMap.put("bizId",bizId);
        jsonMap.put("bizType",bizType);
        jsonMap.put("chatType",chatType);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_INVITATIONVIDEOCMD, eventTag.toString(), createJSONObject(jsonMap));
    }

    /**
     * Here the caller supplies the msg text itself, as in cancel, reject, showInvitedView and
     * signOutMeetingCMD; a null msg becomes the string null.
     */
    public void invitationVideoCMDACK(Object eventTag,Object msg){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,msg);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_INVITATIONVIDEOCMDACK, eventTag.toString(), createJSONObject(jsonMap));
    }

    public void showInvitationView(Object eventTag){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"客户端弹出邀请页面");
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_SHOWINVITATIONVIEW, eventTag.toString(), createJSONObject(jsonMap));
    }

    public void cancelInvitationVideoCMD(Object eventTag,Object msg){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,msg);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_CANCELINVITATIONVIDEOCMD, eventTag.toString(), createJSONObject(jsonMap));
    }

    public void cancelInvitationVideoCMD(Object eventTag,Object extra1,Object extra2,Object extra3){}

    public void rejectInvitationVideoCMD(Object eventTag,Object msg){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,msg);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_REJECTINVITATIONVIDEOCMD, eventTag.toString(), createJSONObject(jsonMap));
    }

    public void showInvitedView(Object eventTag,Object msg){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,msg);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_SHOWINVITEDVIEW, eventTag.toString(), createJSONObject(jsonMap));
    }

    public void acceptInvitationVideoCMD(Object eventTag,Object receiveId,Object provider){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"接受视频邀请");
        jsonMap.put("receiveId",receiveId);
        jsonMap.put("provider",provider);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_ACCEPTINVITATIONVIDEOCMD, eventTag.toString(), createJSONObject(jsonMap));
    }

    /**
     * The two addMeetingCMD overloads log under the same event id and differ by their fixed msg
     * text and by carrying bizId, bizType and subType instead of roomId.
     */
    public void addMeetingCMD(Object eventTag,Object bizId,Object bizType,Object subType){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"向服务器发送加会请求 7008");
        jsonMap.put("bizId",bizId);
        jsonMap.put("bizType",bizType);
        jsonMap.put("subType",subType);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_ADDMEETINGCMD, eventTag.toString(), createJSONObject(jsonMap));
    }

    /**
     * roomId is the only extra key in this overload, so its event info holds just two keys.
     */
    public void addMeetingCMD(Object eventTag,Object roomId){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"向服务器发送加会请求 7006");
        jsonMap.put("roomId",roomId);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_ADDMEETINGCMD, eventTag.toString(), createJSONObject(jsonMap));
    }

    /**
     * receiveEnterMeetingCMD, receiveCloseInvitationView and receiveCloseMeetingCMD all store
     * their room value under the key rid.
     */
    public void receiveEnterMeetingCMD(Object eventTag,Object rid){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"收到EChatServer进会通知");
        jsonMap.put("rid",rid);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_RECVENTERMEETINGCMD, eventTag.toString(), createJSONObject(jsonMap));
    }

    public void receiveCloseInvitationView(Object eventTag,Object rid){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"关闭邀请页面");
        jsonMap.put("rid",rid);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_CLOSEINVITATIONVIEW, eventTag.toString(), createJSONObject(jsonMap));
    }

    public void receiveCloseMeetingCMD(Object eventTag,Object rid){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"收到EChatServer关闭会议通知");
        jsonMap.put("rid",rid);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_RECVCLOSEMEETINGCMD, eventTag.toString(), createJSONObject(jsonMap));
    }

    public void receiveRejectCMD(Object eventTag,Object rid,Object jid){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"收到EChatServer对端拒绝通知");
        jsonMap.put("jid",jid);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_RECVREJECTCMD, eventTag.toString(), createJSONObject(jsonMap));
    }

    public void showVideoView(Object eventTag){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"自己加会成功，进入通话界面");
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_SHOWVIDEOVIEW, eventTag.toString(), createJSONObject(jsonMap));
    }

    /**
     * initResult and appKey are stringified as passed, so the appKey text ends up in the logged
     * event info.
     */
    public void callTQCreateVideo(Object eventTag,Object initResult,Object appKey){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"初始化塘桥引擎");
        jsonMap.put("initResult",initResult);
        jsonMap.put("appKey",appKey);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_CALLTQCREATEVIDEO, eventTag.toString(), createJSONObject(jsonMap));
    }

    public void signOutMeetingCMD(Object eventTag,Object msg){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,msg);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_SIGNOUTMEETINGCMD, eventTag.toString(), createJSONObject(jsonMap));
    }

    /**
     * leaveResult and endReasonMsg are both kept; quotes inside endReasonMsg are escaped by
     * JSONObject when it is serialised.
     */
    public void callTQCloseVideo(Object eventTag,Object leaveResult,Object endReasonMsg){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"调用唐桥挂断接口->leaveRoom");
        jsonMap.put("leaveResult",leaveResult);
        jsonMap.put("endReasonMsg",endReasonMsg);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_CALLTQCLOSEVIDEO, eventTag.toString(),createJSONObject(jsonMap));
    }

    public void changeVideoState(Object eventTag,Object jid,Object action){
        Map<String,Object> jsonMap = new HashMap<String,Object>();
        jsonMap.put(KEY_MSG,"向服务器发送修改会议视频状态");
        jsonMap.put("jid",jid);
        jsonMap.put("action",action);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_CHANGEVIDEOSTATE, eventTag.toString(), createJSONObject(jsonMap));
    }

    /**
     * Each value is converted by string concatenation before put, so numbers, booleans and null
     * all become JSON strings: {rid=12, jid=null} yields {"rid":"12","jid":"null"}, with no fixed
     * key order. A null or empty map gives {}, and an entry whose put fails is printed and skipped
     * while the rest are kept.
     */
    protected String createJSONObject(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (map == null || map.size() == 0) {
            return json.toString();
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), "" + entry.getValue());
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * Logs the event locally first, then forwards the same four values plus LOG_NAME; this class
     * buffers nothing, so each call goes straight to WDTraceManager.
     */
    public void logEventWithTime(long eventTime, String eventId, String eventTag, String eventInfo) {
        VideoLog.d(TAG, "group:" + LOG_NAME + "eventTime:" + eventTime + ","
                + "eventId:" + eventId + "," + "eventTag:" + eventTag + ","
                + "eventInfo:" + eventInfo);
        WDTraceManager.getInstance().logEventWithTime(LOG_NAME, eventTime, eventId, eventTag, eventInfo);
    }

    /**
     * No method in this class calls this, so a caller must invoke it to request the commit for the
     * LOG_NAME group.
     */
    public void commitToServer() {
        VideoLog.d(TAG, "commitToServer");
        WDTraceManager.getInstance().commitToServer(LOG_NAME);
    }

}
