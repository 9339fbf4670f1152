/*
 * Runs one audio or video call at a time on top of the shared SccEngine. It sends invitations,
 * accepts them or joins existing rooms through background tasks, builds a WYAVChatSession from the
 * server reply or push, binds a video service, and then creates the engine and joins the room.
 * Every entry point first moves the private CallStatus through changeStatus, and out-of-order
 * calls are refused with 1002; every end path calls exitVideo and then the eCallEnd and eCallIdle
 * transitions. Engine callbacks, pushes, phone-state, disconnect, network-quality and wait-timeout
 * events all update the same session, participant list and status, and they reach delegates
 * through WYAVChatEngineHelper. Teardown happens either at once in destroyVideo or later, when the
 * engine's onLeaveRoom arrives.
 */
package com.talriro.video.scc;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talriro.video.base.entity.WYAVServerConfig;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.entity.WYAVUserStatus;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.ExistVideoInfoNotify;
import com.talriro.video.base.notify.VideoCloseNotify;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoInfoNotify;
import com.talriro.video.base.notify.VideoOpsNotify;
import com.talriro.video.base.notify.VideoPagePopNotify;
import com.talriro.video.base.notify.VideoRefuseNotify;
import com.talriro.video.base.task.video.HangUpTask;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.WYAVClickCodeType;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.delegate.WYAVChatAudioDelegate;
import com.talriro.video.scc.delegate.WYAVChatEngineDelegate;
import com.talriro.video.scc.delegate.WYAVChatHeadsetDelegate;
import com.talriro.video.scc.delegate.WYAVChatNetQualityDelegate;
import com.talriro.video.scc.delegate.WYAVChatOperationDelegate;
import com.talriro.video.scc.delegate.WYAVChatTelRejectDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoDelegate;
import com.talriro.video.scc.delegate.WYAVChatVoiceDelegate;
import com.talriro.video.scc.delegate.WYAVDeviceStateDelegate;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.entity.WYAVEnterExistVideoUserInfo;
import com.talriro.video.scc.entity.WYAVOption;
import com.talriro.video.scc.entity.WYVideoRenderMode;
import com.talriro.video.scc.push.VideoPushManager;
import com.talriro.video.scc.push.VideoUIActionInterface;
import com.talriro.video.scc.tool.EChatDisconManager;
import com.talriro.video.scc.tool.PhoneStateManager;
import com.talriro.video.scc.tool.WYSccCalledCheckedManager;
import com.talriro.video.scc.tool.WYSccNetQualityWatcher;
import com.talriro.video.scc.tool.WYSccToastUtils;
import com.talriro.video.scc.tool.WYSccWaitDoctorJoinedWatcher;
import com.talriro.video.scc.ui.WYSccLocalVideoView;
import com.talriro.video.scc.ui.WYSccVideoLayout;
import com.talriro.video.scc.videotask.EnterVideoWithRoomIDTask;
import com.talriro.video.scc.videotask.EnterVideoWithSubTypeTask;
import com.talriro.video.scc.videotask.GetExistVideoInfoTask;
import com.talriro.video.scc.videotask.VideoAcceptTask;
import com.talriro.video.scc.videotask.VideoInvitationTask;
import com.talriro.video.scc.videotask.VideoMultiInvitationTask;
import com.talriro.video.scc.videotask.WYAVGetExistVideoInfoBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tb.sccengine.scc.ISccEngineEvHandler;
import tb.sccengine.scc.ISccSvrRecordEvHandler;
import tb.sccengine.scc.SccEngine;
import tb.sccengine.scc.SccSvrRecordKit;
import tb.sccengine.scc.SccVideoDeviceMgrKit;
import tb.sccengine.scc.core.render.SccVideoContainer;
import tb.sccengine.scc.dataformat.SccVideoFormat;

/**
 * Implementing the push, EChat disconnect, phone-state, bad-network and waiting-for-join listener
 * interfaces lets one object receive every event that can change or end the call.
 * registerListeners attaches all of them together and unRegisterListeners detaches them together.
 */
public class WYAVChatMgr extends WYAVChatEngine implements VideoUIActionInterface, EChatDisconManager.IEChatDisconListener, PhoneStateManager.IPhoneStateListener,
        WYSccNetQualityWatcher.IWYBadNetQualityListener, WYSccWaitDoctorJoinedWatcher.IWYWaitDoctorListener {

    /**
     * Application context stored by init. It is used to create the engine, to bind and start the
     * video service and to show toasts, and it stays null until init has run.
     */
    private Application mContext;

    /**
     * Key passed to SccEngine.create in both startSccEngine and createEngine. It is also sent with
     * the engine-creation tracking events, so it must be set before any call starts.
     */
    private String appKey;

    /**
     * Session of the current or last call. Each setSessionValue overload replaces it with a fresh
     * object, and nothing in this class sets it back to null, so checkSession only tells whether
     * any session has been built since this manager was created.
     */
    private WYAVChatSession mSession = null;

    /**
     * Engine singleton shared by all instances of this class. The reference is assigned only here.
     * startSccEngine creates the engine for each call and destroyVideo destroys it, but the field
     * itself always points to the same object.
     */
    private static SccEngine mSccEngine = SccEngine.shareInstance();

    /**
     * Suffix used for the local user's member status notices, which are sent as the current user
     * id, a slash and this value, in the enter, video and left notices.
     */
    private String resource;

    private boolean mIsSubscribeAudio = true;

    /**
     * Binder to WYSccVideoService, filled in by mConnection after startService binds. Binding is
     * asynchronous, so until it arrives the window, camera and audio controls either do nothing or
     * return 1005.
     */
    private WYSccVideoService.MyBinder mMyBinder;

    private Intent mServiceIntent;

    /**
     * Options of the current call. isSilence defers local media until videoOnline, and isMute
     * keeps bindLocalVideo from starting audio. accept and the enter methods replace the object
     * only when they are given a non-null option.
     */
    private WYAVOption mWYAVOption = new WYAVOption();

    /**
     * View saved by bindLocalVideo during a silent call, together with the engine uid and render
     * mode below, so that videoOnline can repeat the bind later with the same arguments.
     */
    private ViewGroup mLocalVideoView;
    /**
     * Container last obtained from the binder in getVideoView. destroyVideo sets it to null, so
     * after a call ends getVideoView returns null until the binder supplies a new one.
     */
    private WYSccVideoLayout mVideoContainer;
    private int mLocalUserTBUid;

    private WYVideoRenderMode mRenderMode;

    /**
     * True until the first remote user joins. onUserJoin then records the call start time once and
     * clears the flag, and destroyVideo sets it back to true for the next call.
     */
    private boolean mIsStartChronometerTime = true;

    /**
     * Set when the engine reports onJoinRoom, whatever the result, and reset in destroyVideo.
     * exitVideo reads it to decide whether an onLeaveRoom callback can still be expected or
     * teardown must run at once.
     */
    private boolean mIsOnJoinRoomCallBack;

    private static final String TAG_VIDEO_STATUS = "video_status";

    /**
     * Call state, changed only through changeStatus. It starts idle and can return to idle only by
     * way of eCallEnd.
     */
    private CallStatus mStatus = CallStatus.eCallIdle;

    /**
     * Stores the binder when the service connects. startService only requests the binding, so
     * mMyBinder is still null right after it returns and every user of the binder checks for null.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mMyBinder = (WYSccVideoService.MyBinder) binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    @Override
    public void init(Application context) {
        // Must run before registerListeners, which hands this context to PhoneStateManager, and
        // before any call, because startSccEngine and startService both use it.
        this.mContext = context;
        SccEngine.init(context, null);
    }

    @Override
    public void registerListeners() {

        // Called when an outgoing invitation is acknowledged or an existing call is entered.
        // destroyVideo undoes it through unRegisterListeners at the end of each call.
        VideoLog.i("videoDebugInfo", "registerListeners enter...");

        VideoPushManager.getInstance().addPushMessageListener(this);

        PhoneStateManager.getInstance(mContext).registerPhoneListener(this);

        EChatDisconManager.getInstance().registerEChatDisconListener(this);

        // The wait watcher started in onJoinRoom reports its timeout through onDoctorTimeOut on
        // this object.
        WYSccWaitDoctorJoinedWatcher.getInstance().setListener(this);

        // The quality watcher, driven by onNetworkQuality, calls back onBadNetQuality,
        // onRemoteBadNet and onCloseCamera on this object.
        WYSccNetQualityWatcher.getInstance().setIWYBadNetQualityListener(this);

    }

    @Override
    public void unRegisterListeners() {

        // Reverses registerListeners, step by step. The network-quality watcher is shut down with
        // destoryWatch rather than having its listener removed, which also ends any timers it
        // runs.
        VideoLog.i("videoDebugInfo", "unRegisterListeners enter...");

        VideoPushManager.getInstance().removePushMessageListener(this);

        // 取消手机状态监听
        PhoneStateManager.getInstance(mContext).unregisterPhoneListener(this);

        EChatDisconManager.getInstance().unregisterEChatDisconListener(this);

        WYSccWaitDoctorJoinedWatcher.getInstance().removeListener();

        WYSccNetQualityWatcher.getInstance().destoryWatch();

    }

    @Override
    public WYAVChatSession getmSession() {
        return mSession;
    }

    public void setAppResource(String resource) {
        this.resource = resource;
    }

    public String getResource() {
        return resource;
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The delegate setters and removers below only forward to WYAVChatEngineHelper, which holds
     * the listeners that this class reaches through its notify calls. The telephone-reject
     * delegate is the exception: VideoPushManager keeps it.
     */
    public void setDelegate(WYAVChatEngineDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setDelegate(delegate);
    }

    @Override
    void setDelegateFirst(WYAVChatEngineDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setDelegateFirst(delegate);
    }

    public void removeDelegate(WYAVChatEngineDelegate delegate) {
        WYAVChatEngineHelper.getInstance().removeDelegate(delegate);
    }

    public void setVideoDelegate(WYAVChatVideoDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setVideoDelegate(delegate);
    }

    public void removeVideoDelegate(WYAVChatVideoDelegate delegate) {
        WYAVChatEngineHelper.getInstance().removeVideoDelegate(delegate);
    }

    public void setAudioDelegate(WYAVChatAudioDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setAudioDelegate(delegate);
    }

    public void removeAudioDelegate(WYAVChatAudioDelegate delegate) {
        WYAVChatEngineHelper.getInstance().removeAudioDelegate(delegate);
    }

    public void setVoiceDelegate(WYAVChatVoiceDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setVoiceDelegate(delegate);
    }

    public void removeVoiceDelegate(WYAVChatVoiceDelegate delegate) {
        WYAVChatEngineHelper.getInstance().removeVoiceDelegate(delegate);
    }

    public void setDeviceStateDelegate(WYAVDeviceStateDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setDeviceStateDelegate(delegate);
    }

    public void removeDeviceStateDelegate(WYAVDeviceStateDelegate delegate) {
        WYAVChatEngineHelper.getInstance().removeDeviceStateDelegate(delegate);
    }

    public void setOperationDelegate(WYAVChatOperationDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setOperationDelegate(delegate);
    }

    public void removeOperationDelegate(WYAVChatOperationDelegate delegate) {
        WYAVChatEngineHelper.getInstance().removeOperationDelegate(delegate);
    }

    public void setHeadsetDelegate(WYAVChatHeadsetDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setHeadsetDelegate(delegate);
    }

    public void removeHeadsetDelegate(WYAVChatHeadsetDelegate delegate) {
        WYAVChatEngineHelper.getInstance().removeHeadsetDelegate(delegate);
    }

    public void setNetQualityDelegate(WYAVChatNetQualityDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setNetQualityDelegate(delegate);
    }

    public void removeNetQualityDelegate(WYAVChatNetQualityDelegate delegate) {
        WYAVChatEngineHelper.getInstance().removeNetQualityDelegate(delegate);
    }

    public void setTelRejectDelegate(WYAVChatTelRejectDelegate delegate) {
        VideoPushManager.getInstance().setWYAVChatTelRejectDelegate(delegate);
    }

    public void removeTelRejectDelegate(WYAVChatTelRejectDelegate delegate) {
        VideoPushManager.getInstance().removeWYAVChatTelRejectDelegate(delegate);
    }


    @Override
    public int sponsorChatSuccess(JSONObject response, String type, String receiveId) {
        // Handles an invitation reply obtained outside this class, as the sponsor. Null arguments
        // return 1004 before the state is touched.
        if (response == null || type == null) {
            return 1004;
        }
        int code = 0;
        // Only the exact string video gives a video call. For example audio, Video and an empty
        // string all give WYAVChatType.AUDIO.
        WYAVChatType chatType = "video".equals(type) ? WYAVChatType.VIDEO : WYAVChatType.AUDIO;
        // eCallEnter succeeds only from idle, so a second invitation while one is pending returns
        // 1002 and leaves the current session alone. From eCallEnter the move to eCallWait is
        // always allowed.
        if (changeStatus(CallStatus.eCallEnter)) {
            if (changeStatus(CallStatus.eCallWait)) {
                VideoLog.d(TAG_VIDEO_STATUS, "VideoInvitationTask mStatus===========>>" + mStatus);
                registerListeners();
                // The session is built before tracking because the room id that tracking needs is
                // parsed from the reply here. This call also binds the video service.
                setSessionValue(response, chatType, receiveId);

                IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), response.toString());
                IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), response.toString());
            } else {
                // If eCallWait were refused, the state is taken back to idle through eCallEnd, the
                // only path to idle that changeStatus permits.
                VideoLog.d(TAG_VIDEO_STATUS, "VideoInvitationTask mStatus===========>>" + mStatus + ">>VideoInvitationTask wrong state");
                code = 1002;
                this.changeStatus(CallStatus.eCallEnd);
                this.changeStatus(CallStatus.eCallIdle);
            }
        } else {
            VideoLog.d(TAG_VIDEO_STATUS, "sponsorChat mStatus===========>>" + mStatus + ">>sponsorChat wrong state");
            code = 1002;
        }
        return code;
    }


    @Override
    public int sponsorMultiChatSuccess(JSONObject response, String type, String receiveId) {
        if (response == null || type == null) {
            return 1004;
        }
        int code = 0;
        if (changeStatus(CallStatus.eCallEnter)) {
            WYAVChatType chatType = "video".equals(type) ? WYAVChatType.VIDEO : WYAVChatType.AUDIO;
            if (changeStatus(CallStatus.eCallWait)) {
                VideoLog.d(TAG_VIDEO_STATUS, "VideoMultiInvitationTask mStatus===========>>" + mStatus);
                registerListeners();
                setSessionValue(response, chatType, receiveId);
                IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), response.toString());
                IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), response.toString());
            } else {
                VideoLog.d(TAG_VIDEO_STATUS, "VideoMultiInvitationTask mStatus===========>>" + mStatus + ">>VideoMultiInvitationTask wrong state");
                code = 1002;
                this.changeStatus(CallStatus.eCallEnd);
                this.changeStatus(CallStatus.eCallIdle);
            }
        } else {
            VideoLog.d(TAG_VIDEO_STATUS, "sponsorChat mStatus===========>>" + mStatus + ">>sponsorChat wrong state");
            code = 1002;
        }
        return code;
    }

    /**
     * 发起音视频邀请
     */
    public int sponsorChat(WYAVChatRoomType type, String sponsorId, String reseiveId, String sid, String model, WYAVChatType wychatType, final WYAVBlock complete){

        // Returns 0 as soon as the request is sent, and the outcome reaches complete. On success
        // the state moves from eCallEnter to eCallWait and the session is built with this user as
        // sponsor. On failure the state goes through eCallEnd back to idle, so that a new
        // invitation can be made.
        WYSccCalledCheckedManager.checkMainThread();
        int code;

        VideoLog.d(TAG_VIDEO_STATUS, "sponsorChat mStatus===========>>" + mStatus);
        // eCallEnter is taken before the request so that a second sponsorChat during the network
        // round trip is refused with 1002 instead of starting a parallel invitation.
        if (changeStatus(CallStatus.eCallEnter)) {
            IWYAVTrackerManager.getInstance().sendVideoInvitation("scc", type.getValue(), sponsorId, reseiveId, sid, model, wychatType.getValue());
            // The start event has no room id yet, so a null is passed; the acknowledgement events
            // below carry the room id once the reply has been parsed.
            IJupiterTrackManager.getInstance().invitationVideoCMD(new JupiterEventTagDO(null, wychatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), sponsorId, reseiveId, sid, model, wychatType.getValue());

            code = 0;
            // A P2P call invites reseiveId alone. MULTI also passes sponsorId, and the session is
            // still shaped by the roomType that comes back in the reply.
            if (type == WYAVChatRoomType.P2P) {

                VideoInvitationTask videoInvitationTask = new VideoInvitationTask(WDVideoHandlerManager.getInstance().getCurrentUserId(), reseiveId, "scc", sid,
                        model, wychatType.getValue(), new WYAVCompleteBlock() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        // The reply is used only if the state can still move to eCallWait.
                        // Otherwise the state is reset and complete gets the ERR_CHANGE_CALLSTATUS
                        // text instead of a success.
                        if (changeStatus(CallStatus.eCallWait)) {
                            VideoLog.d(TAG_VIDEO_STATUS, "VideoInvitationTask mStatus===========>>" + mStatus);
                            // Listeners are registered only after the server has acknowledged the
                            // invitation, so pushes about this room are not delivered before a
                            // session exists to match them against.
                            registerListeners();
                            setSessionValue(response, wychatType, reseiveId);

                            IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), response.toString());
                            IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), wychatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), response.toString());

                            if (complete != null) {
                                complete.onSuccess();
                            }
                        } else {
                            VideoLog.d(TAG_VIDEO_STATUS, "VideoInvitationTask mStatus===========>>" + mStatus + ">>VideoInvitationTask wrong state");
                            IWYAVTrackerManager.getInstance().sendVideoInvitationFailure("VideoInvitationTask mStatus===========>>" + mStatus + ">>VideoInvitationTask wrong state");
                            changeStatus(CallStatus.eCallEnd);
                            changeStatus(CallStatus.eCallIdle);

                            if (complete != null) {
                                complete.onException(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS.toString());
                            }
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // A failed request is tracked and the tracking buffer is flushed with
                        // commitToServer. The state then returns to idle through eCallEnd, and the
                        // exception message is passed to complete.
                        IWYAVTrackerManager.getInstance().sendVideoInvitationFailure(e.getMessage());

                        IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(null, wychatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), e.getMessage());
                        IJupiterTrackManager.getInstance().commitToServer();
                        changeStatus(CallStatus.eCallEnd);
                        changeStatus(CallStatus.eCallIdle);
                        if (complete != null) {
                            complete.onException(e.getMessage());
                        }
                    }
                });
                videoInvitationTask.execute();

            } else if (type == WYAVChatRoomType.MULTI) {

                VideoMultiInvitationTask videoMultiInvitationTask = new VideoMultiInvitationTask(WDVideoHandlerManager.getInstance().getCurrentUserId(), sponsorId, reseiveId, "scc", sid, model, null, wychatType.getValue(),
                        new WYAVCompleteBlock() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // Same acceptance rule as the P2P branch: the reply counts only if
                                // eCallWait is still reachable, otherwise the state is reset and
                                // complete receives the ERR_CHANGE_CALLSTATUS text.
                                if (changeStatus(CallStatus.eCallWait)) {
                                    VideoLog.d(TAG_VIDEO_STATUS, "VideoMultiInvitationTask mStatus===========>>" + mStatus);
                                    registerListeners();
                                    setSessionValue(response, wychatType, reseiveId);

                                    IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), response.toString());
                                    IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), wychatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), response.toString());

                                    if (complete != null) {
                                        complete.onSuccess();
                                    }
                                } else {
                                    VideoLog.d(TAG_VIDEO_STATUS, "VideoMultiInvitationTask mStatus===========>>" + mStatus + ">>VideoMultiInvitationTask wrong state");
                                    changeStatus(CallStatus.eCallEnd);
                                    changeStatus(CallStatus.eCallIdle);

                                    if (complete != null) {
                                        complete.onException(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS.toString());
                                    }
                                }
                            }

                            @Override
                            public void onException(Exception e) {
                                IWYAVTrackerManager.getInstance().sendVideoInvitationFailure(e.getMessage());
                                IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(null, wychatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), e.getMessage());
                                IJupiterTrackManager.getInstance().commitToServer();
                                changeStatus(CallStatus.eCallEnd);
                                changeStatus(CallStatus.eCallIdle);
                                if (complete != null) {
                                    complete.onException(e.getMessage());
                                }
                            }
                        });

                videoMultiInvitationTask.execute();
            }

        } else {
            code = 1002;
            VideoLog.d(TAG_VIDEO_STATUS, "sponsorChat mStatus===========>>" + mStatus + ">>sponsorChat wrong state");
        }
        return code;
    }

    public int sponsorChat(Activity activity, WYAVChatRoomType type, String sponsorId, String reseiveId, String sid, String model, WYAVChatType wychatType, final WYAVBlock complete){

        // Same flow as the overload above; here the activity is used only by the invitation task
        // constructors.
        WYSccCalledCheckedManager.checkMainThread();
        int code ;

        VideoLog.d(TAG_VIDEO_STATUS, "sponsorChat mStatus===========>>" + mStatus);
        if (changeStatus(CallStatus.eCallEnter)) {
            IWYAVTrackerManager.getInstance().sendVideoInvitation("scc", type.getValue(), sponsorId, reseiveId, sid, model, wychatType.getValue());
            IJupiterTrackManager.getInstance().invitationVideoCMD(new JupiterEventTagDO(null, wychatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), sponsorId, reseiveId, sid, model, wychatType.getValue());

            code = 0;
            if (type == WYAVChatRoomType.P2P) {

                VideoInvitationTask videoInvitationTask = new VideoInvitationTask(activity, WDVideoHandlerManager.getInstance().getCurrentUserId(), reseiveId, "scc", sid,
                        model, wychatType.getValue(), new WYAVCompleteBlock() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        if (changeStatus(CallStatus.eCallWait)) {
                            VideoLog.d(TAG_VIDEO_STATUS, "VideoInvitationTask mStatus===========>>" + mStatus);
                            registerListeners();
                            setSessionValue(response, wychatType, reseiveId);

                            IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), response.toString());
                            IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), wychatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), response.toString());

                            if (complete != null) {
                                complete.onSuccess();
                            }
                        } else {
                            VideoLog.d(TAG_VIDEO_STATUS, "VideoInvitationTask mStatus===========>>" + mStatus + ">>VideoInvitationTask wrong state");
                            changeStatus(CallStatus.eCallEnd);
                            changeStatus(CallStatus.eCallIdle);

                            if (complete != null) {
                                complete.onException(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS.toString());
                            }
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        IWYAVTrackerManager.getInstance().sendVideoInvitationFailure(e.getMessage());
                        IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(null, wychatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), e.getMessage());
                        IJupiterTrackManager.getInstance().commitToServer();
                        changeStatus(CallStatus.eCallEnd);
                        changeStatus(CallStatus.eCallIdle);
                        if (complete != null) {
                            complete.onException(e.getMessage());
                        }
                    }
                });
                videoInvitationTask.execute();

            } else if (type == WYAVChatRoomType.MULTI) {

                VideoMultiInvitationTask videoMultiInvitationTask = new VideoMultiInvitationTask(activity, WDVideoHandlerManager.getInstance().getCurrentUserId(), sponsorId, reseiveId, "scc", sid, model, null, wychatType.getValue(),
                        new WYAVCompleteBlock() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                if (changeStatus(CallStatus.eCallWait)) {
                                    VideoLog.d(TAG_VIDEO_STATUS, "VideoMultiInvitationTask mStatus===========>>" + mStatus);
                                    registerListeners();
                                    setSessionValue(response, wychatType, reseiveId);

                                    IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), response.toString());
                                    IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), wychatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), response.toString());

                                    if (complete != null) {
                                        complete.onSuccess();
                                    }
                                } else {
                                    VideoLog.d(TAG_VIDEO_STATUS, "VideoMultiInvitationTask mStatus===========>>" + mStatus + ">>VideoMultiInvitationTask wrong state");
                                    changeStatus(CallStatus.eCallEnd);
                                    changeStatus(CallStatus.eCallIdle);

                                    if (complete != null) {
                                        complete.onException(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS.toString());
                                    }
                                }
                            }

                            @Override
                            public void onException(Exception e) {
                                IWYAVTrackerManager.getInstance().sendVideoInvitationFailure(e.getMessage());
                                IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(null, wychatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), e.getMessage());
                                IJupiterTrackManager.getInstance().commitToServer();
                                changeStatus(CallStatus.eCallEnd);
                                changeStatus(CallStatus.eCallIdle);
                                if (complete != null) {
                                    complete.onException(e.getMessage());
                                }
                            }
                        });

                videoMultiInvitationTask.execute();
            }

        } else {
            code = 1002;
            VideoLog.d(TAG_VIDEO_STATUS, "sponsorChat mStatus===========>>" + mStatus + ">>sponsorChat wrong state");
        }
        return code;
    }


    /**
     * 取消视频
     */
    public int cancel() {
        // Withdraws an outgoing invitation. Returns 1001 when no session exists and 0 otherwise;
        // unlike accept and sponsorChat it does not check the call state.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, "cancel mStatus===========>>" + mStatus);

        int code;
        if (!checkSession()) {
            VideoLog.e("videoDebugInfo", "取消视频 状态异常");
            IWYAVTrackerManager.getInstance().specialException("cancel()", "session is null");

            code = 1001;
        } else {
            // The cancel is tracked with the session's room id and chat type before any teardown,
            // while the session data is still in place.
            IWYAVTrackerManager.getInstance().doCancel(mSession.getRoomId());
            IJupiterTrackManager.getInstance().cancelInvitationVideoCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "取消视频邀请");

            // A push failure is printed and ignored, so exitVideo and the state reset still run
            // even if the other side could not be told.
            try {
                // 通知对方
                VideoPushManager.getInstance().cancelInvitation(mSession.getRoomId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // exitVideo comes before the state change; stopAudioDump, which exitVideo may call,
            // acts only while the state is still eCallEstablish.
            exitVideo();

            // From eCallEnter or eCallWait the End then Idle pair succeeds; from idle both steps
            // are refused and nothing changes.
            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
            code = 0;
        }

        return code;
    }

    public int timeoutCancel(String reason) {

        // Same as cancel, except that it is tracked as a timeout and reason is forwarded with the
        // push. The caller decides when the timeout has happened; this method measures no time
        // itself.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, "timeoutCancel mStatus===========>>" + mStatus);
        int code;
        if (!checkSession()) {
            IWYAVTrackerManager.getInstance().specialException("timeoutCancel()", "session is null");
            VideoLog.e("videoDebugInfo", "取消视频 状态异常");
            code = 1001;
        } else {

            IWYAVTrackerManager.getInstance().timeoutCancel(mSession.getRoomId());
            IJupiterTrackManager.getInstance().cancelInvitationVideoCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "60s超时取消视频邀请");

            try {
                // 通知对方
                VideoPushManager.getInstance().timeoutCancelInvitation(mSession.getRoomId(), reason);
            } catch (Exception e) {
                e.printStackTrace();
            }

            exitVideo();

            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
            code = 0;
        }
        return code;
    }

    /**
     * 释放资源
     */
    @Override
    public void releaseResource() {

        // Tears down the engine and resets the state without sending any notice to the other side,
        // unlike cancel, refuse and the hangup methods.
        WYSccCalledCheckedManager.checkMainThread();

        exitVideo();
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
    }

    /**
     * 释放视频小窗口
     */
    @Override
    public void releaseSmallWindow() {
        VideoLog.i("videoDebugInfo", "releaseSmallWindow mStatus===========>>" + mStatus);
        // The small window belongs to the bound service, so nothing happens before the binder has
        // connected.
        if (mMyBinder != null) {
            mMyBinder.releaseSmallWindow();
        }
    }


    @Override
    public int accept(WYAVOption option, final WYAVBlock block) {
        // Accepts without overriding the local user's name or photo.
        return this.accept(option, null, block);
    }

    @Override
    public int accept(WYAVOption wyavOption, WYAVEnterExistVideoUserInfo userInfo, final WYAVBlock complete) {
        // Accepts the incoming invitation held in the session that invitationVideo built. Returns
        // 1002 when the state is not idle, 1001 when there is no session, and otherwise 0 once the
        // request is sent; the outcome reaches complete.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, "accept mStatus===========>>" + mStatus);
        int code;
        // The state check comes first, so a refused state returns 1002 even when no session
        // exists. Idle moves to eCallIncoming here, and onJoinRoom later moves it on to
        // eCallEstablish.
        if (changeStatus(CallStatus.eCallIncoming)) {
            if (checkSession()) {
                if (null != wyavOption) {
                    this.mWYAVOption = wyavOption;
                }

                // A caller-supplied name and photo replace the local user's values from the
                // invitation push, as long as they are not empty.
                if (userInfo != null) {
                    updateLocalUserInfo(userInfo);
                }

                code = 0;
                String toZoneId;
                // For a P2P invite, invitationVideo made the pushed master member the remote user,
                // so that member's uid is the target. In a multi-party invite the master is stored
                // as the sponsor instead.
                if (mSession.getRoomType() == WYAVChatRoomType.P2P) {
                    toZoneId = mSession.getRemoteUser().uid;

                } else {
                    toZoneId = mSession.getSponsor().uid;
                }
                // The provider and room id were stored from the invitation push and are sent back
                // with the acceptance.
                String _resource = mSession.getProvider();
                final long roomId = mSession.getRoomId();

                IWYAVTrackerManager.getInstance().acceptInvitation(roomId, WDVideoHandlerManager.getInstance().getCurrentUserId(), toZoneId, _resource);
                IJupiterTrackManager.getInstance().acceptInvitationVideoCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), toZoneId, _resource);

                VideoAcceptTask videoAcceptTask = new VideoAcceptTask(WDVideoHandlerManager.getInstance().getCurrentUserId(), toZoneId, _resource, roomId,
                        null, new VideoAcceptTask.VideoAcceptListener() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        IWYAVTrackerManager.getInstance().acceptInvitationSuccess(roomId, response.toString());

                        // The room key must be stored before startSccEngine, because joinRoom
                        // reads it from the session when it joins.
                        setRoomKey(response);

                        // Creates the engine, attaches its handlers and joins; the join result
                        // then arrives through onJoinRoom.
                        startSccEngine();

                        if (complete != null) {
                            complete.onSuccess();
                        }
                    }

                    @Override
                    public void onException(Exception e) {

                        // A failed acceptance is tracked and flushed, the state returns to idle,
                        // and complete receives the exception message.
                        IWYAVTrackerManager.getInstance().acceptInvitationFailure(roomId, e.getMessage());
                        IJupiterTrackManager.getInstance().commitToServer();

                        changeStatus(CallStatus.eCallEnd);
                        changeStatus(CallStatus.eCallIdle);
                        if (complete != null) {
                            complete.onException(e.getMessage());
                        }
                    }

                    @Override
                    public void onVideoFinish() {
                        // Only the state is reset here; nothing is tracked and complete is not
                        // called, unlike onException.
                        changeStatus(CallStatus.eCallEnd);
                        changeStatus(CallStatus.eCallIdle);
                    }
                });

                videoAcceptTask.execute();
            } else {
                VideoLog.e("videoDebugInfo", "接受音视频 状态异常");
                IWYAVTrackerManager.getInstance().specialException("accept()", "session is null");
                code = 1001;
            }

        } else {
            VideoLog.d(TAG_VIDEO_STATUS, "accept mStatus===========>>" + mStatus + "<< wrong state ");
            code = 1002;
        }

        return code;

    }

    public int accept(Activity activity, WYAVOption option, final WYAVBlock block) {
        // The activity overloads follow the same flow; the activity is used only by
        // VideoAcceptTask.
        return this.accept(activity, option, null, block);
    }

    public int accept(Activity activity, WYAVOption wyavOption, WYAVEnterExistVideoUserInfo userInfo, final WYAVBlock complete) {
        WYSccCalledCheckedManager.checkMainThread();
        int code = 0;

        VideoLog.d(TAG_VIDEO_STATUS, "accept mStatus===========>>" + mStatus);
        // Same state rule as the overload above: only idle can become eCallIncoming, otherwise
        // 1002 is returned.
        if (changeStatus(CallStatus.eCallIncoming)) {
            if (checkSession()) {
                if (null != wyavOption) {
                    this.mWYAVOption = wyavOption;
                }

                if (userInfo != null) {
                    updateLocalUserInfo(userInfo);
                }

                String toZoneId;
                if (mSession.getRoomType() == WYAVChatRoomType.P2P) {
                    toZoneId = mSession.getRemoteUser().uid;

                } else {
                    toZoneId = mSession.getSponsor().uid;
                }
                String _resource = mSession.getProvider();
                final long roomId = mSession.getRoomId();

                IWYAVTrackerManager.getInstance().acceptInvitation(roomId, WDVideoHandlerManager.getInstance().getCurrentUserId(), toZoneId, _resource);
                IJupiterTrackManager.getInstance().acceptInvitationVideoCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), toZoneId, _resource);

                VideoAcceptTask videoAcceptTask = new VideoAcceptTask(activity, WDVideoHandlerManager.getInstance().getCurrentUserId(), toZoneId, _resource, roomId,
                        null, new VideoAcceptTask.VideoAcceptListener() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        IWYAVTrackerManager.getInstance().acceptInvitationSuccess(roomId, response.toString());

                        // Room key first, then the engine, for the same reason as in the other
                        // accept overload.
                        setRoomKey(response);

                        startSccEngine();

                        if (complete != null) {
                            complete.onSuccess();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        IWYAVTrackerManager.getInstance().acceptInvitationFailure(roomId, e.getMessage());
                        IJupiterTrackManager.getInstance().commitToServer();

                        changeStatus(CallStatus.eCallEnd);
                        changeStatus(CallStatus.eCallIdle);
                        if (complete != null) {
                            complete.onException(e.getMessage());
                        }
                    }

                    @Override
                    public void onVideoFinish() {
                        changeStatus(CallStatus.eCallEnd);
                        changeStatus(CallStatus.eCallIdle);
                    }
                });

                videoAcceptTask.execute();
            } else {
                VideoLog.e("videoDebugInfo", "接受音视频 状态异常");
                IWYAVTrackerManager.getInstance().specialException("accept()", "session is null");
                code = 1001;
            }

        } else {
            VideoLog.d(TAG_VIDEO_STATUS, "accept mStatus===========>>" + mStatus + "<< wrong state ");
            code = 1002;
        }

        return code;
    }

    /**
     * 用传入的昵称和头像更新会话中localUser的信息
     */
    private void updateLocalUserInfo(WYAVEnterExistVideoUserInfo userInfo){
        // Only non-empty fields are copied, so a blank name or photo keeps the value from the
        // invitation. Nothing happens when the session has no local user.
        if (mSession.getLocalUser() != null) {
            if (!TextUtils.isEmpty(userInfo.name)) {
                mSession.getLocalUser().name = userInfo.name;
            }
            if (!TextUtils.isEmpty(userInfo.photo)) {
                mSession.getLocalUser().photo = userInfo.photo;
            }
        }
    }

    /**
     * 拒绝
     */
    public int refuse() {
        // Declines the incoming invitation: the refusal is tracked, a reject push is sent, and
        // then the engine is left and the state reset. Only the presence of a session is checked,
        // not the call state.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " refuse mStatus===========>>" + mStatus);
        int code;
        if (!checkSession()) {
            VideoLog.e("videoDebugInfo", "拒绝音视频 状态异常");
            IWYAVTrackerManager.getInstance().specialException("refuse()", "session is null");
            code = 1001;
        } else {
            IWYAVTrackerManager.getInstance().doRefuseInvitation(mSession.getRoomId());
            IJupiterTrackManager.getInstance().rejectInvitationVideoCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "拒绝视频邀请");

            try {
                // A reject push failure is printed and swallowed so that local teardown still
                // happens.
                VideoPushManager.getInstance().rejectInvitation(mSession.getRoomId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            exitVideo();

            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
            code = 0;
        }
        return code;
    }

    /**
     * 挂断
     */
    public int hangup(WYAVChatHangupReason reason) {
        // Ends the call from this side. Returns 1001 when there is no session and 1003 when reason
        // is null; otherwise it returns the private hangup's result, which is always 0.
        WYSccCalledCheckedManager.checkMainThread();
        int code;

        VideoLog.d(TAG_VIDEO_STATUS, " hangup mStatus===========>>" + mStatus);
        if (!checkSession()) {
            VideoLog.e("videoDebugInfo", "挂断音视频 状态异常");
            IWYAVTrackerManager.getInstance().specialException("hangup()", "session is null");
            code = 1001;
        } else if (reason == null) {
            // A null reason is tracked with the room id and nothing is torn down, so the call goes
            // on.
            IWYAVTrackerManager.getInstance().specialException("hangup()", "[roomId: " + mSession.getRoomId() + "][session 不为空 reason is null]");
            code = 1003;
        } else {
            // With an empty msg the private overload sends the reason text alone, without the
            // bracketed suffix.
            code = this.hangup(reason, "");
            exitVideo();

            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);

            // The tracking entry records the room id and the result code after teardown, so each
            // hang-up requested by the app leaves one log line.
            IWYAVTrackerManager.getInstance().specialException("hangup()", "[roomId: " + mSession.getRoomId() + "] [session] [业务层挂断 result:" + code + "]");
        }
        return code;
    }

    @Override
    public int hangup(Activity activity, WYAVChatHangupReason reason, final WYAVCompleteBlock complete) {
        // Sends the close through HangUpTask instead of the push channel and tears down locally at
        // once, without waiting for the task. complete receives the server reply or the exception
        // later.
        WYSccCalledCheckedManager.checkMainThread();

        int code;
        if (!checkSession()) {
            VideoLog.e("videoDebugInfo", "挂断音视频 状态异常");
            IWYAVTrackerManager.getInstance().specialException("hangup()", "session is null");
            code = 1001;
        } else if (reason == null) {
            IWYAVTrackerManager.getInstance().specialException("hangup()", "[roomId: " + mSession.getRoomId() + "][session 不为空 reason is null]");
            code = 1003;
        } else {
            // The task carries the room id, the action close and the reason text; the status
            // checks above guarantee a session and a non-null reason.
            HangUpTask hangUpTask = new HangUpTask(activity, mSession.getRoomId(), "close", reason.toString(),
                    new HangUpTask.HangUpListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (complete != null) {
                                complete.onSuccess(response);
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            if (complete != null) {
                                complete.onException(e);
                            }
                        }
                    });
            hangUpTask.execute();

            // Teardown does not depend on the task result; a failed request reaches complete only
            // after the call is already gone locally.
            exitVideo();

            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
            code = 0;
        }
        return code;
    }


    /*******************************************************************************************************************
     *
     *  入会
     *
     ******************************************************************************************************************/

    /**
     * 查询指定业务的已存在音视频信息
     */
    @Override
    public void getExistVideoInfo(String bizId, String bizType, WYAVGetExistVideoInfoBlock complete) {

        // Looks up whether a call already exists for a business id and type. The call state is not
        // touched, so this can run at any time.
        GetExistVideoInfoTask getExistVideoInfoTask = new GetExistVideoInfoTask(bizId, bizType,
                new GetExistVideoInfoTask.GetExistVideoInfoListener() {

                    @Override
                    public void onSuccess(JSONObject response) {

                        // has is checked because optInt returns 0 for a missing key, which would
                        // otherwise look like success. Only a code field present and equal to 0 is
                        // parsed.
                        if (response.has("code") && response.optInt("code") == 0) {
                            ExistVideoInfoNotify existVideoInfoNotify = new ExistVideoInfoNotify();
                            try {
                                // A parse failure is reported through onException with a fixed
                                // message, the same message as a non-zero code.
                                existVideoInfoNotify.parseJSONObject(response);
                                if (complete != null) {
                                    complete.onSuccess(existVideoInfoNotify);
                                }
                            } catch (Exception e) {
                                if (complete != null) {
                                    complete.onException("参数异常");
                                }
                            }
                        } else {
                            if (complete != null) {
                                complete.onException("参数异常");
                            }
                        }


                    }

                    @Override
                    public void onException(Exception e) {
                        if (complete != null) {
                            complete.onException(e.getMessage());
                        }
                    }
                });

        getExistVideoInfoTask.execute();
    }


    /**
     * 已取得subType查询结果时，直接加入已存在的音视频
     */
    @Override
    public int enterExistVideoBySubTypeSuccess(WYAVOption wyavOption, WYAVEnterExistVideoUserInfo userInfo, JSONObject response) {
        // Joins an existing call using a subType result obtained elsewhere. Returns 1004 if any
        // argument is null, 1002 when not idle, 1006 when the reply's f flag is false, and 0 after
        // startSccEngine has run.
        if (wyavOption == null || userInfo == null || response == null) {
            return 1004;
        }

        VideoLog.d(TAG_VIDEO_STATUS, " enterExistVideoBySubType mStatus===========>>" + mStatus);
        int code;
        if (changeStatus(CallStatus.eCallEnter)) {
            // A false or missing f flag means there is no room to join. The result is 1006 with
            // a tracking call, and the state set above is reset to idle.
            if (response.optBoolean("f")) {
                if (null != wyavOption) {
                    this.mWYAVOption = wyavOption;
                }

                // Listeners are registered before the session and engine, so pushes and events for
                // the new room are caught from the start.
                registerListeners();

                // This overload builds a MULTI session holding only the local user, with role
                // slave; others are added to the participant list as onUserJoin reports them.
                setSessionValue(response, userInfo);

                IWYAVTrackerManager.getInstance().enterExistVideoResult(mSession.getRoomId(), response.toString());

                code = 0;

                startSccEngine();
            } else {
                // The miss is tracked with the raw reply, which has no room id to attach.
                IWYAVTrackerManager.getInstance().enterExistVideoResult(response.toString());
                changeStatus(CallStatus.eCallEnd);
                changeStatus(CallStatus.eCallIdle);
                code = 1006;
            }
        } else {
            VideoLog.d(TAG_VIDEO_STATUS, " enterExistVideoBySubType mStatus===========>>" + mStatus + "<< wrong status");
            code = 1002;
        }
        return code;
    }


    /**
     * 通过subType加入已存在的音视频
     */
    @Override
    public int enterExistVideoBySubType(final WYAVOption wyavOption, String sid, String model, String subType, final WYAVEnterExistVideoUserInfo userInfo, final EnterVideoWithSubTypeTask.VideoEnterListener complete) {
        // Returns 0 once the request is sent and 1002 when not idle; the join itself happens in
        // the task's onSuccess.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " enterExistVideoBySubType mStatus===========>>" + mStatus);

        int code;
        // The state moves to eCallEnter before the request. A request exception or a response with
        // f false resets it; the latter is passed to the listener as a success.
        if (changeStatus(CallStatus.eCallEnter)) {
            // The start of the attempt is tracked with the request parameters, because no room id
            // exists yet.
            IWYAVTrackerManager.getInstance().doEnterExistVideo(sid, model, subType);
            IJupiterTrackManager.getInstance().addMeetingCMD(new JupiterEventTagDO(null, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), sid, model, subType);

            EnterVideoWithSubTypeTask enterVideoWithSubTypeTask = new EnterVideoWithSubTypeTask(sid, model, subType, complete) {
                @Override
                protected void onSuccess(JSONObject response) {
                    // A true f means a room exists: the option, listeners and session are set up
                    // and the engine joins. The listener's onSuccess is called in both cases, so
                    // it has to read f itself to tell a join from a miss.
                    if (response.optBoolean("f")) {
                        if (null != wyavOption) {
                            mWYAVOption = wyavOption;
                        }

                        registerListeners();

                        setSessionValue(response, userInfo);

                        IWYAVTrackerManager.getInstance().enterExistVideoResult(mSession.getRoomId(), response.toString());
                        startSccEngine();
                    } else {
                        // When there is no room, the state goes back to idle, so a new call can
                        // start at once.
                        IWYAVTrackerManager.getInstance().enterExistVideoResult(response.toString());
                        changeStatus(CallStatus.eCallEnd);
                        changeStatus(CallStatus.eCallIdle);
                    }
                    if (complete != null) {
                        complete.onSuccess(response);
                    }
                }

                @Override
                protected void onException(Exception e) {
                    // A request exception resets the state and is passed on; no engine was created
                    // on this path, and exitVideo is not called.
                    IWYAVTrackerManager.getInstance().enterExistVideoResult(e.getMessage());
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);
                    if (complete != null) {
                        complete.onException(e);
                    }
                }
            };

            enterVideoWithSubTypeTask.execute();
            code = 0;
        } else {
            VideoLog.d(TAG_VIDEO_STATUS, " enterExistVideoBySubType mStatus===========>>" + mStatus + "<< wrong status");
            code = 1002;
        }

        return code;

    }

    /**
     * 通过subType加入已存在的音视频
     */
    @Override
    public int enterExistVideoBySubType(Activity activity, final WYAVOption wyavOption, String sid, String model, String subType, final WYAVEnterExistVideoUserInfo userInfo, final EnterVideoWithSubTypeTask.VideoEnterListener complete) {
        // Same flow as the overload above, with the activity handed to the task.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " enterExistVideoBySubType mStatus===========>>" + mStatus);

        int code;
        if (changeStatus(CallStatus.eCallEnter)) {
            IWYAVTrackerManager.getInstance().doEnterExistVideo(sid, model, subType);
            IJupiterTrackManager.getInstance().addMeetingCMD(new JupiterEventTagDO(null, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), sid, model, subType);

            new EnterVideoWithSubTypeTask(activity, sid, model, subType, complete) {
                @Override
                protected void onSuccess(JSONObject response) {
                    if (response.optBoolean("f")) {
                        if (null != wyavOption) {
                            mWYAVOption = wyavOption;
                        }

                        registerListeners();

                        setSessionValue(response, userInfo);

                        IWYAVTrackerManager.getInstance().enterExistVideoResult(mSession.getRoomId(), response.toString());
                        startSccEngine();
                    } else {
                        IWYAVTrackerManager.getInstance().enterExistVideoResult(response.toString());
                        changeStatus(CallStatus.eCallEnd);
                        changeStatus(CallStatus.eCallIdle);
                    }
                    if (complete != null) {
                        complete.onSuccess(response);
                    }
                }

                @Override
                protected void onException(Exception e) {
                    IWYAVTrackerManager.getInstance().enterExistVideoResult(e.getMessage());
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);
                    if (complete != null) {
                        complete.onException(e);
                    }
                }
            }.execute();
            code = 0;
        } else {
            VideoLog.d(TAG_VIDEO_STATUS, " enterExistVideoBySubType mStatus===========>>" + mStatus + "<< wrong status");
            code = 1002;
        }

        return code;
    }


    /**
     * 通过roomId加入已存在的音视频
     */
    @Override
    public int enterExistVideoByRoomId(final WYAVOption wyavOption, final long roomId, final EnterVideoWithRoomIDTask.VideoEnterListener complete) {

        // Joins a known room by id. Unlike the subType path there is no f check, so any successful
        // reply builds the session and starts the engine. Returns 0 when sent and 1002 when not
        // idle.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " enterExistVideoByRoomId mStatus===========>>" + mStatus);
        int code;
        if (changeStatus(CallStatus.eCallEnter)) {

            IWYAVTrackerManager.getInstance().doEnterExistVideo(roomId);
            // Here the room id is known in advance, so it is already attached to the start
            // tracking event.
            IJupiterTrackManager.getInstance().addMeetingCMD(new JupiterEventTagDO(roomId, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), roomId);

            new EnterVideoWithRoomIDTask(roomId, complete) {
                @Override
                protected void onSuccess(JSONObject response) {

                    if (null != wyavOption) {
                        mWYAVOption = wyavOption;
                    }

                    registerListeners();

                    // The cast selects the JSONObject and user-info overload. With null user info
                    // the local user has only the current user id and role slave.
                    setSessionValue(response, (WYAVEnterExistVideoUserInfo) null);
                    IWYAVTrackerManager.getInstance().enterExistVideoResult(mSession.getRoomId(), response.toString());
                    startSccEngine();

                    if (complete != null) {
                        complete.onSuccess(response);
                    }

                }

                @Override
                protected void onException(Exception e) {
                    // A failed request is tracked with the requested room id, since no session was
                    // built for it.
                    IWYAVTrackerManager.getInstance().enterExistVideoResult(roomId, e.getMessage());
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);
                    if (complete != null) {
                        complete.onException(e);
                    }
                }
            }.execute();
            code = 0;
        } else {
            VideoLog.d(TAG_VIDEO_STATUS, " enterExistVideoByRoomId mStatus===========>>" + mStatus + "<< wrong status");
            code = 1002;
        }


        return code;
    }

    @Override
    public int enterExistVideoByRoomId(Activity activity, final WYAVOption wyavOption, final long roomId, final EnterVideoWithRoomIDTask.VideoEnterListener complete) {
        // Same as the overload above, except that the task gets a new listener wrapping complete
        // and the start tracking event carries no room id.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " enterExistVideoByRoomId mStatus===========>>" + mStatus);
        int code;
        if (changeStatus(CallStatus.eCallEnter)) {

            IWYAVTrackerManager.getInstance().doEnterExistVideo(roomId);
            IJupiterTrackManager.getInstance().addMeetingCMD(new JupiterEventTagDO(null, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), roomId);

            new EnterVideoWithRoomIDTask(activity, roomId, new EnterVideoWithRoomIDTask.VideoEnterListener() {
                @Override
                public void onSuccess(JSONObject response) {

                    if (null != wyavOption) {
                        mWYAVOption = wyavOption;
                    }

                    registerListeners();

                    setSessionValue(response, (WYAVEnterExistVideoUserInfo) null);
                    IWYAVTrackerManager.getInstance().enterExistVideoResult(mSession.getRoomId(), response.toString());
                    startSccEngine();

                    if (complete != null) {
                        complete.onSuccess(response);
                    }
                }

                @Override
                public void onException(Exception e) {
                    IWYAVTrackerManager.getInstance().enterExistVideoResult(roomId, e.getMessage());
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);
                    if (complete != null) {
                        complete.onException(e);
                    }
                }
            }).execute();

            code = 0;
        } else {
            VideoLog.d(TAG_VIDEO_STATUS, " enterExistVideoByRoomId mStatus===========>>" + mStatus + "<< wrong status");
            code = 1002;
        }
        return code;
    }

    /*******************************************************************************************************************
     *
     * 对外接口
     *
     ******************************************************************************************************************/

    /**
     * 视频已接听
     */
    public int videoOnline() {
        // Marks an established call as live. Returns 1002 unless the state is eCallEstablish, 1001
        // without a session, else 0.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " videoOnline mStatus===========>>" + mStatus);

        int code;
        if (mStatus != CallStatus.eCallEstablish) {
            VideoLog.d(TAG_VIDEO_STATUS, " videoOnline mStatus===========>>" + mStatus + "<< wrong status");
            code = 1002;
        } else if (!checkSession()) {
            VideoLog.e("videoDebugInfo", "videoOnline音视频 状态异常");
            IWYAVTrackerManager.getInstance().specialException("videoOnline()", "session is null");
            code = 1001;
        } else {
            try {
                // The notice goes out as the current user id, a slash and resource, with the
                // action video. A failure is only logged and the silent-mode handling below still
                // runs.
                VideoPushManager.getInstance().videoMemberStatusNotice(mSession.getRoomId(), WDVideoHandlerManager.getInstance().getCurrentUserId() + "/" + resource, "video");
            } catch (Exception e) {
                VideoLog.d("videoDebugInfo", "videoOnline() ===> " + e.getMessage());
            }

            code = 0;
            // isSilence is cleared first because both bindLocalVideo and startAudio skip the
            // engine while it is true.
            if (null != mWYAVOption && mWYAVOption.isSilence) {
                this.resetWYAVOption();
                if (mSession.getChatType() == WYAVChatType.VIDEO) {
                    // Repeats the arguments saved by the earlier silent bindLocalVideo. If none
                    // was saved, the view is null and bindLocalVideo does nothing.
                    this.bindLocalVideo(mLocalVideoView, mLocalUserTBUid, mRenderMode);

                    // 隐藏背景图片
                    hideBackgroundView();

                } else {
                    // An audio call has no local view to bind, so only audio capture is started.
                    this.startAudio();
                }

                // Remote audio was not subscribed while the call was silent, so every engine uid
                // collected by onUserJoin is subscribed now.
                subscribeAllAudio();
            }


        }

        return code;
    }

    /**
     * 音频暂时静音或者开始
     */
    public int controlLocalAudio(boolean isOpen) {
        // Passes the open or mute choice to the bound service. Returns 1005 when the service has
        // not connected yet, otherwise 0.
        WYSccCalledCheckedManager.checkMainThread();
        int code;
        if (mMyBinder != null) {
            this.mMyBinder.controlLocalAudio(isOpen);
            code = 0;
        } else {
            VideoLog.d("videoDebugInfo", "controlLocalAudio ====> [isOpenAudio:" + isOpen + "] [mMyBinder 为空]");
            code = 1005;
        }
        return code;
    }


    public void startAudio() {
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " startAudio mStatus===========>>" + mStatus);
        // isMute is cleared before the engine check, so the choice also holds for a later
        // bindLocalVideo in a silent call.
        mWYAVOption.isMute = false;

        // Engine audio starts only outside silent mode, and the local participant is then marked
        // as sending audio. A session with a local user is needed.
        if (mSccEngine != null && mWYAVOption != null && !mWYAVOption.isSilence) {
            IWYAVTrackerManager.getInstance().startAudio(mSession.getRoomId());
            mSccEngine.startAudio();

            // Lookup is by engine uid, so the local participant is found only after onJoinRoom has
            // stored its tbUid.
            updateParticipantsAudio(mSession.getLocalUser().tbUid, true);
        }
    }

    /**
     * 暂停音频
     */
    public void stopAudio() {
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " stopAudio mStatus===========>>" + mStatus);
        // Muting is recorded and applied regardless of the silent flag, unlike startAudio.
        mWYAVOption.isMute = true;

        if (mSccEngine != null) {
            IWYAVTrackerManager.getInstance().stopAudio(mSession.getRoomId());
            mSccEngine.stopAudio();
            updateParticipantsAudio(mSession.getLocalUser().tbUid, false);
        }
    }

    /**
     * 本地视频绑定
     */
    public void bindLocalVideo(ViewGroup localVideoView, int uid, WYVideoRenderMode renderMode) {

        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " bindLocalVideo mStatus===========>>" + mStatus);

        // Nothing happens when the view or render mode is null.
        if (localVideoView != null) {
            if (null != renderMode) {
                VideoLog.d("videoDebugInfo", "bindLocalVideo ======> [mWYAVOption.isSilence:" + mWYAVOption.isSilence + "] " +
                        "[uid:" + uid + "] [renderMode:" + renderMode.getValue() + "]");
                // In a silent call the arguments are only stored for videoOnline. Otherwise the
                // mirror option, the canvas, video capture and, unless muted, audio are set up in
                // that order.
                if (null != mWYAVOption && !mWYAVOption.isSilence) {


                    // The preview mirror setting from the shared video config is sent as 1 or 0.
                    // Each engine result below is only logged, and none stops the following steps.
                    int updateResult = mSccEngine.setOption(2,
                            WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isPreviewMirrorDisplay ? 1 : 0);

                    // The canvas uses a black background and the source id video-default for the
                    // local camera.
                    int setUpVideoResult = mSccEngine.addOrUpdateVideoCanvas(localVideoView, uid, renderMode.getValue(), "#000000", "video-default");

                    // Capture starts with the local profile from the shared video config; the same
                    // profile is logged below.
                    int startVideoResult = mSccEngine.startVideo(WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().localVideoProfile);


                    // 非静音时才开启音频
                    int startAudioResult = !mWYAVOption.isMute ? mSccEngine.startAudio() : -1;


                    // startAudioResult is -1 when muted, because audio was not started; the other
                    // values are engine results.
                    VideoLog.d("videoDebugInfo", "bindLocalVideo ======> [setOptionResult:" + updateResult + "] [addOrUpdateVideoCanvasResult:"
                            + setUpVideoResult + "] [startVideoResult:" + startVideoResult + "] [startAudioResult:" + startAudioResult +
                            "][localVideoProfile:" + WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().localVideoProfile + "]");

                    // Lookup is by engine uid, so only a participant whose tbUid was filled in by
                    // onJoinRoom is marked as sending video.
                    updateParticipantsVideo(mSession.getLocalUser().tbUid, true);
                } else {
                    this.mLocalVideoView = localVideoView;
                    this.mLocalUserTBUid = uid;
                    this.mRenderMode = renderMode;
                }

            }
        }

    }

    @Override
    public void unbindLocalVideo(ViewGroup localVideoView) {
        // Stops capture and detaches the canvas, then marks the local participant's video as off.
        // The call state is not checked.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " unbindLocalVideo mStatus===========>>" + mStatus);

        this.mSccEngine.stopVideo();
        this.mSccEngine.removeVideoCanvas((ViewGroup) localVideoView);

        updateParticipantsVideo(mSession.getLocalUser().tbUid, false);

    }

    /**
     * 远端视频绑定
     */
    public void bindRemoteVideo(ViewGroup remoteVideo, int uid, String sourceId, WYVideoRenderMode renderMode) {

        // Attaches a canvas for the engine uid and source, then subscribes to that stream with the
        // configured subscribe profile. Results are only logged; unbindRemoteVideo with the same
        // uid and source undoes both steps.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " bindRemoteVideo mStatus===========>>" + mStatus);

        int addOrUpdateVideoCanvasResult = mSccEngine.addOrUpdateVideoCanvas(remoteVideo, uid, renderMode.getValue(), "#000000", sourceId);
        int subscribeVideoResult = mSccEngine.subscribeVideo(uid, WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().subscribeVideoProfile, sourceId);

        VideoLog.d("devlog", "addOrUpdateVideoCanvasResult ==>" + addOrUpdateVideoCanvasResult + "   " + "subscribeVideoResult ==>" + subscribeVideoResult);

    }

    @Override
    public void unbindRemoteVideo(ViewGroup remoteVideo, int uid, String sourceId) {
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " unbindRemoteVideo mStatus===========>>" + mStatus);

        // Unsubscribing comes before removing the canvas, the reverse of the order in
        // bindRemoteVideo.
        int cancelSubscribeVideoResult = mSccEngine.unsubscribeVideo(uid, sourceId);
        int removeVideoCanvasResult = this.mSccEngine.removeVideoCanvas((ViewGroup) remoteVideo);

        VideoLog.d("devlog", "unsubscribeVideoResult ==>" + cancelSubscribeVideoResult + "   " + "removeVideoCanvasResult ==>" + removeVideoCanvasResult);

    }


    /**
     * 切换前后摄像头
     */
    public int switchCamera() {
        // Allowed only in eCallEstablish, otherwise 1002. The engine's switch result is ignored
        // and 0 is returned.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " switchCamera mStatus===========>>" + mStatus);

        int code;
        if (mStatus != CallStatus.eCallEstablish) {
            VideoLog.d(TAG_VIDEO_STATUS, " switchCamera mStatus===========>>" + mStatus + "<<wrong status");
            code = 1002;
        } else {
            mSccEngine.switchVideoDevice();
            code = 0;
        }
        return code;
    }

    public int openLocalCamera(boolean isOpen) {
        // Needs an established call. The change is tracked and then handed to the service binder,
        // and 0 is returned even if the binder has not connected.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, " openLocalCamera mStatus===========>>" + mStatus);

        int code;
        if (mStatus != CallStatus.eCallEstablish) {
            VideoLog.d(TAG_VIDEO_STATUS, " openLocalCamera mStatus===========>>" + mStatus + "<<wrong status");
            code = 1002;
        } else {
            IWYAVTrackerManager.getInstance().operationLocalCamera(mSession.getRoomId(), isOpen);

            if (this.mMyBinder != null) {
                mMyBinder.controlLocalCamera(isOpen);
            }

            code = 0;
        }
        return code;


    }


    /**
     * 控制远端视频流
     */
    public int controlRemoteVideo(String uid, boolean open) {
        // Same pattern as openLocalCamera: an established call is required, the binder is
        // optional, and 0 is returned either way. The uid is passed to the binder unchanged.
        WYSccCalledCheckedManager.checkMainThread();


        VideoLog.d(TAG_VIDEO_STATUS, " controlRemoteVideo mStatus===========>>" + mStatus);

        int code;
        if (mStatus != CallStatus.eCallEstablish) {
            VideoLog.d(TAG_VIDEO_STATUS, " controlRemoteVideo mStatus===========>>" + mStatus + "<<wrong status");
            code = 1002;
        } else {
            if (this.mMyBinder != null) {
                mMyBinder.controlRemoteVideo(uid, open);
            }
            code = 0;
        }
        return code;
    }


    /**
     * 取得视频容器View
     */
    public WYSccVideoLayout getVideoView() {
        // When connected, refreshes the cached container from the binder; otherwise returns the
        // last cached value, which is null after destroyVideo.
        VideoLog.d(TAG_VIDEO_STATUS, " getVideoView mStatus===========>>" + mStatus);

        if (this.mMyBinder != null) {
            mVideoContainer = mMyBinder.getUserViewsContainer();
        }
        return mVideoContainer;
    }

    public int changeToFloatWindow(Intent service) {
        // The shorter overloads pass null for the custom view and the layout parameters.
        return this.changeToFloatWindow(service, null);
    }

    public int changeToFloatWindow(Intent service,View view) {
        return this.changeToFloatWindow(service , view , null);
    }

    public int changeToFloatWindow(Intent service,View view,WindowManager.LayoutParams params) {
        // Returns 1001 only when no session exists. With a session it tracks the change and
        // returns 0 whether or not the binder is there to show the window.
        int code = 0;
        VideoLog.d(TAG_VIDEO_STATUS, " changeToFloatWindow mStatus===========>>" + mStatus);
        if (mSession == null) {
            code = 1001;
        } else {
            IWYAVTrackerManager.getInstance().changeToFloatWindow(mSession.getRoomId());
            if (this.mMyBinder != null) {
                this.mMyBinder.showFloatWindow(service,view,params);
            }
        }

        return code;
    }

    public int replaceToFloatWindow(View custom){
        // Swaps the floating window content when the binder is connected, and returns 0 in every
        // case.
        VideoLog.d(TAG_VIDEO_STATUS, " replaceToFloatWindow mStatus===========>>" + mStatus);
        if (this.mMyBinder != null) {
            this.mMyBinder.replaceFloatWindow(custom);
        }
        return 0;
    }


    /*******************************************************************************************************************
     * 事件驱动,推送过来的 push 以及 控制提示
     ******************************************************************************************************************/

    /**
     * 邀请视频消息推送
     */
    @Override
    public void invitationVideo(VideoPagePopNotify notify) {
        // Incoming invitation push: builds the session as the invitee and binds the service, but
        // leaves the state idle so that accept can still move it to eCallIncoming.
        IWYAVTrackerManager.getInstance().videoInvitationInit(notify.roomId);

        this.setSessionValue(notify);
    }

    /**
     * 进入视频消息推送
     */
    @Override
    public void enterVideo(VideoEntryNotify notify) {
        // Push that reaches the sponsor once the other side is ready. Tracking always runs, with
        // both the session's room id and the pushed one.
        IWYAVTrackerManager.getInstance().enterVideo(mSession.getRoomId(), notify.roomId, notify.provider, notify.enterInfo, notify.initInfo, notify.model);

        // Only a push for the current room stores the room key from the push and starts the
        // engine; a push for another room is ignored.
        if (mSession.getRoomId() == notify.roomId) {
            WYSccToastUtils.showShort(mContext, "两边都准备进视频");
            this.setRoomKey(notify);
            this.startSccEngine();
        }
    }

    /**
     * 关闭
     */
    @Override
    public void closeInvitation(VideoOpsNotify notify) {

        // close_r_invote is tracked as a user cancel and every other action as a refusal.
        if (TextUtils.equals("close_r_invote", notify.action)) {
            IWYAVTrackerManager.getInstance().userCanceledInvitation(mSession.getRoomId(), notify.roomId, notify.msg, notify.action);
        } else {
            IWYAVTrackerManager.getInstance().userRefusedInvitation(mSession.getRoomId(), notify.roomId, notify.msg, notify.action);
        }


        // Only a push for the current room ends the call. close_r_invote maps to EMOTECANCEL and
        // close_s_invote to REMOTEREFUSE, and any other action keeps the previous end reason.
        if (mSession.getRoomId() == notify.roomId) {

            String action = notify.action;
            if ("close_r_invote".equals(action)) {
                mSession.setEndReason(WYAVChatEndReason.EMOTECANCEL);
            } else if ("close_s_invote".equals(action)) {
                mSession.setEndReason(WYAVChatEndReason.REMOTEREFUSE);
            }


            mSession.setEndReasonMsg(notify.msg);
            // Delegates are notified before exitVideo and the state reset.
            WYAVChatEngineHelper.getInstance().notifyCloseInvitation(mSession);

            exitVideo();
            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
        }
    }

    /**
     * 对方发起挂断
     */
    public void closeVideo(VideoCloseNotify notify) {
        // The other side hung up. A notice for another room is only tracked.
        IWYAVTrackerManager.getInstance().closeVideo(mSession.getRoomId(), notify.roomId, notify.msg);

        if (mSession.getRoomId() == notify.roomId) {

            IJupiterTrackManager.getInstance().signOutMeetingCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), notify.msg);

            try {
                // The sys_close hang-up is sent back with the received message, and a failure is
                // printed and ignored.
                VideoPushManager.getInstance().hangUpVideo(mSession.getRoomId(), "sys_close", notify.msg, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mSession.setEndReason(WYAVChatEndReason.REMOTEHANGUP);
            // The end message comes from the notice's notes, while msg goes to tracking and the
            // push.
            mSession.setEndReasonMsg(notify.notes);
            WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);

            exitVideo();
            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);

        }
    }

    /**
     * 拒绝邀请
     */
    @Override
    public void refuseInvitation(VideoRefuseNotify notify) {
        // One invitee declined. The refusal is tracked for any room; only a matching room changes
        // the session.
        IWYAVTrackerManager.getInstance().refuseInvitation(mSession.getRoomId(), notify.roomId, notify.jid, notify.msg);

        if (notify.roomId == mSession.getRoomId()) {
            ArrayList<WYAVUserInfo> userInfoArrayList = mSession.getInviteUserList();
            // LEAVED removes the user from the participant list instead of storing a status.
            updateParticipantsStatus(notify.jid, WYAVUserStatus.LEAVED);

            // With an empty or missing invite list nothing more happens, and the end check below
            // is skipped as well.
            if (userInfoArrayList != null && userInfoArrayList.size() > 0) {
                Iterator<WYAVUserInfo> it = userInfoArrayList.iterator();
                // The explicit Iterator allows removal while looping; removing from the list
                // inside a for-each would throw ConcurrentModificationException. Each invitee
                // entry with the refusing uid is removed and reported.
                while (it.hasNext()) {
                    WYAVUserInfo user = it.next();
                    if (TextUtils.equals(notify.jid, user.uid)) {
                        it.remove();
                        WYAVChatEngineHelper.getInstance().notifyUserRefusedInvitation(user, notify.msg);
                    }
                }

                // 只剩自己时结束
                if (mSession.getParticipantsList().size() <= 1) {
                    // Example: a sponsor with two invitees has three participants. The first
                    // refusal leaves two and the call goes on; the second leaves one and the call
                    // ends with REMOTEREFUSE.
                    mSession.setEndReason(WYAVChatEndReason.REMOTEREFUSE);
                    mSession.setEndReasonMsg(notify.msg);

                    WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);

                    exitVideo();
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);
                }
            }
        }
    }

    /**
     * 医生40s未入会超时
     */
    @Override
    public void onDoctorTimeOut() {
        // Called by the wait watcher that onJoinRoom starts and onUserJoin stops, when no one else
        // joined in time. A close hang-up push is sent, DOCTORJOINEDTIMEOUT is recorded and the
        // call is torn down.
        WYSccCalledCheckedManager.checkMainThread();

        IWYAVTrackerManager.getInstance().doctorJoinedTimeOut(mSession.getRoomId(), "close");

        IJupiterTrackManager.getInstance().signOutMeetingCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "自己加会成功,医生40s 超时入会");
        try {
            // A push failure is printed only, so the local end still happens.
            VideoPushManager.getInstance().hangUpVideo(mSession.getRoomId(), "close", "自己加会成功,医生40s 超时入会", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSession.setEndReason(WYAVChatEndReason.DOCTORJOINEDTIMEOUT);
        mSession.setEndReasonMsg("自己加会成功,医生40s 超时入会");
        WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
        exitVideo();
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
    }

    /**
     * 系统来电停止
     */
    public void systemPhoneEnd() {

    }

    /**
     * 系统来电响铃
     */
    @Override
    public void systemPhoneRing() {
        // A ringing phone call ends the video call. A tel_close push is sent, the end reason
        // becomes TELHANGUP, and delegates get notifySystemPhoneRing rather than notifyCloseVideo
        // before teardown.
        WYSccCalledCheckedManager.checkMainThread();

        IWYAVTrackerManager.getInstance().systemPhoneRing(mSession.getRoomId(), "tel_close");

        IJupiterTrackManager.getInstance().signOutMeetingCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "手机来电挂断视频");
        try {
            VideoPushManager.getInstance().hangUpVideo(mSession.getRoomId(), "tel_close", "手机来电挂断视频", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSession.setEndReason(WYAVChatEndReason.TELHANGUP);
        mSession.setEndReasonMsg("手机通话中，视频中断");
        WYAVChatEngineHelper.getInstance().notifySystemPhoneRing(mSession);

        exitVideo();
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
    }

    /**
     * 系统来电开始(暂时不用)
     */
    public void systemPhoneStart() {

    }

    /**
     * 本地网络差，通知上层
     */
    @Override
    public void onBadNetQuality() {
        // The quality watcher calls this after the local low-quality timer started in
        // onNetworkQuality runs out. It only forwards to the delegates and leaves the call alone.
        VideoLog.i("videoDebugInfo", "onBadNetQuality enter...");
        WYAVChatEngineHelper.getInstance().notifyOnLocalNetQualityBad();
    }

    /**
     * 通知上层需要关闭摄像头
     */
    @Override
    public void onCloseCamera() {
        // Forwarded to the app as a request to close the camera; the camera itself is not closed
        // here.
        VideoLog.i("videoDebugInfo", "onCloseCamera enter...");
        WYAVChatEngineHelper.getInstance().notifyDidNeedCloseCamera();
    }

    @Override
    public void onRemoteBadNet() {
        VideoLog.i("videoDebugInfo", "onRemoteBadNet enter...");

        WYAVChatEngineHelper.getInstance().notifyOnRemoteNetQualityBad();
    }

    /**
     * EChat断开
     */
    @Override
    public void closeVideoByEChat() {
        // Lost server connection: the end reason becomes NETDISCONNECT, delegates are notified and
        // the call is torn down. Unlike the other end paths, no push is sent.
        WYSccCalledCheckedManager.checkMainThread();

        mSession.setEndReason(WYAVChatEndReason.NETDISCONNECT);
        mSession.setEndReasonMsg("与服务器的连接断开");

        IWYAVTrackerManager.getInstance().echatDisconnect(mSession.getRoomId());

        WYAVChatEngineHelper.getInstance().notifyCloseVideoByEChat(mSession);
        exitVideo();
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
    }

    /**
     * 订阅全部音频流
     */
    private void subscribeAllAudio() {
        // Loops over a copy, so changes to the session's map during the loop do not affect it.
        // Each engine uid recorded by onUserJoin is subscribed.
        Map<Integer, WYAVUserInfo> otherUidMap = new HashMap<>(mSession.getOtherUidMap());
        for (Map.Entry<Integer, WYAVUserInfo> item : otherUidMap.entrySet()) {
            if (item != null) {
                this.mSccEngine.subscribeAudio(item.getKey());
            }
        }
    }


    /**
     * 挂断
     */
    private int hangup(WYAVChatHangupReason reason, String msg) {

        // Notifies the other side only; it neither leaves the engine nor changes the state, so
        // callers follow it with exitVideo and the reset.
        int code;

        IWYAVTrackerManager.getInstance().doHangup(mSession.getRoomId(), "close", "[" + reason.toString() + "] [" + msg + "]");
        IJupiterTrackManager.getInstance().signOutMeetingCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "close");
        // Example: a join failure with result 5 is sent as the ERR_JOIN_ROOM text followed by
        // :(5); an empty msg leaves just the reason text.
        String errMessage = reason.toString();
        if (!TextUtils.isEmpty(msg)) {
            errMessage += ":(" + msg + ")";
        }
        // 通知对方
        try {
            // A push failure is tracked a second time with the exception text in place of msg and
            // then swallowed.
            VideoPushManager.getInstance().hangUpVideo(mSession.getRoomId(), "close", errMessage, null);
        } catch (Exception e) {
            e.printStackTrace();
            IWYAVTrackerManager.getInstance().doHangup(mSession.getRoomId(), "close", "[" + reason.toString() + "] [" + e.getMessage() + "]");
        }

        code = 0;

        return code;
    }

    /**
     * 退出当前Chat
     */
    private void exitVideo() {

        // leaveResult stays -1 if there is no engine reference, and that value forces an immediate
        // destroyVideo below.
        int leaveResult = -1;

        if (mSccEngine != null) {
            // With the config's isDebug flag set, any audio dump is stopped first. stopAudioDump
            // acts only while the state is still eCallEstablish, which holds because every caller
            // changes the state after exitVideo.
            if(WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isDebug) {
                stopAudioDump();
            }
            leaveResult = mSccEngine.leaveRoom();
        }

        // Tracking uses the session's end message, so paths that set an end reason do so before
        // calling exitVideo.
        if (this.mSession != null) {
            IWYAVTrackerManager.getInstance().doSelfLeaveRoom(mSession.getRoomId(), leaveResult);
            IJupiterTrackManager.getInstance().callTQCloseVideo(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), leaveResult, mSession.getEndReasonMsg());
        }

        // 离开失败或未收到入会回调时直接销毁，否则等待 onLeaveRoom 回调
        if (leaveResult != 0 || !mIsOnJoinRoomCallBack) {
            // Example: a cancel before any join callback has mIsOnJoinRoomCallBack false, so
            // destroyVideo runs here even if leaveRoom returned 0; after a successful join with
            // leave result 0 it is left to onLeaveRoom.
            destroyVideo();
        }

        VideoLog.d("videoDebugInfo", "exitVideo ====> end...  [mIsOnJoinRoomCallBack : " + mIsOnJoinRoomCallBack + "] [leaveResult :" + leaveResult + "]");

    }

    /**
     * 销毁音视频引擎，清除相关数据
     */
    private void destroyVideo() {
        // Final teardown, shared by exitVideo and onLeaveRoom. The per-call flags return to their
        // start values for the next call, while the session object itself is kept.
        VideoLog.d("videoDebugInfo", "destroyVideo ====> [mSccEngine " + (null == mSccEngine ? "为空" : "不为空")
                + "]  [mSession " + (null == mSession ? "为空" : "不为空") + "]");

        int destroyResult = -1;

        if (this.mSccEngine != null) {
            // The handler and stats observer are detached before destroy, so no further engine
            // callbacks reach this object for the call being torn down.
            mSccEngine.setEngineHandler(null);
            mSccEngine.setStatsObserver(null);
            destroyResult = mSccEngine.destroy();
            VideoLog.d("videoDebugInfo", "destroyVideo ====> mSccEngine.destroy()  [destroyResult : " + destroyResult + "]");
        }

        if (this.mSession != null) {
            // destroyEngine checks this flag to allow destroying the engine before the state
            // reaches idle.
            this.mSession.setVideoDestory(true);
        }

        // Tracking events collected during the call are flushed here.
        IJupiterTrackManager.getInstance().commitToServer();

        // 信令层先取消注册
        unRegisterListeners();

        // Service resources are released through the binder when it has connected; the service
        // binding itself is not undone here.
        if (this.mMyBinder != null) {
            mMyBinder.releaseResource();
        }
        if (null != mVideoContainer) {
            mVideoContainer = null;
        }

        // Only isSilence is reset; isMute and the rest of the option keep their values.
        if (null != mWYAVOption) {
            mWYAVOption.isSilence = false;
        }

        // 恢复初始值
        mIsOnJoinRoomCallBack = false;

        // The next call records its start time again on its first onUserJoin.
        mIsStartChronometerTime = true;

        VideoLog.d("videoDebugInfo", "destroyVideo ====> mSccEngine.destroy() 数据重置结束---------------");

    }


    /*******************************************************************************************************************
     *
     * 初始化会话
     *
     ******************************************************************************************************************/

    /**
     * 设置房间key
     */
    private void setRoomKey(final VideoEntryNotify notify) {
        // Used by the enterVideo push. A null notice leaves the key unchanged.
        if (null != notify) {
            this.mSession.setRoomKey(notify.enterInfo);
        }
    }

    /**
     * Parses the accept reply as a VideoEntryNotify to get enterInfo. A JSONException is printed
     * and the key is left as it was.
     */
    private void setRoomKey(final JSONObject obj) {
        VideoEntryNotify notify = new VideoEntryNotify();
        try {
            notify.parse(obj.toString());

            this.mSession.setRoomKey(notify.enterInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据邀请推送设置视频会话
     */
    private void setSessionValue(VideoPagePopNotify notify) {
        // Invitee view of a pushed invitation. The service is bound last, so a JSONException while
        // parsing serverConfig leaves a partly filled session and no service binding.
        this.mSession = new WYAVChatSession();
        if (null != notify) {
            try {
                // The room id is also handed to VideoPushManager, so its later pushes concern this
                // room.
                VideoPushManager.getInstance().setVideoRoomId(notify.roomId);
                mSession.setRoomId(notify.roomId);
                mSession.setProvider(notify.provider);
                // Only a model equal to the VIDEO value gives a video call; every other model,
                // including null, gives audio.
                mSession.setChatType(TextUtils.equals(notify.model, WYAVChatType.VIDEO.getValue()) ? WYAVChatType.VIDEO : WYAVChatType.AUDIO);
                mSession.setBizId(notify.bizId);
                mSession.setBizType(notify.bizType);

                // sid 取 "/" 前的部分
                String[] sids = notify.sid.split("/");
                // Example: a sid of u1/x stores u1. A sid without a slash yields one element, the
                // whole string.
                if (sids.length > 0) {
                    mSession.setReseiveId(sids[0]);
                }

                // 参数配置
                String serverConfig = notify.serverConfig;
                // The server config is stored in the session; joinRoom later reads
                // serverTranscoding from it and startRecord reads record.
                JSONObject serverConfigJObj = new JSONObject(serverConfig);
                WYAVServerConfig wyavServerConfig = new WYAVServerConfig();
                wyavServerConfig = wyavServerConfig.parseFromJSON(serverConfigJObj);
                mSession.setServerConfig(wyavServerConfig);

                List<WYAVUserInfo> mUserList = notify.memberInfos;
                // 单人视频
                if (notify.roomType.equals(WYAVChatRoomType.P2P.getValue())) {
                    // In P2P the master member is the remote user and each other member is
                    // assigned to the local user in turn, so with more than two members the last
                    // non-master one wins.
                    mSession.setRoomType(WYAVChatRoomType.P2P);

                    if (mUserList != null) {
                        for (WYAVUserInfo userInfo : mUserList) {
                            if ("master".equals(userInfo.role)) {
                                mSession.setRemoteUser(userInfo);
                            } else {
                                mSession.setLocalUser(userInfo);
                            }
                        }
                        // The participant list is a copy of the pushed members, so later removals
                        // do not change notify.memberInfos.
                        mSession.setParticipantsList(new ArrayList<>(mUserList));
                    }

                } else if (notify.roomType.equals(WYAVChatRoomType.MULTI.getValue())) {
                    // In MULTI the master is the sponsor, the member whose uid equals the current
                    // user is local, and every remaining member goes to the invite list.
                    mSession.setRoomType(WYAVChatRoomType.MULTI);

                    if (mUserList != null) {
                        ArrayList<WYAVUserInfo> inviteUserlist = new ArrayList<>();
                        for (WYAVUserInfo userInfo : mUserList) {
                            if ("master".equals(userInfo.role)) {
                                mSession.setSponsor(userInfo);
                            } else {
                                if (TextUtils.equals(WDVideoHandlerManager.getInstance().getCurrentUserId(), userInfo.uid)) {
                                    mSession.setLocalUser(userInfo);
                                } else {
                                    inviteUserlist.add(userInfo);
                                }
                            }
                        }
                        mSession.setInviteUserList(inviteUserlist);
                        mSession.setParticipantsList(new ArrayList<>(mUserList));
                    }
                }

                startService();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 根据发起邀请的返回设置视频会话
     */
    private void setSessionValue(JSONObject response, WYAVChatType type, String reseiveId) {
        // Sponsor view of an invitation reply. The room key is set here from the reply's
        // enterInfo, and enterVideo may later replace it with the key from the push.
        this.mSession = new WYAVChatSession();
        try {
            VideoInfoNotify notify = new VideoInfoNotify();
            notify.parse(response.toString());
            VideoPushManager.getInstance().setVideoRoomId(notify.roomId);
            this.mSession.setRoomId(notify.roomId);
            this.mSession.setRoomKey(notify.enterInfo);
            this.mSession.setBizType(notify.bizType);
            // The receiver id comes from the caller, not from the reply.
            this.mSession.setReseiveId(reseiveId);
            this.mSession.setChatType(type);

            // 参数配置
            String configParams = notify.serverConfig;
            JSONObject configParamJObj = new JSONObject(configParams);
            WYAVServerConfig wyavServerConfig = new WYAVServerConfig();
            wyavServerConfig = wyavServerConfig.parseFromJSON(configParamJObj);
            mSession.setServerConfig(wyavServerConfig);

            List<WYAVUserInfo> mUserList = notify.memberInfos;
            // 单人视频
            if (notify.roomType.equals(WYAVChatRoomType.P2P.getValue())) {
                this.mSession.setRoomType(WYAVChatRoomType.P2P);

                if (mUserList != null) {
                    for (WYAVUserInfo userInfo : mUserList) {
                        // Here the master member is this user, so it becomes the local user. In
                        // P2P every other member becomes the remote user, with the last one kept
                        // when there are several.
                        if ("master".equals(userInfo.role)) {
                            mSession.setLocalUser(userInfo);
                        } else {
                            mSession.setRemoteUser(userInfo);
                        }
                    }
                    mSession.setParticipantsList(new ArrayList<>(mUserList));
                }

            } else if (notify.roomType.equals(WYAVChatRoomType.MULTI.getValue())) {
                this.mSession.setRoomType(WYAVChatRoomType.MULTI);

                if (mUserList != null) {
                    ArrayList<WYAVUserInfo> inviteUserList = new ArrayList<WYAVUserInfo>();
                    for (WYAVUserInfo userInfo : mUserList) {
                        if ("master".equals(userInfo.role)) {
                            // In MULTI the sponsor and the local user are the same object, and
                            // every non-master member is invited.
                            mSession.setLocalUser(userInfo);
                            mSession.setSponsor(userInfo);
                        } else {
                            inviteUserList.add(userInfo);
                        }
                    }

                    mSession.setInviteUserList(inviteUserList);
                    mSession.setParticipantsList(new ArrayList<>(mUserList));
                }
            }

            // Binding here lets the service connect while the other side is still answering.
            startService();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void setSessionValue(JSONObject response, WYAVEnterExistVideoUserInfo userInfo) {
        // Session for joining an existing call. Room data comes from the reply, and the local user
        // is built here.
        this.mSession = new WYAVChatSession();

        try {
            VideoEntryNotify notify = new VideoEntryNotify();
            // A JSONException from parsing the reply or its serverConfig skips everything after
            // it, including the local user and startService.
            notify.parseJSONObject(response);
            if (null != notify) {
                VideoPushManager.getInstance().setVideoRoomId(notify.roomId);
                mSession.setRoomId(notify.roomId);
                mSession.setRoomKey(notify.enterInfo);
                mSession.setProvider(notify.provider);
                mSession.setChatType(TextUtils.equals(notify.model, WYAVChatType.VIDEO.getValue()) ? WYAVChatType.VIDEO : WYAVChatType.AUDIO);

                // 参数配置
                String serverConfig = notify.serverConfig;
                JSONObject serverConfigJObj = new JSONObject(serverConfig);
                WYAVServerConfig wyavServerConfig = new WYAVServerConfig();
                wyavServerConfig = wyavServerConfig.parseFromJSON(serverConfigJObj);
                mSession.setServerConfig(wyavServerConfig);


            }

            WYAVUserInfo user = new WYAVUserInfo();
            // The local user is created from the current user id with role slave, plus any
            // non-empty name and photo given by the caller.
            user.uid = WDVideoHandlerManager.getInstance().getCurrentUserId();
            user.role = "slave";
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.name)) {
                    user.name = userInfo.name;
                }
                if (!TextUtils.isEmpty(userInfo.photo)) {
                    user.photo = userInfo.photo;
                }
            }

            mSession.setLocalUser(user);
            // Room type is always MULTI, and the participant list starts with just the local user.
            mSession.setRoomType(WYAVChatRoomType.MULTI);


            ArrayList<WYAVUserInfo> mUserList = new ArrayList<>();
            mUserList.add(user);
            mSession.setParticipantsList(mUserList);

            startService();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动音视频引擎
     */
    private void startSccEngine() {
        // Creates the engine with appKey. On an accepted result it attaches the event handler,
        // record handler and stats observer before joinRoom, because the join result is delivered
        // through onJoinRoom on that handler.
        int createResult = mSccEngine.create(mContext, appKey);
        // The create result is tracked before the check below, so refused creates are also
        // recorded.
        IWYAVTrackerManager.getInstance().createEngine(mSession.getRoomId(), createResult, appKey);
        IJupiterTrackManager.getInstance().callTQCreateVideo(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), createResult, appKey);

        // Only create results 0 and 8 continue. Any other result attaches no handler and does not
        // join; it hangs up, tears down, resets the call state and reports the failure.
        if (createResult == 0 || createResult == 8) {

            // The thread name is logged because the handler is attached on the caller's thread;
            // the public entry points check for the main thread.
            VideoLog.d("videoDebugInfo", "startSccEngine() ====> setEngineHandler  [Thread Name :" + Thread.currentThread().getName() + "]");

            int setEngineHandlerResult = mSccEngine.setEngineHandler(new ISccEngineEvHandler() {
                @Override
                public void onJoinRoom(long roomId, int tbUid, int result) {
                    super.onJoinRoom(roomId, tbUid, result);
                    // Set before the result check, so that exitVideo on either branch below waits
                    // for onLeaveRoom when the leave succeeds.
                    mIsOnJoinRoomCallBack = true;
                    VideoLog.d("videoDebugInfo", "onJoinRoom =====> [roomId: " + roomId + "] [tbUid: " + tbUid + "] [result: " + result + "]");
                    IWYAVTrackerManager.getInstance().onSelfJoinResult(mSession.getRoomId(), roomId, tbUid, "[result : " + result + "] [mIsOnJoinRoomCallBack : " + mIsOnJoinRoomCallBack + "]");

                    if (result != 0) {

                        // A non-zero join result hangs up with ERR_JOIN_ROOM and that result as
                        // message, tears down, and reports the result to delegates.
                        hangup(WYAVChatHangupReason.ERR_JOIN_ROOM, String.valueOf(result));
                        exitVideo();
                        changeStatus(CallStatus.eCallEnd);
                        changeStatus(CallStatus.eCallIdle);

                        WYAVChatEngineHelper.getInstance().notifyChatConnectFailed(result);

                    } else {
                        // eCallEstablish is allowed from eCallIncoming, eCallEnter and eCallWait.
                        // If the state does not allow it, for example when already established or
                        // idle, the else branch ends the call with STATUSERROR.
                        if (changeStatus(CallStatus.eCallEstablish)) {

                            //启动连接超时倒计时
                            WYSccWaitDoctorJoinedWatcher.getInstance().startWaitTimeoutGoing();

                            // The enter notice uses the current user id, a slash and resource. A
                            // failure is ignored silently, so the rest of the join still
                            // completes.
                            try {
                                VideoPushManager.getInstance().videoMemberStatusNotice(mSession.getRoomId(), WDVideoHandlerManager.getInstance().getCurrentUserId() + "/" + resource, "enter");
                            } catch (Exception e) {

                            }
                            // Server recording starts only once the join succeeds, and only when
                            // the server config's record field is 1.
                            startRecord();

                            // The engine uid is stored on the local participant first, so later
                            // lookups by engine uid, such as updateParticipantsAudio and
                            // updateParticipantsVideo, find the local user.
                            updateParticipantsTbUid(tbUid, mSession.getLocalUser().uid);
                            updateParticipantsStatus(mSession.getLocalUser().uid, WYAVUserStatus.JOINED);

                            // Delegates learn the local engine uid with the connected event, for
                            // use in calls such as bindLocalVideo.
                            WYAVChatEngineHelper.getInstance().notifyChatConnected(tbUid);
                        } else {
                            // The end reason is set before notifyCloseVideo so that delegates see
                            // STATUSERROR; the hang-up message includes the state that was found.
                            mSession.setEndReason(WYAVChatEndReason.STATUSERROR);
                            mSession.setEndReasonMsg(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS.toString());
                            WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
                            hangup(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS, "当前状态为:" + mStatus);
                            exitVideo();
                            changeStatus(CallStatus.eCallEnd);
                            changeStatus(CallStatus.eCallIdle);
                        }
                    }
                }

                @Override
                public void onUserJoin(int tbUid, String userDisplayName, String data) {
                    super.onUserJoin(tbUid, userDisplayName, data);
                    VideoLog.d("videoDebugInfo", "onUserJoin =====> [tbUid: " + tbUid + "] [userDisplayName: " + userDisplayName + "] [userData: " + data + "]");

                    // 首个用户入会时开始计时
                    if (mIsStartChronometerTime) {
                        mIsStartChronometerTime = false;
                        // The start time is taken from the first remote join, not from the local
                        // join.
                        mSession.setChroVoiceTime(System.currentTimeMillis());
                    }
                    IWYAVTrackerManager.getInstance().onUserJoined(mSession.getRoomId(), tbUid, userDisplayName, data);


                    // Starts as an empty user, so a missing or unparsable data string still yields
                    // an object. data has the same JSON form that joinRoom sends as user data.
                    WYAVUserInfo userInfo = new WYAVUserInfo();
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            userInfo = new WYAVUserInfo().parseFromJSON(new JSONObject(data));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A remote join ends the wait countdown started in onJoinRoom, so
                    // onDoctorTimeOut does not fire.
                    WYSccWaitDoctorJoinedWatcher.getInstance().stopWaitTimeoutGoing();

                    try {
                        // The enter notice is sent for the joining user's app uid; a failure is
                        // only logged.
                        VideoPushManager.getInstance().videoMemberStatusNotice(mSession.getRoomId(), userInfo.uid, "enter");
                    } catch (Exception e) {
                        VideoLog.e("videoDebugInfo", e.getMessage());
                    }


                    VideoLog.d("videoDebugInfo", "onUserJoin =====> userInfo == " + (userInfo == null ? "null --> userData ==" + data : userInfo.toJSON().toString()));

                    // The map is keyed by engine uid; it drives subscribeAllAudio and the user
                    // lookups in the video and audio callbacks.
                    mSession.getOtherUidMap().put(tbUid, userInfo);
                    // Every participant with the same app uid gets this engine uid; if none
                    // matches, the user is appended, as for members joining an existing call.
                    updateParticipantsMember(tbUid, userInfo);

                    if (userInfo != null) {
                        updateParticipantsStatus(userInfo.uid, WYAVUserStatus.JOINED);
                    }

                    WYAVChatEngineHelper.getInstance().notifyUserJoined(tbUid, userDisplayName, userInfo);

                }

                @Override
                public void onUserVideoStart(int tbUid, String userId) {
                    super.onUserVideoStart(tbUid, userId);
                    VideoLog.d("videoDebugInfo", "onUserVideoStart =====> [tbUid: " + tbUid + "] [sourceID: " + userId + "]");

                    // A uid not seen in onUserJoin gives a null user, which is still passed to
                    // delegates. The participant with that engine uid is updated as well.
                    WYAVUserInfo userInfo = mSession.getOtherUidMap().get(tbUid);
                    if (userInfo != null) {
                        userInfo.isVideoStart = true;
                    }

                    updateParticipantsVideo(tbUid, true);

                    WYAVChatEngineHelper.getInstance().notifyUserVideoStart(tbUid, userId, userInfo);

                    VideoLog.d("videoDebugInfo", "onUserVideoStart =====> userInfo == " + (userInfo == null ? "null " : userInfo.toJSON().toString()));

                    IWYAVTrackerManager.getInstance().onUserVideoStart(mSession.getRoomId(), tbUid, userId);

                }

                @Override
                public void onUserVideoStop(int tbUid, String userId) {
                    super.onUserVideoStop(tbUid, userId);
                    VideoLog.d("videoDebugInfo", "onUserVideoStop =====> [tbUid: " + tbUid + "] [sourceID: " + userId + "]");

                    WYAVUserInfo userInfo = mSession.getOtherUidMap().get(tbUid);
                    if (userInfo != null) {
                        // Same pair of updates as onUserVideoStart, with the flag cleared.
                        userInfo.isVideoStart = false;
                    }


                    updateParticipantsVideo(tbUid, false);

                    WYAVChatEngineHelper.getInstance().notifyUserVideoStop(tbUid, userId, userInfo);

                    VideoLog.d("videoDebugInfo", "onUserVideoStop =====> userInfo == " + (userInfo == null ? "null " : userInfo.toJSON().toString()));

                    IWYAVTrackerManager.getInstance().onUserVideoStop(mSession.getRoomId(), tbUid, userId);


                }

                @Override
                public void onPlaybackVolumeIndication(int volume) {
                    super.onPlaybackVolumeIndication(volume);
                    VideoLog.d("videoDebugInfo", "onPlaybackVolumeIndication ====> [volume: " + volume + "]");
                    // Local playback and record volumes are passed straight to delegates with no
                    // state kept here.
                    WYAVChatEngineHelper.getInstance().notifyLocalAudioPlayVolume(volume);
                }

                @Override
                public void onRecordVolumeIndication(int volume) {
                    super.onRecordVolumeIndication(volume);
                    VideoLog.d("videoDebugInfo", "onRecordVolumeIndication ====> [volume: " + volume + "]");
                    WYAVChatEngineHelper.getInstance().notifyLocalRecordVolume(volume);
                }

                @Override
                public void onUserAudioVolumeIndication(int tbUid, int volume) {
                    super.onUserAudioVolumeIndication(tbUid, volume);
                    VideoLog.d("videoDebugInfo", "onUserAudioVolumeIndication ====> [tbUid: " + tbUid + "] [volume: " + volume + "]");

                    VideoLog.d("videoDebugInfo", "onUserVideoStart =====> userInfo == " + (mSession.getOtherUidMap().get(tbUid) == null ? "null " : mSession.getOtherUidMap().get(tbUid).toJSON().toString()));

                    // The user can be null for an engine uid not yet seen in onUserJoin.
                    WYAVChatEngineHelper.getInstance().notifyUserAudioVolume(volume, tbUid, mSession.getOtherUidMap().get(tbUid));
                }

                @Override
                public void onUserAudioStart(int tbUid) {
                    super.onUserAudioStart(tbUid);
                    VideoLog.d("videoDebugInfo", "onUserAudioStart =====> [tbUid: " + tbUid + "]");

                    // In a silent call remote audio is not subscribed here; videoOnline later
                    // subscribes everyone through subscribeAllAudio.
                    if (null != mWYAVOption && !mWYAVOption.isSilence) {
                        mSccEngine.subscribeAudio(tbUid);
                    }


                    WYAVUserInfo userInfo = mSession.getOtherUidMap().get(tbUid);
                    if (null != userInfo) {
                        userInfo.isAudioStart = true;
                    }
                    VideoLog.d("videoDebugInfo", "onUserAudioStart =====> userInfo == " + (null == userInfo ? "null " : userInfo.toJSON().toString()));

                    updateParticipantsAudio(tbUid, true);
                    WYAVChatEngineHelper.getInstance().notifyUserAudioStart(tbUid, userInfo);

                }

                @Override
                public void onUserAudioStop(int tbUid) {
                    super.onUserAudioStop(tbUid);
                    VideoLog.d("videoDebugInfo", "onUserAudioStop =====> [tbUid: " + tbUid + "]");
                    // Unsubscribes whatever the silent flag says, unlike onUserAudioStart.
                    mSccEngine.unsubscribeAudio(tbUid);

                    WYAVUserInfo userInfo = mSession.getOtherUidMap().get(tbUid);
                    if (null != userInfo) {
                        userInfo.isAudioStart = false;
                    }

                    VideoLog.d("videoDebugInfo", "onUserAudioStop =====> userInfo == " + (null == userInfo ? "null " : userInfo.toJSON().toString()));

                    updateParticipantsAudio(tbUid, false);
                    WYAVChatEngineHelper.getInstance().notifyUserAudioStop(tbUid, userInfo);
                }

                @Override
                public void onDisconnect(int result) {
                    super.onDisconnect(result);
                    VideoLog.d("videoDebugInfo", "onDisconnect =====> [result: " + result + "]");
                    // Tracking is sent before the result is mapped to an end reason.
                    IWYAVTrackerManager.getInstance().onDisconnect(mSession.getRoomId(), result);
                    // Result 300 is recorded as NETISBROKEN with a fixed message; any other result
                    // as CHATDISCONNECT with the number in the message. Either way delegates are
                    // notified and the call is torn down without a push.
                    if (result == 300) {
                        mSession.setEndReason(WYAVChatEndReason.NETISBROKEN);
                        mSession.setEndReasonMsg("网络异常与服务器断开连接");
                    } else {
                        mSession.setEndReason(WYAVChatEndReason.CHATDISCONNECT);
                        mSession.setEndReasonMsg("音视频 onDisconnect errorType ===> " + result);
                    }

                    WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
                    exitVideo();
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);

                }

                @Override
                public void onUserLeave(int tbUid, int reson) {
                    super.onUserLeave(tbUid, reson);
                    VideoLog.d("videoDebugInfo", "onUserLeave =====> [tbUid: " + tbUid + "]  [cause: " + reson + "]");

                    // The user is looked up before its map entry is removed, so the notice, the
                    // participant removal and the delegate call all receive the departing user.
                    WYAVUserInfo userInfo = mSession.getOtherUidMap().get(tbUid);
                    IWYAVTrackerManager.getInstance().onUserLeave(mSession.getRoomId(), userInfo == null ? null : userInfo.uid, tbUid, reson);

                    try {
                        // The left notice is sent for the departing user's app uid; failures are
                        // printed and ignored.
                        VideoPushManager.getInstance().videoMemberStatusNotice(mSession.getRoomId(), userInfo.uid, "left");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    VideoLog.d("videoDebugInfo", "onUserAudioStop =====> userInfo == " + (userInfo == null ? "null " : userInfo.toJSON().toString()));

                    if (userInfo != null) {
                        updateParticipantsStatus(userInfo.uid, WYAVUserStatus.LEAVED);
                    }

                    // Removing the entry keeps subscribeAllAudio from subscribing a user who has
                    // gone.
                    mSession.getOtherUidMap().remove(tbUid);

                    WYAVChatEngineHelper.getInstance().notifyUserLeft(tbUid, userInfo);
                }

                @Override
                public void onLeaveRoom(int result) {
                    // Arrives after a successful leaveRoom when exitVideo deferred teardown. It
                    // sends the local left notice and then runs destroyVideo.
                    super.onLeaveRoom(result);
                    VideoLog.i("videoDebugInfo", "onLeaveRoom =====> [result: " + result + "]");
                    IWYAVTrackerManager.getInstance().onSelfLeaved(mSession.getRoomId(), result);

                    try {
                        // The notice names the local user as the current user id, a slash and
                        // resource, matching the enter notice from onJoinRoom.
                        VideoPushManager.getInstance().videoMemberStatusNotice(mSession.getRoomId(), WDVideoHandlerManager.getInstance().getCurrentUserId() + "/" + resource, "left");
                        VideoLog.d("videoDebugInfo", "[videoMemberStatusNotice() ====>]" + "[roomId : " + mSession.getRoomId() + "]  [jid : " + WDVideoHandlerManager.getInstance().getCurrentUserId() + "/" + resource + "]  [action :" + "left" + "]");
                    } catch (Exception e) {
                        e.printStackTrace();
                        VideoLog.e("videoDebugInfo", "[videoMemberStatusNotice() == >]" + e.getMessage());
                    }

                    // 自己离开，数据重置
                    destroyVideo();
                }

                @Override
                public void onNetworkQuality(int mine, int remote) {
                    super.onNetworkQuality(mine, remote);
                    // Values below 2 start the watcher's timer for that side and values of 2 or
                    // more stop it. Example: mine 1 and remote 3 start the local timer and stop
                    // the remote one; the watcher later calls onBadNetQuality or onRemoteBadNet.
                    VideoLog.i("videoDebugInfo", "onNetworkQuality ====> [sendQuality:" + mine + "] [recvQuality:" + remote + "]");

                    // 本地网络差
                    if (mine < 2) {
                        WYSccNetQualityWatcher.getInstance().startLocalTimeGoing();
                    } else {
                        WYSccNetQualityWatcher.getInstance().stopLocalTimeGoing();
                    }

                    // 对方网络差
                    if (remote < 2) {
                        WYSccNetQualityWatcher.getInstance().startRemoteTimeGoing();
                    } else {
                        WYSccNetQualityWatcher.getInstance().stopRemoteTimeGoing();
                    }
                }

                @Override
                public void onSnapshot(int tbUid, String sourceId, byte[] byteBuffer, int resultLength, SccVideoFormat sccVideoFormat) {
                    super.onSnapshot(tbUid, sourceId, byteBuffer, resultLength, sccVideoFormat);
                    VideoLog.i("videoDebugInfo", "onSnapshot ====> [tbUid:" + tbUid + "]");

                    // The snapshot is reported with the app uid found from the engine uid, or an
                    // empty string when no participant has that engine uid.
                    WYAVChatEngineHelper.getInstance().notifyOnSnapshot(findWyUidByParticipants(tbUid), sourceId, byteBuffer, resultLength, sccVideoFormat);
                }


                @Override
                public void onVideoDeviceStateChange(String deviceId, int deviceType, int deviceState) {
                    super.onVideoDeviceStateChange(deviceId, deviceType, deviceState);
                    VideoLog.i("videoDebugInfo", "onVideoDeviceStateChange ====> [deviceID:" + deviceId + "]");
                    // Device state changes are forwarded unchanged; no call state changes here.
                    WYAVChatEngineHelper.getInstance().notifyVideoDeviceStateChange(deviceId, deviceType, deviceState);
                }

            });

            VideoLog.d("videoDebugInfo", "startSccEngine() ====> setEngineHandler  [setEngineHandlerResult :" + setEngineHandlerResult + "]");

            // When the server record kit is available, it gets a handler that tracks recording
            // start and stop; pause and resume are only logged.
            SccSvrRecordKit sccSvrRecordKit = (SccSvrRecordKit) this.mSccEngine.getInterface(7);
            if (sccSvrRecordKit != null) {
                sccSvrRecordKit.setSccSvrRecordHandler(new ISccSvrRecordEvHandler() {
                    @Override
                    public void onSvrRecordStart() {
                        VideoLog.i("videoDebugInfo", "ISccSvrRecordEvHandler onSvrRecordStart ");
                        IWYAVTrackerManager.getInstance().videoRecordStarted(mSession.getRoomId());
                    }

                    @Override
                    public void onSvrRecordPause() {
                        VideoLog.i("videoDebugInfo", "ISccSvrRecordEvHandler onSvrRecordPause ");
                    }

                    @Override
                    public void onSvrRecordResume() {
                        VideoLog.i("videoDebugInfo", "ISccSvrRecordEvHandler onSvrRecordResume ");
                    }

                    @Override
                    public void onSvrRecordStop() {
                        VideoLog.i("videoDebugInfo", "ISccSvrRecordEvHandler onSvrRecordStop ");
                        IWYAVTrackerManager.getInstance().videoRecordStopped(mSession.getRoomId());
                    }
                });
            }

            // destroyVideo removes this observer together with the engine handler.
            mSccEngine.setStatsObserver(new WYAVChatMediaStatsObserver());

            // The join outcome is delivered through onJoinRoom on the handler attached above.
            joinRoom();

            WYAVChatEngineHelper.getInstance().notifyChatIsConnecting();
        } else {
            // A refused create hangs up with the create result as message; the same result is
            // passed to notifyChatConnectFailed.
            hangup(WYAVChatHangupReason.ERR_JOIN_ROOM, String.valueOf(createResult));
            exitVideo();
            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);

            WYAVChatEngineHelper.getInstance().notifyChatConnectFailed(createResult);
        }
    }


    /**
     * 开启服务
     */
    private void startService() {
        // Binds and starts WYSccVideoService with the chat type as the model extra; the binding
        // supplies mMyBinder through mConnection. Each new session calls this again.
        mServiceIntent = new Intent(mContext, WYSccVideoService.class);
        mServiceIntent.putExtra("model", mSession.getChatType().getValue());
        mContext.bindService(mServiceIntent, mConnection, Context.BIND_AUTO_CREATE);

        mContext.startService(mServiceIntent);
    }


    /**
     * 启动服务端录制
     */
    private void startRecord() {
        // Called once the local join succeeds. With record equal to 1 it asks the record kit to
        // start and tracks the engine result, and a missing kit is tracked as a failure. Any other
        // value does nothing.
        if (mSession.getServerConfig().record == 1) {
            SccSvrRecordKit sccSvrRecordKit = (SccSvrRecordKit) this.mSccEngine.getInterface(7);
            if (sccSvrRecordKit != null) {
                int startRecordResult = sccSvrRecordKit.start(null, 1);
                IWYAVTrackerManager.getInstance().startRecord(mSession.getRoomId(), startRecordResult);
            } else {
                IWYAVTrackerManager.getInstance().startRecordFailure(mSession.getRoomId(), "sccSvrRecordImpl 为空");
            }
        }
    }

    /**
     * 加入房间
     */
    private void joinRoom() {
        WYAVServerConfig wyavServerConfig = mSession.getServerConfig();
        // Options are set before joining: device performance evaluation from the shared video
        // config, the log server address, server transcoding from the session's server config, and
        // a fixed 0 for the option logged as onlyTwoParticipants. Their results are only logged.
        int evaluateDevicePerformanceResult = this.mSccEngine.setOption(6, WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isEvaluateDevicePerformance ? ((byte) 1) : ((byte) 0));
        int logServerUriResult = this.mSccEngine.setOption(3, "https://videolog.example");
        int useServerTranscodingResult = this.mSccEngine.setOption(4, wyavServerConfig.serverTranscoding ? ((byte) 1) : ((byte) 0));
        int onlyTwoParticipantsResult = this.mSccEngine.setOption(5, (byte) 0);

        VideoLog.i("videoDebugInfo", "joinRoom ===> setOption : [evaluateDevicePerformanceResult:" + evaluateDevicePerformanceResult + "] [logServerURIResult:" + logServerUriResult + "] [serverTranscodingResult:" + useServerTranscodingResult + "] [onlyTwoParticipantsResult:" + onlyTwoParticipantsResult + "]");

        try {

            int serialNumber = 0;
            // Joins with the room key, the room id as a string, serial number 0 and the local uid,
            // and sends the local user's JSON as user data in the form onUserJoin parses.
            int joinResult = mSccEngine.joinRoom(mSession.getRoomKey(), "" + mSession.getRoomId(), serialNumber, mSession.getLocalUser().uid, mSession.getLocalUser().toJSON().toString());

            VideoLog.d("videoDebugInfo", "joinRoom 信息" + "\nmSession.getRoomId():" + mSession.getRoomId() + "\njoinResult:" + joinResult);

            IWYAVTrackerManager.getInstance().doSelfJoinRoom(mSession.getRoomId(), joinResult, mSession.getRoomKey(), mSession.getLocalUser().uid, mSession.getLocalUser().toJSON().toString());
        } catch (Exception e) {
            VideoLog.e("videoDebugInfo", e.getMessage());
            IWYAVTrackerManager.getInstance().doSelfJoinRoomException(mSession.getRoomId(), e.toString());
            hangup(WYAVChatHangupReason.ERR_JOINROOM_CALLSTATUS, "");
            exitVideo();

            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
        }

    }

    private void resetWYAVOption() {
        // Turns off silent mode; videoOnline calls it before starting media.
        if (mWYAVOption != null) {
            mWYAVOption.isSilence = false;
        }

    }

    private int findTbUidByOtherUidMap(String uid) {
        // Returns -1 when no user in the uid map has this app uid. The loop has no early exit, so
        // when several entries match, the one iterated last wins, and HashMap order is
        // unspecified.
        int tbUid = -1;
        Map<Integer, WYAVUserInfo> cacheUsers = new HashMap<>(mSession.getOtherUidMap());
        for (Map.Entry<Integer, WYAVUserInfo> item : cacheUsers.entrySet()) {
            if (item != null && item.getValue() != null && TextUtils.equals(item.getValue().uid, uid)) {
                tbUid = item.getKey();
            }
        }
        return tbUid;
    }

    private String findWyUidByParticipants(int tbUid) {
        // Searches the participants by engine uid and returns the first match's app uid, or an
        // empty string when none matches.
        String wyUid = "";
        ArrayList<WYAVUserInfo> arrayUsers = mSession.getParticipantsList();
        for (WYAVUserInfo userInfo : arrayUsers) {
            if (tbUid == userInfo.tbUid) {
                wyUid = userInfo != null ? userInfo.uid : "";
                break;
            }
        }
        return wyUid;
    }

    private int findTbUidByParticipants(String uid) {
        // Maps an app uid to its engine uid, or -1 when none matches. Recording and snapshot pass
        // that -1 on to the engine when the uid is unknown.
        int tbUid = -1;
        ArrayList<WYAVUserInfo> arrayUsers = mSession.getParticipantsList();
        for (WYAVUserInfo userInfo : arrayUsers) {
            if (TextUtils.equals(uid, userInfo.uid)) {
                tbUid = userInfo != null ? userInfo.tbUid : -1;
                break;
            }
        }
        return tbUid;
    }


    /**
     * 隐藏背景图片
     */
    private void hideBackgroundView() {
        // Does nothing when no local view was saved.
        if (mLocalVideoView != null) {

            final int surfaceViewcount = mLocalVideoView.getChildCount();
            if (surfaceViewcount > 0) {

                for (int i = 0; i < surfaceViewcount; i++) {

                    View surfaceView = mLocalVideoView.getChildAt(i);
                    // Inside each SccVideoContainer child, the first SurfaceView is put on top and
                    // marked as a media overlay, and the inner loop stops there.
                    if (surfaceView instanceof SccVideoContainer) {

                        final int childCount = ((SccVideoContainer) surfaceView).getChildCount();
                        for (int j = 0; j < childCount; j++) {

                            View childView = ((SccVideoContainer) surfaceView).getChildAt(j);
                            if (childView instanceof SurfaceView) {

                                ((SurfaceView) childView).setZOrderOnTop(true);
                                ((SurfaceView) childView).setZOrderMediaOverlay(true);
                                break;
                            }
                        }
                    }
                }
            }

            // A WYSccLocalVideoView also hides its own background after the z-order change.
            if (mLocalVideoView instanceof WYSccLocalVideoView) {

                ((WYSccLocalVideoView) mLocalVideoView).hideBackgroundView();
            }

        }
    }

    private void updateParticipantsLocalUser(String uid, WYAVEnterExistVideoUserInfo userInfo) {
        // Updates the name and photo of the first participant with this uid and skips empty
        // values. Nothing happens when userInfo is null.
        if (userInfo != null) {
            ArrayList<WYAVUserInfo> arrayUsers = mSession.getParticipantsList();
            for (WYAVUserInfo user : arrayUsers) {
                if (!TextUtils.equals(uid, user.uid)) {
                    continue;
                }

                if (user != null) {
                    if (!TextUtils.isEmpty(userInfo.name)) {
                        user.name = userInfo.name;
                    }
                    if (!TextUtils.isEmpty(userInfo.photo)) {
                        user.photo = userInfo.photo;
                    }
                }
                break;
            }
        }
    }

    private void updateParticipantsMember(int tbUid, WYAVUserInfo userInfo) {
        if (userInfo != null) {
            ArrayList<WYAVUserInfo> arrayUsers = mSession.getParticipantsList();
            boolean updated = false;
            for (WYAVUserInfo user : arrayUsers) {
                if (TextUtils.equals(userInfo.uid, user.uid)) {
                    user.tbUid = tbUid;
                    updated = true;
                }
            }

            // Reached only when no participant had this app uid; the new entry is stored with the
            // engine uid already set.
            if (!updated) {//没找到就添加
                userInfo.tbUid = tbUid;
                mSession.getParticipantsList().add(userInfo);
            }
        }
    }

    private void updateParticipantsTbUid(int tbUid, String uid) {
        // Only the first participant with this uid gets the engine uid, because the loop breaks
        // after it.
        ArrayList<WYAVUserInfo> arrayUsers = mSession.getParticipantsList();
        for (WYAVUserInfo user : arrayUsers) {
            if (!TextUtils.equals(uid, user.uid)) {
                continue;
            }

            if (user != null) {
                user.tbUid = tbUid;
            }
            break;
        }
    }

    public void updateParticipantsStatus(String uid, WYAVUserStatus status) {
        // Returns at once when there is no session.
        if (null == mSession) {
            return;
        }
        ArrayList<WYAVUserInfo> arrayUsers = mSession.getParticipantsList();
        for (WYAVUserInfo user : arrayUsers) {
            if (!TextUtils.equals(uid, user.uid)) {
                continue;
            }

            if (user != null) {
                // LEAVED removes the first matching participant instead of storing a status. The
                // break right after the removal ends the for-each before its next step, which
                // would otherwise throw ConcurrentModificationException.
                if (status == WYAVUserStatus.LEAVED) {
                    mSession.getParticipantsList().remove(user);
                } else {
                    user.status = status;
                }

            }
            break;
        }
    }


    private void updateParticipantsAudio(int tbUid, boolean isAudioStart) {
        // Matching is by engine uid, so participants whose tbUid has not been set from a join
        // event are not found; only the first match is changed.
        ArrayList<WYAVUserInfo> arrayUsers = mSession.getParticipantsList();
        for (WYAVUserInfo user : arrayUsers) {
            if (user.tbUid != tbUid) {
                continue;
            }

            if (user != null) {
                user.isAudioStart = isAudioStart;
            }
            break;
        }
    }

    private void updateParticipantsVideo(int tbUid, boolean isVideoStart) {
        // Same lookup rule as updateParticipantsAudio, for the video flag.
        ArrayList<WYAVUserInfo> arrayUsers = mSession.getParticipantsList();
        for (WYAVUserInfo user : arrayUsers) {
            if (user.tbUid != tbUid) {
                continue;
            }

            if (user != null) {
                user.isVideoStart = isVideoStart;
            }
            break;
        }
    }

    /**
     * 将超时退出的人从参与者和邀请列表中移除
     */
    private void updateParticipantsTimeOut(String uid) {
        // Removes a user who timed out from the participants and from the invite list of the
        // session that WYAVChatEngine.getInstance returns. Every matching invitee entry is removed
        // through the iterator.
        if (mSession != null) {
            updateParticipantsStatus(uid, WYAVUserStatus.LEAVED);
            ArrayList<WYAVUserInfo> inviteUserList = WYAVChatEngine.getInstance().getmSession().getInviteUserList();
            if (inviteUserList != null && inviteUserList.size() > 0) {
                Iterator<WYAVUserInfo> it = inviteUserList.iterator();
                while (it.hasNext()) {
                    WYAVUserInfo user = it.next();
                    if (TextUtils.equals(uid, user.uid)) {
                        it.remove();
                    }
                }
            }
        }
    }

    private boolean checkSession() {
        // True once any session has been built; see mSession for why it stays true after a call
        // ends.
        return mSession != null;
    }


    /**
     * 呼叫状态
     */
    private enum CallStatus {
        /**
         * No call under way; only from here can a new call start.
         */
        eCallIdle,
        /**
         * Set by accept for an incoming invitation.
         */
        eCallIncoming,
        /**
         * Set when this side starts a call, by sending an invitation or entering an existing room.
         */
        eCallEnter,
        /**
         * Outgoing invitation acknowledged; waiting for the other side to join.
         */
        eCallWait,
        /**
         * Set in onJoinRoom on a successful join. videoOnline, the camera and remote-video
         * controls, recording, snapshot and audio dump all require it.
         */
        eCallEstablish,
        /**
         * Passing state: eCallIdle can be reached only from here.
         */
        eCallEnd
    }

    /**
     * 呼叫状态的变化
     *
     * @param status 状态
     */
    private boolean changeStatus(CallStatus status) {
        // Allowed moves: idle to incoming or enter; incoming to end or establish; enter to end,
        // establish or wait; wait to end or establish; establish to end; end to idle. Example:
        // from eCallEstablish the End then Idle pair returns true twice; from eCallIdle the same
        // pair returns false twice and the state stays idle, so the teardown pair can run again
        // with no effect.
        boolean ret = true;
        switch (mStatus) {
            case eCallIdle:
                if (CallStatus.eCallIncoming == status ||
                        CallStatus.eCallEnter == status) {
                    ret = true;
                } else {
                    ret = false;
                }
                break;

            case eCallIncoming:
                if (CallStatus.eCallEnd == status ||
                        CallStatus.eCallEstablish == status) {
                    ret = true;
                } else {
                    ret = false;
                }
                break;

            case eCallEnter:
                if (CallStatus.eCallEnd == status ||
                        CallStatus.eCallEstablish == status ||
                        CallStatus.eCallWait == status) {
                    ret = true;
                } else {
                    ret = false;
                }
                break;

            case eCallWait:
                if (CallStatus.eCallEnd == status ||
                        CallStatus.eCallEstablish == status) {
                    ret = true;
                } else {
                    ret = false;
                }
                break;

            case eCallEstablish:
                if (CallStatus.eCallEnd == status) {
                    ret = true;
                } else {
                    ret = false;
                }
                break;


            case eCallEnd:
                if (CallStatus.eCallIdle == status) {
                    ret = true;
                } else {
                    ret = false;
                }
                break;

        }
        // mStatus changes only when the move is allowed; a refused move leaves the state as it
        // was.
        if (ret) mStatus = status;

        return ret;
    }

    public WYAVOption getWYAVOption() {
        // A null option yields a new default object that is not stored, so changes made to it are
        // not kept.
        return mWYAVOption == null ? new WYAVOption() : mWYAVOption;

    }


    @Override
    public int startAudioDump(String filePath, long maxFileSize) {

        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, "debugging startAudioDump enter... mStatus===========>>" + mStatus);

        int result;
        // Audio dump runs only during an established call, otherwise 1002. The engine result is
        // tracked and returned unchanged.
        if (mStatus != CallStatus.eCallEstablish) {
            result = 1002;
        } else {

            result = mSccEngine.startAudioDump(filePath, maxFileSize);
            // 打印埋点日志
            result = wrapUploadLog(WYAVClickCodeType.SCCENGINEAUDIODUMP,
                    "startAudioDump", "[filePath:" + filePath + "][maxFileSize:" + maxFileSize + "]", result);
        }

        return result;
    }

    @Override
    public int stopAudioDump() {

        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d(TAG_VIDEO_STATUS, "debugging stopAudioDump enter... mStatus===========>>" + mStatus);

        int result;
        if (mStatus != CallStatus.eCallEstablish) {
            result = 1002;
        } else {
            result = mSccEngine.stopAudioDump();
            result = wrapUploadLog(WYAVClickCodeType.SCCENGINEAUDIODUMP, "stopAudioDump", "", result);
        }
        return result;

    }


    @Override
    public int startAudioRecording(String uid, String filePath, int quality) {
        // Records the stream of the participant with this app uid. The uid is first translated to
        // an engine uid, and -1 goes to the engine when no participant matches.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d("videoDebugInfo", "stopAudioRecording enter... status:" + mStatus);
        int result;
        if (mStatus != CallStatus.eCallEstablish) {
            result = 1002;
        } else {
            // tbUid
            final int tbUid = findTbUidByParticipants(uid);
            result = mSccEngine.startAudioRecording(tbUid, filePath, quality);
            result = wrapUploadLog(WYAVClickCodeType.SCCENGINEAUDIORECORDING,
                    "startAudioRecording", "[uid:" + uid + "][filePath:" + filePath + "][quality:" + quality + "][tbUid:" + tbUid
                            + "]", result);
        }
        return result;
    }


    @Override
    public int stopAudioRecording(String uid) {

        WYSccCalledCheckedManager.checkMainThread();


        VideoLog.d("videoDebugInfo", "stopAudioRecording enter... status:" + mStatus);
        int result;
        if (mStatus != CallStatus.eCallEstablish) {
            // Same state rule and uid translation as startAudioRecording.
            result = 1002;
        } else {

            // tbUid
            final int tbUid = findTbUidByParticipants(uid);
            result = mSccEngine.stopAudioRecording(tbUid);
            result = wrapUploadLog(WYAVClickCodeType.SCCENGINEAUDIORECORDING,
                    "stopAudioRecording", "[uid:" + uid + "][tbUid:" + tbUid + "]", result);
        }
        return result;
    }

    @Override
    public int snapshot(String uid, String sourceId) {

        WYSccCalledCheckedManager.checkMainThread();


        VideoLog.d("videoDebugInfo", "snapshot status:" + mStatus);

        int result;
        // The image is delivered later through onSnapshot on the engine handler, reported with the
        // app uid.
        if (mStatus != CallStatus.eCallEstablish) {
            result = 1002;
        } else {

            // tbUid
            final int tbUid = findTbUidByParticipants(uid);

            result = this.mSccEngine.snapshot(tbUid, sourceId);
            result = wrapUploadLog(WYAVClickCodeType.SCCSNAPSHOT, "snapshot",
                    "[uid:" + uid + "][tbUid:" + tbUid + "][sourceID:" + sourceId + "]", result);
        }
        return result;
    }

    @Override
    public int getDevicesCount() {
        // Device methods do not check the call state, unlike recording and snapshot.
        WYSccCalledCheckedManager.checkMainThread();


        int result;

        final SccVideoDeviceMgrKit sccVideoDeviceMgrKit = getDeviceMgrKitInterface();
        // deviceCount
        if (sccVideoDeviceMgrKit == null) {
            // An unavailable device kit gives -1 with a warning, and that result is not sent to
            // the tracker.
            String errMsg = "deviceMgrKit 为空";
            result = this.wrapLog(-1, errMsg);
        } else {
            result = sccVideoDeviceMgrKit.getDevicesCount();
            result = wrapUploadLog(WYAVClickCodeType.SCCVIDEODEVICEMGRKIT, "getDevicesCount", "", result);
        }

        return result;
    }


    @Override
    public int getDeviceInfo(int index, StringBuffer deviceID, StringBuffer deviceName) {

        WYSccCalledCheckedManager.checkMainThread();


        int result;


        final SccVideoDeviceMgrKit sccVideoDeviceMgrKit = getDeviceMgrKitInterface();
        if (sccVideoDeviceMgrKit == null) {
            String errMsg = "deviceMgrKit 为空";
            result = this.wrapLog(-1, errMsg);
        } else {

            // deviceID and deviceName are output buffers. The tracking line reads them after the
            // call, so it records the values that were filled in.
            result = sccVideoDeviceMgrKit.getDeviceInfo(index, deviceID, deviceName);
            // 打印埋点日志
            result = wrapUploadLog(WYAVClickCodeType.SCCVIDEODEVICEMGRKIT, "getDevice with index",
                    "[index:" + index + "][outDeviceID:" + (deviceID == null ? "为空" : deviceID.toString()) + "][outDeviceName:" + (deviceName == null ? "为空" : deviceName.toString()) + "]", result);
        }

        return result;

    }


    @Override
    public int getDevice(StringBuffer deviceID, String sourceId) {

        WYSccCalledCheckedManager.checkMainThread();

        int result;


        final SccVideoDeviceMgrKit sccVideoDeviceMgrKit = getDeviceMgrKitInterface();
        if (sccVideoDeviceMgrKit == null) {
            String errMsg = "deviceMgrKit 为空";
            result = this.wrapLog(-1, errMsg);
        } else {

            // deviceID is an output buffer here as well, read for tracking after the kit has
            // filled it.
            result = sccVideoDeviceMgrKit.getDevice(deviceID, sourceId);
            // 打印埋点日志
            result = wrapUploadLog(WYAVClickCodeType.SCCVIDEODEVICEMGRKIT, "getDevice",
                    "[outDeviceID:" + (deviceID == null ? "为空" : deviceID.toString()) + "][sourceID:" + sourceId + "]", result);
        }
        return result;

    }


    @Override
    public int setDevice(String deviceID, String sourceId) {
        WYSccCalledCheckedManager.checkMainThread();


        int result;


        final SccVideoDeviceMgrKit sccVideoDeviceMgrKit = getDeviceMgrKitInterface();
        if (sccVideoDeviceMgrKit == null) {
            String errMsg = "deviceMgrKit 为空";
            result = this.wrapLog(-1, errMsg);
        } else {

            // Passes the chosen device and source id to the kit; the result is tracked and
            // returned unchanged.
            result = sccVideoDeviceMgrKit.setDevice(deviceID, sourceId);
            result = wrapUploadLog(WYAVClickCodeType.SCCVIDEODEVICEMGRKIT,
                    "setDevice", "[deviceID:" + deviceID + "][sourceID:" + sourceId + "]", result);
        }

        return result;

    }

    @Override
    public int addOrUpdatePreviewCanvas(ViewGroup canvas, String outDeviceID, WYVideoRenderMode renderMode) {


        // The preview methods do not depend on a call and check no state. Each engine result is
        // tracked under the preview code and returned.
        VideoLog.d("videoDebugInfo", "addOrUpdatePreviewCanvas2 enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();


        int result;
        // The background colour is sent here without a leading hash, unlike the canvas calls in
        // bindLocalVideo.
        result = mSccEngine.addOrUpdatePreviewCanvas2(canvas, outDeviceID, renderMode.getValue(), "000000");
        result = wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "addOrUpdatePreviewCanvas2",
                "[canvas:" + canvas + "][outDeviceID:" + outDeviceID + "][renderMode:" + renderMode + "]", result);

        return result;

    }

    @Override
    public int addOrUpdatePreviewCanvas(@NonNull ViewGroup canvas, WYVideoRenderMode renderMode) {


        VideoLog.d("videoDebugInfo", "addOrUpdatePreviewCanvas enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();


        int result = mSccEngine.addOrUpdatePreviewCanvas(canvas, renderMode.getValue());
        result = wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "addOrUpdatePreviewCanvas",
                "[canvas:" + canvas + "][renderMode:" + renderMode + "]", result);

        return result;
    }


    @Override
    public int startPreview(int profile) {

        VideoLog.d("videoDebugInfo", "startPreview enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();

        // Preview profile and device id go to the engine as given.
        int result = mSccEngine.startPreview(profile);
        result = wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "startPreview",
                "[profile:" + profile + "]", result);

        return result;
    }

    @Override
    public int startPreview(String outDeviceID, int profile) {

        VideoLog.d("videoDebugInfo", "startPreview2 enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();

        int result = mSccEngine.startPreview2(outDeviceID, profile);
        result = wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "startPreview2",
                "[outDeviceID:" + outDeviceID + "][profile:" + profile + "]", result);
        return result;
    }


    @Override
    public int stopPreview() {
        VideoLog.d("videoDebugInfo", "stopPreview enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();

        int result = mSccEngine.stopPreview();
        result = wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "stopPreview", "", result);

        return result;
    }

    @Override
    public int stopPreview(String outDeviceID) {
        VideoLog.d("videoDebugInfo", "stopPreview2 enter... status =====>" + mStatus);

        WYSccCalledCheckedManager.checkMainThread();

        int result = mSccEngine.stopPreview2(outDeviceID);
        result = wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "stopPreview2",
                "[outDeviceID:" + outDeviceID + "]", result);

        return result;
    }

    @Override
    public int removePreviewCanvas(@NonNull ViewGroup canvas) {
        VideoLog.d("videoDebugInfo", "removePreviewCanvas enter... status =====>" + mStatus);

        WYSccCalledCheckedManager.checkMainThread();


        int result = mSccEngine.removePreviewCanvas(canvas);
        result = wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "removePreviewCanvas",
                "[canvas:" + canvas + "]", result);

        return result;
    }

    @Override
    public void appSupplementaryLog(String logEvent) {

        // The room id is attached to the log event only while a call is under way; otherwise an
        // empty string is sent.
        Object roomId = "";
        if (mStatus != CallStatus.eCallIdle && mSession != null) {
            roomId = mSession.getRoomId();
        }

        IWYAVTrackerManager.getInstance().appSupplementaryLog(roomId, logEvent);
    }


    @Override
    public int setLoudspeakerStatus(boolean enableSpeaker) {
        // Switches the loudspeaker on the engine with no state check; the result is tracked and
        // returned.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d("video_status", " setLoudspeakerStatus enter... mStatus===========>>" + mStatus);

        int result;
        result = mSccEngine.setLoudspeakerStatus(enableSpeaker);
        result = wrapUploadLog(WYAVClickCodeType.SCCENGINELOUDSPEAKERSTATUS, "setLoudspeakerStatus",
                "[isLoudspeaker:" + enableSpeaker + "]", result);

        return result;

    }

    @Override
    public int createEngine() {
        // Creates the engine outside the call flow with the same appKey; startSccEngine also
        // creates it for each call.
        WYSccCalledCheckedManager.checkMainThread();


        int result = mSccEngine.create(mContext, appKey);
        result = wrapUploadLog(WYAVClickCodeType.SCCENGINECREATEDESTROY, "create", appKey, result);

        return result;
    }

    @Override
    public int destroyEngine() {
        WYSccCalledCheckedManager.checkMainThread();


        int result;

        // Refused with 1002 while a call is active: the state is not idle, a session exists and it
        // is not yet marked destroyed. Once destroyVideo has marked the session, the engine can be
        // destroyed even before the state reaches idle.
        if (mStatus != CallStatus.eCallIdle && mSession != null && !mSession.isVideoDestory()) {
            String errMsg = "当前正在视频状态中，不能销毁视频引擎";
            result = wrapLog(1002, errMsg);
        } else {
            result = mSccEngine.destroy();
            result = wrapUploadLog(WYAVClickCodeType.SCCENGINECREATEDESTROY, "destroy", "", result);
        }

        return result;
    }

    /**
     * 取得设备管理类
     */
    private SccVideoDeviceMgrKit getDeviceMgrKitInterface() {
        // Returns the engine's device manager, cast from the interface getInterface returns, or
        // null when there is no engine reference.
        SccVideoDeviceMgrKit sccVideoDeviceMgrKit;

        if (mSccEngine == null) {
            VideoLog.w("videoDebugInfo", "mSccEngine 为空");
            sccVideoDeviceMgrKit = null;
        } else {
            sccVideoDeviceMgrKit = (SccVideoDeviceMgrKit) this.mSccEngine.getInterface(2);

        }
        return sccVideoDeviceMgrKit;
    }

    /**
     * 打印调试信息
     */
    private int wrapLog(int result, String logEvent) {
        // Logs the message as a warning and returns result unchanged, so callers can assign the
        // result directly.
        VideoLog.w("videoDebugInfo", logEvent);
        return result;
    }

    /**
     * 上传埋点日志
     *
     * @param methodName 方法名称
     * @param result     调用逻辑返回值
     * @return 逻辑返回值
     */
    private int wrapUploadLog(WYAVClickCodeType codeType, String methodName, String params, int result) {

        // Sends the method name, parameter text and result to the tracker method for the code
        // type. Any type not listed here is not tracked, and result is returned unchanged in every
        // case.
        switch (codeType) {
            case SCCVIDEODEVICEMGRKIT:
                IWYAVTrackerManager.getInstance().deviceMgrKitResultCode(methodName, params, result);
                break;
            case SCCENGINEAUDIORECORDING:
                IWYAVTrackerManager.getInstance().sccEngineAudioRecoding(methodName, params, result);
                break;
            case SCCSNAPSHOT:
                IWYAVTrackerManager.getInstance().sccEngineSnapshot(methodName, params, result);
                break;
            case SCCENGINEPREVIEW:
                IWYAVTrackerManager.getInstance().sccEngineStartPreview(methodName, params, result);
                break;
            case SCCENGINELOUDSPEAKERSTATUS:
                IWYAVTrackerManager.getInstance().sccEngineLoudspeakerStatus(methodName, params, result);
                break;
            case SCCENGINEAUDIODUMP:
                IWYAVTrackerManager.getInstance().sccEngineAudioDump(methodName, params, result);
                break;
            case SCCENGINECREATEDESTROY:
                IWYAVTrackerManager.getInstance().createDestroyEngine(methodName, params, result);
                break;
        }

        return result;
    }


}
