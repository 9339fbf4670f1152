/*
 * Eager singleton that turns each tracking event into one VideoTracker.monitor call. Every public
 * method picks a WYAVClickCode, names itself and passes its arguments as alternating key/value
 * pairs to track, which builds an ordered map beginning with the method name. Several events share
 * a click code, so the map's method entry is what tells them apart downstream. Arguments are plain
 * Objects, may be null, and reach the map without validation or conversion.
 */
package com.talriro.video.base.tracker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's tracking points: each call becomes a VideoTracker.monitor(clickCode, {method, args...}) broadcast.
 */
public class IWYAVTrackerManager {

    private static final IWYAVTrackerManager instance = new IWYAVTrackerManager();

    public static IWYAVTrackerManager getInstance() {
        return instance;
    }

    /** keys and values alternate after the method name */
    private void track(String clickCode, String method, Object... keyValues) {
        // LinkedHashMap keeps insertion order, so "method" always comes first and the pairs follow
        // in the order given.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("method", method);
        // Stepping by two while i + 1 < length drops an unpaired last element: with five
        // arguments, pairs 0-1 and 2-3 are stored and the fifth is ignored.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Keys pass through String.valueOf, so a null key becomes the text null; a repeated
            // key keeps its first position but takes the later value.
            map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        // The map goes to VideoTracker as built; nothing here keeps a reference to it.
        VideoTracker.getInstance().monitor(clickCode, map);
    }

    public void acceptInvitation(Object roomId, Object uid, Object toId, Object provider) {
        track(WYAVClickCode.VIDEO_ACCEPT, "acceptInvitation", "roomId", roomId, "uid", uid, "toId", toId, "provider", provider);
    }

    /**
     * Failure and success below share VIDEO_ACCEPTRESULT; only the method entry and the msg versus
     * response key differ.
     */
    public void acceptInvitationFailure(Object roomId, Object msg) {
        track(WYAVClickCode.VIDEO_ACCEPTRESULT, "acceptInvitationFailure", "roomId", roomId, "msg", msg);
    }

    public void acceptInvitationSuccess(Object roomId, Object response) {
        track(WYAVClickCode.VIDEO_ACCEPTRESULT, "acceptInvitationSuccess", "roomId", roomId, "response", response);
    }

    /**
     * The log object is stored as is; track converts keys to text but never values.
     */
    public void appSupplementaryLog(Object roomId, Object log) {
        track(WYAVClickCode.VIDEO_APP_SUPPLEMENTARY_LOG, "appSupplementaryLog", "roomId", roomId, "log", log);
    }

    public void changeToFloatWindow(Object roomId) {
        track(WYAVClickCode.VIDEO_CHANGE_TO_FLOATWINDOW, "changeToFloatWindow", "roomId", roomId);
    }

    public void checkSubBizType(Object roomId, Object provider, Object subBizType) {
        track(WYAVClickCode.VIDEO_SUBBIZTYPE, "checkSubBizType", "roomId", roomId, "provider", provider, "subBizType", subBizType);
    }

    public void closeVideo(Object roomId, Object notifyRoomId, Object msg) {
        track(WYAVClickCode.VIDEO_SYS_CLOSEVIDEO, "closeVideo", "roomId", roomId, "notifyRoomId", notifyRoomId, "msg", msg);
    }

    /**
     * The caller's method argument goes under the key already holding "createDestroyEngine", so
     * the map keeps one method entry, still first, whose value is the caller's, followed by params
     * and result.
     */
    public void createDestroyEngine(Object method, Object params, Object result) {
        track(WYAVClickCode.VIDEO_SCCENGINECREATEDESTROY_OPERATE, "createDestroyEngine", "method", method, "params", params, "result", result);
    }

    public void createEngine(Object roomId, Object result, Object appKey) {
        track(WYAVClickCode.VIDEO_CREATE, "createEngine", "roomId", roomId, "result", result, "appKey", appKey);
    }

    public void deviceMgrKitResultCode(Object method, Object params, Object result) {
        track(WYAVClickCode.VIDEO_SCCVIDEODEVICEMGRKIT_OPERATE, "deviceMgrKitResultCode", "method", method, "params", params, "result", result);
    }

    public void dispatchVideoMessage(Object roomId, Object videoType, Object notify) {
        track(WYAVClickCode.VIDEO_RECEIVEVIDEOMSG, "dispatchVideoMessage", "roomId", roomId, "videoType", videoType, "notify", notify);
    }

    public void doCancel(Object roomId) {
        track(WYAVClickCode.VIDEO_CANCEL, "doCancel", "roomId", roomId);
    }

    /**
     * Both overloads share click code and method name; the map tells them apart by carrying either
     * roomId or bizId, bizType and subType.
     */
    public void doEnterExistVideo(Object roomId) {
        track(WYAVClickCode.VIDEO_ENTER_EXISTVIDEO, "doEnterExistVideo", "roomId", roomId);
    }

    public void doEnterExistVideo(Object bizId, Object bizType, Object subType) {
        track(WYAVClickCode.VIDEO_ENTER_EXISTVIDEO, "doEnterExistVideo", "bizId", bizId, "bizType", bizType, "subType", subType);
    }

    public void doHangup(Object roomId, Object action, Object msg) {
        track(WYAVClickCode.VIDEO_HANDUP, "doHangup", "roomId", roomId, "action", action, "msg", msg);
    }

    public void doRefuseInvitation(Object roomId) {
        track(WYAVClickCode.VIDEO_REFUSE, "doRefuseInvitation", "roomId", roomId);
    }

    public void doSelfJoinRoom(Object roomId, Object result, Object roomKey, Object uid, Object userData) {
        track(WYAVClickCode.VIDEO_JOINCONF, "doSelfJoinRoom", "roomId", roomId, "result", result, "roomKey", roomKey, "uid", uid, "userData", userData);
    }

    public void doSelfJoinRoomException(Object roomId, Object msg) {
        track(WYAVClickCode.VIDEO_JOINCONF_RESULT, "doSelfJoinRoomException", "roomId", roomId, "msg", msg);
    }

    public void doSelfLeaveRoom(Object roomId, Object result) {
        track(WYAVClickCode.VIDEO_LEAVEROOM, "doSelfLeaveRoom", "roomId", roomId, "result", result);
    }

    public void doctorJoinedTimeOut(Object roomId, Object action) {
        track(WYAVClickCode.VIDEO_TIMEOUTREFUSE, "doctorJoinedTimeOut", "roomId", roomId, "action", action);
    }

    public void echatDisconnect(Object roomId) {
        track(WYAVClickCode.VIDEO_ECHAT_HANDLEMESSAGE, "echatDisconnect", "roomId", roomId);
    }

    /**
     * This overload yields a map with only method and response; the next adds roomId before
     * response.
     */
    public void enterExistVideoResult(Object response) {
        track(WYAVClickCode.VIDEO_ENTER_EXISTVIDEO_RESULT, "enterExistVideoResult", "response", response);
    }

    public void enterExistVideoResult(Object roomId, Object response) {
        track(WYAVClickCode.VIDEO_ENTER_EXISTVIDEO_RESULT, "enterExistVideoResult", "roomId", roomId, "response", response);
    }

    /**
     * Six values make the largest room event map: the method entry plus six pairs.
     */
    public void enterVideo(Object roomId, Object notifyRoomId, Object provider, Object enterInfo, Object initInfo, Object model) {
        track(WYAVClickCode.VIDEO_NOTIFYENTERVIDEO, "enterVideo", "roomId", roomId, "notifyRoomId", notifyRoomId, "provider", provider, "enterInfo", enterInfo, "initInfo", initInfo, "model", model);
    }

    public void noInvitationImpl(Object roomId) {
        track(WYAVClickCode.VIDEO_INVITATIONVIDEO_IS_NULL, "noInvitationImpl", "roomId", roomId);
    }

    public void noReceiveDelegateImpl(Object roomId) {
        track(WYAVClickCode.VIDEO_RECEIVEDELEGATE_IS_NULL, "noReceiveDelegateImpl", "roomId", roomId);
    }

    public void onDisconnect(Object roomId, Object result) {
        track(WYAVClickCode.VIDEO_ONDISCONNECT_IN_ERROR, "onDisconnect", "roomId", roomId, "result", result);
    }

    /**
     * Two room identifiers, roomId and joinRoomId, are recorded side by side with tbUid and
     * result.
     */
    public void onSelfJoinResult(Object roomId, Object joinRoomId, Object tbUid, Object result) {
        track(WYAVClickCode.VIDEO_ONSELFJOIN_RESULT, "onSelfJoinResult", "roomId", roomId, "joinRoomId", joinRoomId, "tbUid", tbUid, "result", result);
    }

    public void onSelfLeaved(Object roomId, Object result) {
        track(WYAVClickCode.VIDEO_ONSELFLEFT, "onSelfLeaved", "roomId", roomId, "result", result);
    }

    public void onUserJoined(Object roomId, Object tbUid, Object displayName, Object data) {
        track(WYAVClickCode.VIDEO_USERJOINED, "onUserJoined", "roomId", roomId, "tbUid", tbUid, "displayName", displayName, "data", data);
    }

    /**
     * uid and tbUid are stored under separate keys, followed by reason.
     */
    public void onUserLeave(Object roomId, Object uid, Object tbUid, Object reason) {
        track(WYAVClickCode.VIDEO_ONUSERLEFT, "onUserLeave", "roomId", roomId, "uid", uid, "tbUid", tbUid, "reason", reason);
    }

    public void onUserVideoStart(Object roomId, Object tbUid, Object uid) {
        track(WYAVClickCode.VIDEO_USERVIDEOSTARTED, "onUserVideoStart", "roomId", roomId, "tbUid", tbUid, "uid", uid);
    }

    public void onUserVideoStop(Object roomId, Object tbUid, Object uid) {
        track(WYAVClickCode.VIDEO_USERVIDEOSTOPED, "onUserVideoStop", "roomId", roomId, "tbUid", tbUid, "uid", uid);
    }

    public void operationLocalCamera(Object roomId, Object isOpen) {
        track(WYAVClickCode.VIDEO_OPERATION_LOCALCAMERA, "operationLocalCamera", "roomId", roomId, "isOpen", isOpen);
    }

    /**
     * This event and userRefusedInvitation both use VIDEO_USERREFUSED; this one carries jid, the
     * other carries action after msg.
     */
    public void refuseInvitation(Object roomId, Object notifyRoomId, Object jid, Object msg) {
        track(WYAVClickCode.VIDEO_USERREFUSED, "refuseInvitation", "roomId", roomId, "notifyRoomId", notifyRoomId, "jid", jid, "msg", msg);
    }

    /**
     * Like createDestroyEngine, these engine events overwrite the method entry with the caller's
     * argument, so only their click codes distinguish them.
     */
    public void sccEngineAudioDump(Object method, Object params, Object result) {
        track(WYAVClickCode.VIDEO_SCCENGINEAUDIODUMP_OPERATE, "sccEngineAudioDump", "method", method, "params", params, "result", result);
    }

    public void sccEngineAudioRecoding(Object method, Object params, Object result) {
        track(WYAVClickCode.VIDEO_SCCENGINEAUDIORECORDING_OPERATE, "sccEngineAudioRecoding", "method", method, "params", params, "result", result);
    }

    public void sccEngineLoudspeakerStatus(Object method, Object params, Object result) {
        track(WYAVClickCode.VIDEO_SCCENGINELOUDSPEAKERSTATUS_OPERATE, "sccEngineLoudspeakerStatus", "method", method, "params", params, "result", result);
    }

    public void sccEngineSnapshot(Object method, Object params, Object result) {
        track(WYAVClickCode.VIDEO_SCCENGINESNAPSHOT_OPERATE, "sccEngineSnapshot", "method", method, "params", params, "result", result);
    }

    public void sccEngineStartPreview(Object method, Object params, Object result) {
        track(WYAVClickCode.VIDEO_SCCENGINEPREVIEW_OPERATE, "sccEngineStartPreview", "method", method, "params", params, "result", result);
    }

    /**
     * This map carries no roomId; among the send events only sendVideoInvitationSuccess includes
     * one.
     */
    public void sendVideoInvitation(Object provider, Object roomType, Object sponsorId, Object receiveId, Object bizId, Object model, Object chatType) {
        track(WYAVClickCode.VIDEO_SENDVIDEOMSG, "sendVideoInvitation", "provider", provider, "roomType", roomType, "sponsorId", sponsorId, "receiveId", receiveId, "bizId", bizId, "model", model, "chatType", chatType);
    }

    public void sendVideoInvitationFailure(Object msg) {
        track(WYAVClickCode.VIDEO_SENDVIDEOMSG_RESULT, "sendVideoInvitationFailure", "msg", msg);
    }

    public void sendVideoInvitationSuccess(Object roomId, Object response) {
        track(WYAVClickCode.VIDEO_SENDVIDEOMSG_RESULT, "sendVideoInvitationSuccess", "roomId", roomId, "response", response);
    }

    /**
     * As with the engine events, the method entry ends up holding the caller's method argument
     * rather than specialException.
     */
    public void specialException(Object method, Object msg) {
        track(WYAVClickCode.VIDEO_STATUS_IS_NULL, "specialException", "method", method, "msg", msg);
    }

    /**
     * startAudio and stopAudio share VIDEO_OPERATION_AUDIO and differ only in the method entry.
     */
    public void startAudio(Object roomId) {
        track(WYAVClickCode.VIDEO_OPERATION_AUDIO, "startAudio", "roomId", roomId);
    }

    /**
     * startRecord and startRecordFailure use separate click codes, unlike the accept and send
     * result pairs.
     */
    public void startRecord(Object roomId, Object result) {
        track(WYAVClickCode.VIDEO_START_RECORD, "startRecord", "roomId", roomId, "result", result);
    }

    public void startRecordFailure(Object roomId, Object msg) {
        track(WYAVClickCode.VIDEO_START_RECORD_FAILURE, "startRecordFailure", "roomId", roomId, "msg", msg);
    }

    public void stopAudio(Object roomId) {
        track(WYAVClickCode.VIDEO_OPERATION_AUDIO, "stopAudio", "roomId", roomId);
    }

    public void systemPhoneBusy(Object roomId, Object action) {
        track(WYAVClickCode.VIDEO_SYS_REJECTVIDEO, "systemPhoneBusy", "roomId", roomId, "action", action);
    }

    /**
     * Shares VIDEO_SYS_CLOSEVIDEO with closeVideo; the method entry, and action versus
     * notifyRoomId and msg, separate the two.
     */
    public void systemPhoneRing(Object roomId, Object action) {
        track(WYAVClickCode.VIDEO_SYS_CLOSEVIDEO, "systemPhoneRing", "roomId", roomId, "action", action);
    }

    public void timeoutCancel(Object roomId) {
        track(WYAVClickCode.VIDEO_TIMEOUTCANCEL, "timeoutCancel", "roomId", roomId);
    }

    public void userCanceledInvitation(Object roomId, Object notifyRoomId, Object msg, Object action) {
        track(WYAVClickCode.VIDEO_USERCANCEL, "userCanceledInvitation", "roomId", roomId, "notifyRoomId", notifyRoomId, "msg", msg, "action", action);
    }

    public void userRefusedInvitation(Object roomId, Object notifyRoomId, Object msg, Object action) {
        track(WYAVClickCode.VIDEO_USERREFUSED, "userRefusedInvitation", "roomId", roomId, "notifyRoomId", notifyRoomId, "msg", msg, "action", action);
    }

    /**
     * Records two room ids under separate keys: roomId and currentRoomId.
     */
    public void videoBusy(Object roomId, Object currentRoomId) {
        track(WYAVClickCode.VIDEO_BUSY, "videoBusy", "roomId", roomId, "currentRoomId", currentRoomId);
    }

    public void videoInvitation(Object roomId, Object provider) {
        track(WYAVClickCode.VIDEO_INVITATION, "videoInvitation", "roomId", roomId, "provider", provider);
    }

    public void videoInvitationInit(Object roomId) {
        track(WYAVClickCode.VIDEO_INVITATIONVIDEO_INIT, "videoInvitationInit", "roomId", roomId);
    }

    /**
     * Recording start and stop have distinct click codes and carry only roomId.
     */
    public void videoRecordStarted(Object roomId) {
        track(WYAVClickCode.VIDEO_RECORD_STARTED, "videoRecordStarted", "roomId", roomId);
    }

    public void videoRecordStopped(Object roomId) {
        track(WYAVClickCode.VIDEO_RECORD_STOPED, "videoRecordStopped", "roomId", roomId);
    }
}
