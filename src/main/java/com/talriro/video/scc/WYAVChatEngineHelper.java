/*
 * Keeps one shared registry of chat listeners and passes engine events to them, with a separate
 * list for each of eight listener interfaces. Callers register and unregister through a set/remove
 * pair per interface, and the engine side calls the matching notify method. Each notify method
 * returns early with a log line when its list is empty. Otherwise it copies the list, calls one
 * callback on every listener in list order, and logs how many were called. Four session-ending
 * events all reach listeners through the same chatDidEnd callback, carrying the reason and message
 * read from the session.
 */
package com.talriro.video.scc;

import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.delegate.WYAVChatAudioDelegate;
import com.talriro.video.scc.delegate.WYAVChatEngineDelegate;
import com.talriro.video.scc.delegate.WYAVChatHeadsetDelegate;
import com.talriro.video.scc.delegate.WYAVChatNetQualityDelegate;
import com.talriro.video.scc.delegate.WYAVChatOperationDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoDelegate;
import com.talriro.video.scc.delegate.WYAVChatVoiceDelegate;
import com.talriro.video.scc.delegate.WYAVDeviceStateDelegate;

import java.util.ArrayList;
import java.util.List;

import tb.sccengine.scc.dataformat.SccVideoFormat;

/**
 * Package-private singleton reached only through getInstance; the lists below are plain ArrayLists
 * with no locking in this class.
 */
class WYAVChatEngineHelper {

    /**
     * Order matters here: notify loops walk front to back, and setDelegateFirst can place a
     * listener ahead of those already registered.
     */
    private List<WYAVChatEngineDelegate> engineDelegates = new ArrayList<>();
    /**
     * Each list holds listeners for one callback interface; the set methods reject an entry
     * already present according to equals, so each listener appears at most once per list.
     */
    private List<WYAVChatAudioDelegate> audioDelegates = new ArrayList<>();
    private List<WYAVChatVoiceDelegate> voiceDelegates = new ArrayList<>();
    private List<WYAVChatVideoDelegate> videoDelegates = new ArrayList<>();
    private List<WYAVChatOperationDelegate> operationDelegates = new ArrayList<>();
    private List<WYAVChatHeadsetDelegate> headsetDelegates = new ArrayList<>();
    private List<WYAVDeviceStateDelegate> deviceStateDelegates = new ArrayList<>();
    private List<WYAVChatNetQualityDelegate> netQualityDelegates = new ArrayList<>();


    /**
     * Holder idiom: the instance is built when this nested class is first initialized, which
     * happens on the first getInstance call, and class initialization runs once, so every caller
     * gets the same object.
     */
    private static class EngineHelperHolder {
        private static WYAVChatEngineHelper instance = new WYAVChatEngineHelper();
    }

    /**
     * Returns the single shared helper; all registrations and notifications in the program go
     * through this one object.
     */
    static WYAVChatEngineHelper getInstance() {
        return EngineHelperHolder.instance;
    }

    /**
     * Private so that the holder is the only place an instance is created.
     */
    private WYAVChatEngineHelper() {
    }

    /**
     * Appends the listener unless an equal one is already registered. A null argument is logged
     * with the placeholder text and is still stored once, because ArrayList accepts null and
     * contains(null) is false on the first call.
     */
    void setDelegate(WYAVChatEngineDelegate delegate) {
        VideoLog.d("videoDebugInfo", "setDelegate ===> [engineDelegate:" + (delegate != null ? delegate.getClass().getSimpleName() : "为空") + "]");
        if (!engineDelegates.contains(delegate)) {
            engineDelegates.add(delegate);
        }
    }

    /**
     * Inserts at index 0 so this listener hears engine events before earlier ones; an already
     * present listener keeps its old position. Example: with [A, B], adding C gives [C, A, B], and
     * then adding B leaves [C, A, B] unchanged. The log text is the same as setDelegate, so logs
     * do not show which one ran.
     */
    void setDelegateFirst(WYAVChatEngineDelegate delegate) {
        VideoLog.d("videoDebugInfo", "setDelegate ===> [engineDelegate:" + (delegate != null ? delegate.getClass().getSimpleName() : "为空") + "]");
        if (!engineDelegates.contains(delegate)) {
            engineDelegates.add(0, delegate);
        }
    }

    /**
     * Removes the first equal entry and does nothing if none is found; since duplicates are never
     * added, one removal fully unregisters a listener.
     */
    void removeDelegate(WYAVChatEngineDelegate delegate) {
        VideoLog.d("videoDebugInfo", "removeDelegate ===> [engineDelegate:" + (delegate != null ? delegate.getClass().getSimpleName() : "为空") + "]");
        engineDelegates.remove(delegate);
    }

    /**
     * Same add-once rule as setDelegate but without logging; this pattern repeats for the audio,
     * voice, operation, headset, device-state and network-quality lists below.
     */
    void setVideoDelegate(WYAVChatVideoDelegate delegate) {
        if (!videoDelegates.contains(delegate)) {
            videoDelegates.add(delegate);
        }
    }

    /**
     * No-op when the listener was never registered.
     */
    void removeVideoDelegate(WYAVChatVideoDelegate delegate) {
        videoDelegates.remove(delegate);
    }

    void setAudioDelegate(WYAVChatAudioDelegate delegate) {
        if (!audioDelegates.contains(delegate)) {
            audioDelegates.add(delegate);
        }
    }

    void removeAudioDelegate(WYAVChatAudioDelegate delegate) {
        audioDelegates.remove(delegate);
    }

    void setVoiceDelegate(WYAVChatVoiceDelegate delegate) {
        if (!voiceDelegates.contains(delegate)) {
            voiceDelegates.add(delegate);
        }
    }

    void removeVoiceDelegate(WYAVChatVoiceDelegate delegate) {
        voiceDelegates.remove(delegate);
    }

    void setOperationDelegate(WYAVChatOperationDelegate delegate) {
        if (!operationDelegates.contains(delegate)) {
            operationDelegates.add(delegate);
        }
    }

    void removeOperationDelegate(WYAVChatOperationDelegate delegate) {
        operationDelegates.remove(delegate);
    }

    void setHeadsetDelegate(WYAVChatHeadsetDelegate delegate) {
        if (!headsetDelegates.contains(delegate)) {
            headsetDelegates.add(delegate);
        }
    }

    void removeHeadsetDelegate(WYAVChatHeadsetDelegate delegate) {
        headsetDelegates.remove(delegate);
    }

    void setDeviceStateDelegate(WYAVDeviceStateDelegate delegate) {
        if (!deviceStateDelegates.contains(delegate)) {
            deviceStateDelegates.add(delegate);
        }
    }

    void removeDeviceStateDelegate(WYAVDeviceStateDelegate delegate) {
        deviceStateDelegates.remove(delegate);
    }

    void setNetQualityDelegate(WYAVChatNetQualityDelegate delegate){
        if (!netQualityDelegates.contains(delegate)) {
            netQualityDelegates.add(delegate);
        }
    }

    void removeNetQualityDelegate(WYAVChatNetQualityDelegate delegate){
        netQualityDelegates.remove(delegate);
    }

    /**
     * Fans the connecting event out to engine listeners in registration order.
     */
    void notifyChatIsConnecting() {
        if (engineDelegates == null || engineDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "chatIsConnecting -> no-listener");
            return;
        } else {
            // Iterating a copy lets a listener register or unregister during its callback without
            // a ConcurrentModificationException on the live list. Changes made during the loop
            // only take effect on the next notification: a listener removed mid-loop is still
            // called this time, and one added mid-loop is not.
            List<WYAVChatEngineDelegate> engines = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate engine : engines) {
                engine.chatIsConnecting();
            }
            VideoLog.d("videoDebugInfo", "chatIsConnecting -> size:" + engines.size());
        }
    }

    /**
     * The session is only read when at least one listener exists, so its end reason and message
     * are fetched again for each listener inside the loop.
     */
    void notifyCloseInvitation(WYAVChatSession session) {
        if (engineDelegates == null || engineDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "closeInvitation -> no-listener");
            return;
        } else {
            List<WYAVChatEngineDelegate> engines = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate engine : engines) {
                engine.chatDidEnd(session.getEndReason(), session.getEndReasonMsg());
            }
            VideoLog.d("videoDebugInfo", "closeInvitation -> size:" + engines.size());
        }
    }

    /**
     * Reaches listeners through the same chatDidEnd call as notifyCloseInvitation; listeners can
     * tell the two apart only by the session's end reason and message.
     */
    void notifyCloseVideo(WYAVChatSession session) {
        if (engineDelegates == null || engineDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "closeVideo -> no-listener");
            return;
        } else {
            List<WYAVChatEngineDelegate> engines = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate engine : engines) {
                engine.chatDidEnd(session.getEndReason(), session.getEndReasonMsg());
            }
            VideoLog.d("videoDebugInfo", "closeVideo -> size:" + engines.size());
        }
    }

    /**
     * The user info and message are passed through unchanged to every engine listener.
     */
    void notifyUserRefusedInvitation(WYAVUserInfo userInfo, String msg) {
        if (engineDelegates == null || engineDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "UserRefusedInvitation -> no-listener");
            return;
        } else {
            List<WYAVChatEngineDelegate> engines = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate engine : engines) {
                engine.didUserRefusedInvitation(userInfo, msg);
            }
            VideoLog.d("videoDebugInfo", "UserRefusedInvitation -> size:" + engines.size());
        }
    }

    /**
     * The error code is forwarded as is; no mapping or range check is done here.
     */
    void notifyInitializeFailed(int error) {
        if (engineDelegates == null || engineDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "InitializeFailed -> no-listener");
            return;
        } else {
            List<WYAVChatEngineDelegate> engines = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate engine : engines) {
                engine.didInitializeFailed(error);
            }
            VideoLog.d("videoDebugInfo", "InitializeFailed -> size:" + engines.size());
        }
    }

    /**
     * Same fan-out as notifyInitializeFailed, but listeners receive didChatConnectFailed, so they
     * can tell startup failure from connection failure.
     */
    void notifyChatConnectFailed(int error) {
        if (engineDelegates == null || engineDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "ChatConnectFailed -> no-listener");
            return;
        } else {
            List<WYAVChatEngineDelegate> engines = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate engine : engines) {
                engine.didChatConnectFailed(error);
            }
            VideoLog.d("videoDebugInfo", "ChatConnectFailed -> size:" + engines.size());
        }
    }

    /**
     * The channel id is passed through unchanged to each engine listener.
     */
    void notifyChatConnected(int channelId) {
        if (engineDelegates == null || engineDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "ChatConnected -> no-listener");
            return;
        } else {
            List<WYAVChatEngineDelegate> engines = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate engine : engines) {
                engine.didChatConnected(channelId);
            }
            VideoLog.d("videoDebugInfo", "ChatConnected -> size:" + engines.size());
        }
    }

    /**
     * Uid, account and user info are forwarded together, so listeners get the numeric id and the
     * account string in one call.
     */
    void notifyUserJoined(int uid, String account, WYAVUserInfo userInfo) {
        if (engineDelegates == null || engineDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "UserJoined -> no-listener");
            return;
        } else {
            List<WYAVChatEngineDelegate> engines = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate engine : engines) {
                engine.didUserJoined(uid, account, userInfo);
            }
            VideoLog.d("videoDebugInfo", "UserJoined -> size:" + engines.size());
        }
    }

    /**
     * Counterpart of notifyUserJoined; only the uid and user info are forwarded.
     */
    void notifyUserLeft(int uid, WYAVUserInfo userInfo) {
        if (engineDelegates == null || engineDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "UserLeft -> no-listener");
            return;
        } else {
            List<WYAVChatEngineDelegate> engines = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate engine : engines) {
                engine.didUserLeft(uid, userInfo);
            }
            VideoLog.d("videoDebugInfo", "UserLeft -> size:" + engines.size());
        }
    }

    /**
     * Another session-ending path that ends in chatDidEnd; the distinction lives only in the
     * reason stored on the session.
     */
    void notifySystemPhoneRing(WYAVChatSession session) {
        if (engineDelegates == null || engineDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "SystemPhoneRing -> no-listener");
            return;
        } else {
            List<WYAVChatEngineDelegate> engines = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate engine : engines) {
                engine.chatDidEnd(session.getEndReason(), session.getEndReasonMsg());
            }
            VideoLog.d("videoDebugInfo", "SystemPhoneRing -> size:" + engines.size());
        }
    }

    /**
     * Also forwarded as chatDidEnd with the session's end reason and message.
     */
    void notifyCloseVideoByEChat(WYAVChatSession session) {
        if (engineDelegates == null || engineDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "CloseVideoByEChat -> no-listener");
            return;
        } else {
            List<WYAVChatEngineDelegate> engines = new ArrayList<>(engineDelegates);
            for (WYAVChatEngineDelegate engine : engines) {
                engine.chatDidEnd(session.getEndReason(), session.getEndReasonMsg());
            }
            VideoLog.d("videoDebugInfo", "CloseVideoByEChat -> size:" + engines.size());
        }
    }

    /**
     * All three network-quality notifications log under the same onNetworkQuality label, so the
     * log alone does not show which event fired.
     */
    void notifyOnLocalNetQualityBad(){
        if (netQualityDelegates == null || netQualityDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> no-listener");
            return;
        } else {
            List<WYAVChatNetQualityDelegate> netQuality = new ArrayList<>(netQualityDelegates);
            for (WYAVChatNetQualityDelegate quality : netQuality) {
                quality.onLocalNetQualityBad();
            }
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> size:" + netQuality.size());
        }
    }

    /**
     * Sent to the network-quality listeners, not to the video listeners, so only objects
     * registered through setNetQualityDelegate receive the close-camera request.
     */
    void notifyDidNeedCloseCamera(){
        if (netQualityDelegates == null || netQualityDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> no-listener");
            return;
        } else {
            List<WYAVChatNetQualityDelegate> netQuality = new ArrayList<>(netQualityDelegates);
            for (WYAVChatNetQualityDelegate quality : netQuality) {
                quality.didNeedCloseCamera();
            }
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> size:" + netQuality.size());
        }
    }

    /**
     * Remote-side counterpart of notifyOnLocalNetQualityBad, sent to the same listener list.
     */
    void notifyOnRemoteNetQualityBad(){
        if (netQualityDelegates == null || netQualityDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> no-listener");
            return;
        } else {
            List<WYAVChatNetQualityDelegate> netQuality = new ArrayList<>(netQualityDelegates);
            for (WYAVChatNetQualityDelegate quality : netQuality) {
                quality.onRemoteNetQualityBad();
            }
            VideoLog.d("videoDebugInfo", "onNetworkQuality -> size:" + netQuality.size());
        }
    }

    /**
     * The first log line runs before the listener check and reads data.length and
     * videoFormat.type, so both must be non-null even when no operation listener is registered.
     * The size argument is forwarded separately from data.length; both appear in the log, so a
     * mismatch between them shows up there.
     */
    void notifyOnSnapshot(String account, String path, byte[] data, int size, SccVideoFormat videoFormat) {
        VideoLog.i("videoDebugInfo", "notifyOnSnapshot ====> [wyUid:" + account + "][sourceId:" + path + "][data:" + data.length + "][length:" + size + "][format.type:" + videoFormat.type + "]");
        if (operationDelegates == null || operationDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "notifyOnSnapshot -> no-listener");
            return;
        } else {
            List<WYAVChatOperationDelegate> operations = new ArrayList<>(operationDelegates);
            for (WYAVChatOperationDelegate operation : operations) {
                operation.userOnSnapshot(account, path, data, size, videoFormat);
            }
            VideoLog.d("videoDebugInfo", "notifyOnSnapshot -> size:" + operations.size());
        }
    }

    /**
     * Logs the raw device id, type and state at info level before checking for listeners, so every
     * change is recorded even with no listener; the values are forwarded unchanged.
     */
    void notifyVideoDeviceStateChange(String deviceId, int DeviceType, int DeviceState) {
        VideoLog.i("videoDebugInfo", "notifyVideoDeviceStateChange ====> [deviceID:" + deviceId + "][deviceType:" + DeviceType + "][deviceState:" + DeviceState + "]");
        if (deviceStateDelegates == null || deviceStateDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "notifyVideoDeviceStateChange -> no-listener");
            return;
        } else {
            List<WYAVDeviceStateDelegate> operations = new ArrayList<>(deviceStateDelegates);
            for (WYAVDeviceStateDelegate operation : operations) {
                operation.videoDeviceStateChange(deviceId, DeviceType, DeviceState);
            }
            VideoLog.d("videoDebugInfo", "notifyVideoDeviceStateChange -> size:" + operations.size());
        }
    }

    /**
     * Audio start and stop go only to audio listeners. Unlike the engine events, the listener
     * count here is logged at info level.
     */
    void notifyUserAudioStart(int uid, WYAVUserInfo userInfo) {
        if (audioDelegates == null || audioDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "UserAudioStart -> no-listener");
            return;
        } else {
            List<WYAVChatAudioDelegate> audios = new ArrayList<>(audioDelegates);
            for (WYAVChatAudioDelegate audio : audios) {
                audio.userAudioStart(uid, userInfo);
            }
            VideoLog.i("videoDebugInfo", "UserAudioStart -> size:" + audios.size());
        }
    }

    /**
     * Mirror of notifyUserAudioStart that calls userAudioStop with the same uid and user info.
     */
    void notifyUserAudioStop(int uid, WYAVUserInfo userInfo) {
        if (audioDelegates == null || audioDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "UserAudioStop -> no-listener");
            return;
        } else {
            List<WYAVChatAudioDelegate> audios = new ArrayList<>(audioDelegates);
            for (WYAVChatAudioDelegate audio : audios) {
                audio.userAudioStop(uid, userInfo);
            }
            VideoLog.i("videoDebugInfo", "UserAudioStop -> size:" + audios.size());
        }
    }

    /**
     * The path string is passed through to the video listeners alongside the uid.
     */
    void notifyUserVideoStart(int uid, String path, WYAVUserInfo userInfo) {
        if (videoDelegates == null || videoDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "userVideoStart -> no-listener");
            return;
        } else {
            List<WYAVChatVideoDelegate> videos = new ArrayList<>(videoDelegates);
            for (WYAVChatVideoDelegate video : videos) {
                video.userVideoStart(uid, path, userInfo);
            }
            VideoLog.d("videoDebugInfo", "userVideoStart -> size:" + videos.size());
        }
    }

    /**
     * Mirror of notifyUserVideoStart with the same three arguments.
     */
    void notifyUserVideoStop(int uid, String path, WYAVUserInfo userInfo) {
        if (videoDelegates == null || videoDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "userVideoStop -> no-listener");
            return;
        } else {
            List<WYAVChatVideoDelegate> videos = new ArrayList<>(videoDelegates);
            for (WYAVChatVideoDelegate video : videos) {
                video.userVideoStop(uid, path, userInfo);
            }
            VideoLog.d("videoDebugInfo", "userVideoStop -> size:" + videos.size());
        }
    }

    /**
     * Volume events go to the voice listener list, which is separate from the audio start/stop
     * list. Each call with listeners present writes an info-level log line.
     */
    void notifyLocalAudioPlayVolume(int volume) {
        if (voiceDelegates == null || voiceDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "LocalAudioPlayVolume -> no-listener");
            return;
        } else {
            List<WYAVChatVoiceDelegate> voices = new ArrayList<>(voiceDelegates);
            for (WYAVChatVoiceDelegate audio : voices) {
                audio.localAudioPlayVolume(volume);
            }
            VideoLog.i("videoDebugInfo", "LocalAudioPlayVolume -> size:" + voices.size());
        }
    }

    /**
     * Same voice listener list as notifyLocalAudioPlayVolume; only the callback differs.
     */
    void notifyLocalRecordVolume(int volume) {
        if (voiceDelegates == null || voiceDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "localRecordVolume -> no-listener");
            return;
        } else {
            List<WYAVChatVoiceDelegate> voices = new ArrayList<>(voiceDelegates);
            for (WYAVChatVoiceDelegate voice : voices) {
                voice.localRecordVolume(volume);
            }
            VideoLog.i("videoDebugInfo", "localRecordVolume -> size:" + voices.size());
        }
    }

    /**
     * Carries a channel id and a volume for one remote user, forwarded unchanged.
     */
    void notifyUserAudioVolume(int channelId, int volume, WYAVUserInfo userInfo) {
        if (voiceDelegates == null || voiceDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "UserAudioVolume -> no-listener");
            return;
        } else {
            List<WYAVChatVoiceDelegate> voices = new ArrayList<>(voiceDelegates);
            for (WYAVChatVoiceDelegate voice : voices) {
                voice.userAudioVolume(channelId, volume, userInfo);
            }
            VideoLog.i("videoDebugInfo", "UserAudioVolume -> size:" + voices.size());
        }
    }

    /**
     * The log lines reuse the UserAudioVolume label, so headset plug events appear under that name
     * in logs. The int argument is forwarded to headsetPlugState as given.
     */
    void notifyHeadsetPlugState(int devicesName) {
        if (headsetDelegates == null || headsetDelegates.isEmpty()) {
            VideoLog.d("videoDebugInfo", "UserAudioVolume -> no-listener");
            return;
        } else {
            List<WYAVChatHeadsetDelegate> headsets = new ArrayList<>(headsetDelegates);
            for (WYAVChatHeadsetDelegate headset : headsets) {
                headset.headsetPlugState(devicesName);
            }
            VideoLog.i("videoDebugInfo", "UserAudioVolume -> size:" + headsets.size());
        }
    }

}
