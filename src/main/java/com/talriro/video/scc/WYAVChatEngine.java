/*
 * Declares the contract of the audio/video chat engine as an abstract class. Its only concrete
 * code is a singleton holder, so callers obtain the implementation through getInstance and never
 * construct an engine. The abstract methods cover setup, starting or joining a call, paired
 * delegate registration and removal, device and preview control, binding video into view groups,
 * ending a call, and switching to a floating window. Many call operations take a block or listener
 * argument alongside their inputs.
 */
package com.talriro.video.scc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.scc.delegate.WYAVChatAudioDelegate;
import com.talriro.video.scc.delegate.WYAVChatEngineDelegate;
import com.talriro.video.scc.delegate.WYAVChatHeadsetDelegate;
import com.talriro.video.scc.delegate.WYAVChatNetQualityDelegate;
import com.talriro.video.scc.delegate.WYAVChatOperationDelegate;
import com.talriro.video.scc.delegate.WYAVChatTelRejectDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoDelegate;
import com.talriro.video.scc.delegate.WYAVChatVoiceDelegate;
import com.talriro.video.scc.delegate.WYAVDeviceStateDelegate;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.entity.WYAVEnterExistVideoUserInfo;
import com.talriro.video.scc.entity.WYAVOption;
import com.talriro.video.scc.entity.WYVideoRenderMode;
import com.talriro.video.scc.ui.WYSccVideoLayout;
import com.talriro.video.scc.videotask.EnterVideoWithRoomIDTask;
import com.talriro.video.scc.videotask.EnterVideoWithSubTypeTask;
import com.talriro.video.scc.videotask.WYAVGetExistVideoInfoBlock;

import org.json.JSONObject;

public abstract class WYAVChatEngine {

    // Lazily created singleton holder
    private static class WYAVChatHolder {
        /**
         * WYAVChatHolder is touched only by getInstance, so this field is built on the first
         * getInstance call. The JVM runs class initialization once under its own lock, so
         * concurrent first calls all receive the same object. Because getInstance returns this
         * field as WYAVChatEngine, WYAVChatMgr must be a subclass of this class.
         */
        private static WYAVChatMgr instance = new WYAVChatMgr();
    }

    /**
     * Returns the same instance on every call, for as long as the holder field stays static and is
     * never reassigned.
     */
    public static WYAVChatEngine getInstance() {
        return WYAVChatHolder.instance;
    }

    public abstract void init(Application app);

    public abstract void setAppKey(String appKey);

    public abstract String getAppKey();

    public abstract void setAppResource(String app_res);

    public abstract String getResource();

    @Deprecated
    public abstract void releaseResource();
 

    /**
     * First of an overload pair: this one takes a leading Activity and the next omits it.
     * Otherwise the parameters, their order and the int result match.
     */
    public abstract int sponsorChat(
            Activity activity,
            WYAVChatRoomType type,
            String caseId,
            String channelName,
            String accounts,
            String userSubType,
            WYAVChatType chatType,
            WYAVBlock block);



    public abstract int sponsorChat(
            WYAVChatRoomType type,
            String caseId,
            String channelName,
            String accounts,
            String userSubType,
            WYAVChatType chatType,
            WYAVBlock block);

    /**
     * Takes an already-parsed JSONObject with channelName and controlCmd. sponsorMultiChatSuccess
     * has exactly the same parameter types, so only the method name decides which one runs.
     */
    public abstract int sponsorChatSuccess(JSONObject jsonObject, String channelName, String controlCmd);

    public abstract int sponsorMultiChatSuccess(JSONObject jsonObject, String channelName, String controlCmd);

    /**
     * Four accept overloads follow: with or without an Activity, and with or without a
     * WYAVEnterExistVideoUserInfo. Every one takes a WYAVOption and a WYAVBlock.
     */
    public abstract int accept(
            Activity activity,
            WYAVOption options,
            WYAVBlock block);

    public abstract int accept(
            WYAVOption options,
            WYAVBlock block);


    public abstract int accept(
            Activity activity,
            WYAVOption options,
            WYAVEnterExistVideoUserInfo userInfo,
            WYAVBlock block);

    public abstract int accept(
            WYAVOption options,
            WYAVEnterExistVideoUserInfo userInfo,
            WYAVBlock block);

    @Deprecated
    public abstract WYAVOption getWYAVOption();

    public abstract WYSccVideoLayout getVideoView();

    /**
     * The m prefix is part of the public abstract name, so renaming it touches every subclass and
     * caller.
     */
    public abstract WYAVChatSession getmSession();

    public abstract void registerListeners();

    public abstract void unRegisterListeners();

    /**
     * Every set…Delegate method here has a remove…Delegate counterpart that takes the same
     * delegate type. setDelegateFirst shares removeDelegate with this method.
     */
    public abstract void setDelegate(WYAVChatEngineDelegate delegate);

    /**
     * Package-private, unlike setDelegate, so only classes in com.talriro.video.scc can call it.
     */
    abstract void setDelegateFirst(WYAVChatEngineDelegate delegate);

    public abstract void setVoiceDelegate(WYAVChatVoiceDelegate voiceDelegate);

    public abstract void removeDelegate(WYAVChatEngineDelegate delegate);

    public abstract void setHeadsetDelegate(WYAVChatHeadsetDelegate headsetDelegate);

    public abstract void setDeviceStateDelegate(WYAVDeviceStateDelegate delegate);

    public abstract void removeDeviceStateDelegate(WYAVDeviceStateDelegate deviceStateDelegate);

    public abstract void setTelRejectDelegate(WYAVChatTelRejectDelegate rejectDelegate);

    public abstract void removeTelRejectDelegate(WYAVChatTelRejectDelegate telRejectDelegate);

    public abstract void removeHeadsetDelegate(WYAVChatHeadsetDelegate headsetDelegate);

    public abstract void removeVoiceDelegate(WYAVChatVoiceDelegate voiceDelegate);

    public abstract void setVideoDelegate(WYAVChatVideoDelegate videoDelegate);

    public abstract void removeVideoDelegate(WYAVChatVideoDelegate videoDelegate);


    public abstract void setAudioDelegate(WYAVChatAudioDelegate audioDelegate);

    public abstract void removeAudioDelegate(WYAVChatAudioDelegate audioDelegate);

    public abstract void setNetQualityDelegate(WYAVChatNetQualityDelegate netQualityDelegate);

    public abstract void removeNetQualityDelegate(WYAVChatNetQualityDelegate netQualityDelegate);

    public abstract void setOperationDelegate(WYAVChatOperationDelegate operationDelegate);

    public abstract void removeOperationDelegate(WYAVChatOperationDelegate chatOperationDelegate);


    public abstract int createEngine();

    /**
     * Counterpart of createEngine; both report through an int rather than by throwing.
     */
    public abstract int destroyEngine();

    public abstract int setDevice(String device, String deviceId);

    /**
     * The StringBuffer parameters act as output slots, because the return value is only an int.
     */
    public abstract int getDevice(StringBuffer device, String deviceId);

    public abstract int getDevicesCount();

    /**
     * Takes a device index plus two StringBuffer output slots. getDevicesCount is the only count
     * method declared for bounding that index.
     */
    public abstract int getDeviceInfo(int index, StringBuffer deviceId, StringBuffer deviceValue);

    /**
     * Overloads split between no account and a named account; stopPreview and
     * addOrUpdatePreviewCanvas follow the same split.
     */
    public abstract int startPreview(int displayerId);

    public abstract int startPreview(String account, int displayerId);

    public abstract int stopPreview();

    public abstract int stopPreview(String account);

    public abstract int snapshot(String account, String path);

    /**
     * stopAudioRecording below takes only a path, not the tag or the minutes given here.
     */
    public abstract  int startAudioRecording(String path,String tag,int minutes);

    public abstract int stopAudioRecording(String path);

    public abstract void startAudio();

    public abstract void stopAudio();

    /**
     * maxSize is a long, unlike the int minutes used by startAudioRecording.
     */
    public abstract int startAudioDump(String path, long maxSize);

    public abstract int stopAudioDump();

    public abstract int setLoudspeakerStatus(boolean enable);

    public abstract int addOrUpdatePreviewCanvas(@NonNull ViewGroup viewGroup, WYVideoRenderMode videoRenderMode);

    public abstract int addOrUpdatePreviewCanvas(ViewGroup viewGroup, String account, WYVideoRenderMode mode);

    public abstract int removePreviewCanvas(@NonNull ViewGroup viewGroup);

    public abstract void bindLocalVideo(ViewGroup view, int streamId, WYVideoRenderMode videoRenderMode);

    /**
     * unbindRemoteVideo takes the same view, streamId and account as this method, while
     * unbindLocalVideo needs only the view.
     */
    public abstract void bindRemoteVideo(ViewGroup view, int streamId, String account, WYVideoRenderMode videoRenderMode);

    public abstract void unbindLocalVideo(ViewGroup view);

    public abstract void unbindRemoteVideo(ViewGroup view, int streamId, String account);


    public abstract void releaseSmallWindow();


    /**
     * A boolean mute flag; controlRemoteVideo below takes a show flag instead, so true means
     * opposite things in the two.
     */
    public abstract int controlLocalAudio(boolean mute);

    public abstract int controlRemoteVideo(String account, boolean show);

    public abstract int switchCamera();

    /*硬件开启关闭影像*/
    public abstract int openLocalCamera(boolean open);

    /**
     * roomId is a long here, whereas sponsorChat names the call by a String channelName. The
     * listener type is nested in EnterVideoWithRoomIDTask.
     */
    public abstract int enterExistVideoByRoomId(
            WYAVOption avOption,
            long roomId,
            EnterVideoWithRoomIDTask.VideoEnterListener vdEnterListener);


    public abstract int enterExistVideoByRoomId(
            Activity activity,
            WYAVOption avOption,
            long roomId,
            EnterVideoWithRoomIDTask.VideoEnterListener vdEnterListener);

    /**
     * Both overloads take pid, deptCode and subType as Strings, plus a
     * WYAVEnterExistVideoUserInfo; the listener type is nested in EnterVideoWithSubTypeTask.
     */
    public abstract int enterExistVideoBySubType(
            WYAVOption avOption,
            String pid,
            String deptCode,
            String subType,
            WYAVEnterExistVideoUserInfo userInfo,
            EnterVideoWithSubTypeTask.VideoEnterListener vdEnterListener);

    public abstract int enterExistVideoBySubType(
            Activity activity,
            WYAVOption avOption,
            String pid,
            String deptCode,
            String subType,
            WYAVEnterExistVideoUserInfo userInfo,
            EnterVideoWithSubTypeTask.VideoEnterListener vdEnterListener);

    /**
     * Parameters mirror the accept overloads that take user info, plus a JSONObject in place of
     * the block.
     */
    public abstract int enterExistVideoBySubTypeSuccess(
            WYAVOption options,
            WYAVEnterExistVideoUserInfo userInfo,
            JSONObject jsonObject);


    /**
     * The second overload adds an Activity and a WYAVCompleteBlock; both take a
     * WYAVChatHangupReason.
     */
    public abstract int hangup(WYAVChatHangupReason reason);

    public abstract int hangup(Activity activity,
                               WYAVChatHangupReason reason,
                               WYAVCompleteBlock requestCompletionBlock);

    /**
     * cancel, refuse and videoOnline take no arguments, so they act on whatever call state the
     * implementation holds.
     */
    public abstract int cancel();

    public abstract int refuse();

    public abstract int videoOnline();

    /**
     * The only ending method that takes a message string.
     */
    public abstract int timeoutCancel(String errorMsg);


    /**
     * Returns void, so the outcome can only arrive through the block.
     */
    public abstract void getExistVideoInfo(String pid, String deptCode, WYAVGetExistVideoInfoBlock requestCompletionBlock);


    public abstract void appSupplementaryLog(String log);

    /**
     * Three overloads add a View and then WindowManager.LayoutParams in turn. replaceToFloatWindow
     * takes only a View.
     */
    public abstract int changeToFloatWindow(Intent intent);

    public abstract int changeToFloatWindow(Intent intent, View floatView);

    public abstract int changeToFloatWindow(Intent intent, View floatView, WindowManager.LayoutParams floatWindowParams);

    public abstract int replaceToFloatWindow(View floatView);

}
