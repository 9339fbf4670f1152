/*
 * Runs the call screen inside a Service so that the call views outlive any single activity.
 * onStartCommand resets earlier state and builds a local tile and remote tiles from the session's
 * participants. It then registers this instance as the engine's connection, audio, video and voice
 * delegate, and as the wait-timeout and headset listener. Engine callbacks then bind or unbind
 * render views, set speaker and mute icons, and add or remove remote tiles. Activities reach the
 * service through MyBinder to take the view container, switch camera, microphone and remote
 * subscriptions, and move the call into a draggable floating window that reopens the activity when
 * tapped. chatDidEnd or releaseResource tears everything down through clear().
 */
package com.talriro.video.scc;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.entity.WYAVUserStatus;
import com.talriro.video.base.tool.NetWorkUtils;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.tool.floatutils.WYVideoFloatUtils;
import com.talriro.video.scc.delegate.WYAVChatAudioDelegate;
import com.talriro.video.scc.delegate.WYAVChatEngineDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoDelegate;
import com.talriro.video.scc.delegate.WYAVChatVoiceDelegate;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.manager.WYSccFloatWindowManager;
import com.talriro.video.scc.manager.WYSccFloatWindowOnTouchListener;
import com.talriro.video.scc.tool.WYAVWaitTimeOutWatcher;
import com.talriro.video.scc.tool.WYSccHeadsetPlugWatcher;
import com.talriro.video.scc.tool.WYSccToastUtils;
import com.talriro.video.scc.tool.WYSccVideoUtils;
import com.talriro.video.scc.ui.WYSccInterceptFrameLayout;
import com.talriro.video.scc.ui.WYSccLocalVideoView;
import com.talriro.video.scc.ui.WYSccRemoteVideoView;
import com.talriro.video.scc.ui.WYSccVideoLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tb.sccengine.scc.core.render.SccVideoContainer;

/**
 * One instance receives every engine callback it registers for and turns each into changes on the
 * tiles it owns. The views belong to the service rather than an activity, so the same container
 * can move between an activity layout and the floating window.
 */
public class WYSccVideoService extends Service implements WYAVChatAudioDelegate,WYAVChatEngineDelegate, WYAVChatVideoDelegate,WYAVChatVoiceDelegate, WYAVWaitTimeOutWatcher.IWYAVWaitTimeOutListener, WYSccHeadsetPlugWatcher.HeadsetPlugListener {
    private static final String TAG = WYSccVideoService.class.getSimpleName();
    /**
     * Created on the first onBind and reused for every later bind. chatDidEnd also calls through
     * it to remove the floating window.
     */
    private MyBinder mMyBinder;
    private WYSccLocalVideoView mLocalVideoView;//本地视频容器
    /**
     * Mirrors the remote tiles held in mVideoContainer. Tiles are looked up in three ways: by view
     * id (the engine uid), by view id plus source id, or by the string uid. Every add or remove
     * must update both this list and the container.
     */
    private List<WYSccRemoteVideoView> mRemoteVideoViewList = new ArrayList<>();//远端视频容器集合
    /**
     * Set when a floating window is shown and cleared when its tap reopens the activity.
     * chatDidEnd reads it to decide whether the service must remove the window itself.
     */
    private boolean mIsShowInWindow = false;//当前是否显示在悬浮窗中
    /**
     * Stays -1 until didChatConnected stores the engine's id for the local user. It is compared
     * against callback uids in controlSpeakerPrompt and passed to bindLocalVideo by
     * controlLocalCamera.
     */
    private int mLocalUserTBUid = -1;//本地用户的唯一ID（内部标示）
    /**
     * Set to null by clear(), so each onStartCommand builds a new container.
     */
    private WYSccVideoLayout mVideoContainer;
    private FrameLayout mVideoFloatLayout;//视频小窗
    private FrameLayout mFlVideo;//fl_video
    private RelativeLayout mAudioFloatLayout;//语音小窗
    /**
     * Holds whatever view the audio floating window shows, either the default audio layout or a
     * caller's custom view.
     */
    private FrameLayout mAudioInterceptFloatLayout;
    private ImageView mIvVideoImg;//video img
    private Chronometer mVideoChronometer;//video Chronometer
    private Chronometer mAudioChronometer;//语音小窗计时器
    private boolean mIsStartChronometerTime;//是否已经开启视频小窗计时器
    private RelativeLayout mRlVideoOnClick;
    private WYSccHeadsetPlugWatcher mHeadsetPlugWatcher; // 耳机插拔监听辅助类
    public WYSccVideoService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The floating layouts are inflated once, with the application context. clear() only
        // detaches their touch listeners, so every floating window shown during the service's life
        // reuses these same view instances.
        mVideoFloatLayout = (FrameLayout) View.inflate(getApplicationContext(), R.layout.gh_scc_video_button_layout, null);
        mRlVideoOnClick = (RelativeLayout) mVideoFloatLayout.findViewById(R.id.rl_video_onclick);
        mFlVideo = (FrameLayout) mVideoFloatLayout.findViewById(R.id.fl_video);
        mVideoChronometer = (Chronometer) mVideoFloatLayout.findViewById(R.id.chronometer_video);
        mIvVideoImg = (ImageView) mVideoFloatLayout.findViewById(R.id.iv_video_img);
        mAudioFloatLayout = (RelativeLayout) View.inflate(getApplicationContext(), R.layout.gh_scc_audio_button_layout, null);
        mAudioChronometer = (Chronometer) mAudioFloatLayout.findViewById(R.id.chronometer);
        // Only created here. Listening starts in onStartCommand and stops in clear().
        mHeadsetPlugWatcher = new WYSccHeadsetPlugWatcher(this);
        mAudioInterceptFloatLayout = new WYSccInterceptFrameLayout(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clearing first means a repeated start unregisters the old delegates and listeners and
        // drops the old tiles before new ones are made. Because clear() also sets the container to
        // null, the check below always builds a fresh container.
        clear();
        if (mVideoContainer == null) {
            mVideoContainer = new WYSccVideoLayout(this);
        }
        // The listener is set before createParticipantsView, because in multi rooms that call
        // starts the wait timer whose expiry comes back as onPartTimeOut.
        WYAVWaitTimeOutWatcher.getInstance().setListener(this);
        createParticipantsView();
        // Delegates are registered only after the tiles exist, so that the first connection and
        // video callbacks can find views to bind into.
        WYAVChatEngine.getInstance().setDelegateFirst(this);
        WYAVChatEngine.getInstance().setAudioDelegate(this);
        WYAVChatEngine.getInstance().setVideoDelegate(this);
        WYAVChatEngine.getInstance().setVoiceDelegate(this);
        // 设置耳机监听
        mHeadsetPlugWatcher.setHeadsetPlugListener(this);
        mHeadsetPlugWatcher.startWatch();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A single lazily created binder is returned to every client.
        if (mMyBinder == null) {
            mMyBinder = new MyBinder();
        }
        return mMyBinder;
    }

    @Override
    public void userAudioStart(int uid,WYAVUserInfo member) {
    }
    @Override
    public void userAudioStop(int uid,WYAVUserInfo member) {
        // A stopped remote audio stream is passed on with false. controlMutePrompt acts only in
        // multi rooms.
        controlMutePrompt(uid, false);
    }

    @Override
    public void localAudioPlayVolume(int volume) {
        Log.d(TAG, "localAudioPlayVolume ====> [volume:" + volume + "]");
    }

    /**
     * 本端说话音量回调（本地监听）
     * @param volume 本地音量大小
     */
    @Override
    public void localRecordVolume(int volume) {
        Log.d(TAG, "localRecordVolume ====> [volume:" + volume + "]");
        // Local volume goes through the same path as remote volume, keyed by the local engine id.
        // Before the call connects, that id is still -1.
        controlSpeakerPrompt(volume,mLocalUserTBUid,null);
    }

    /**
     * 他人说话音量回调（1、远程有新的音频源开始播放时，2、远程音频源数据来临时）
     * @param volume 远端音量大小
     */
    @Override
    public void userAudioVolume(int volume, int tbUid, WYAVUserInfo userInfo) {
        Log.d(TAG, "userAudioVolume ====> [volume:" + volume + "][tbUid:" + tbUid + "][userInfo:" + (userInfo != null ? userInfo.toJSON().toString() : "为空") + "]");
        // Remote volume is matched to a tile by tbUid. userInfo is later read for its isAudioStart
        // flag.
        controlSpeakerPrompt(volume, tbUid, userInfo);
    }

    /**
     * 耳机插拔变化
     * @param state
     */
    @Override
    public void HeadsetPlugState(int state) {
        VideoLog.d("videoDebugInfo", "state:" + state);
        // State 0 turns the speakerphone on and state 1 turns it off. Any other value leaves
        // routing alone. Either way, the state is still forwarded to the helper below, because
        // routing exceptions are only printed.
        if (0 == state) {
            try {
                WYSccVideoUtils.setSpeakerphoneOn(true, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (1 == state) {
            try {
                WYSccVideoUtils.setSpeakerphoneOn(false, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WYAVChatEngineHelper.getInstance().notifyHeadsetPlugState(state);
    }

    /**
     * 60s 超时 --> 客户端移除超时未进入视图
     */
    @Override
    public void onPartTimeOut() {
        VideoLog.d("videoDebugInfo", "onPartTimeOut ====> 60s超时计时 -> 移除超时未进入视图");
        // The timer behind this callback is started by createParticipantsView for multi rooms
        // only.
        removeRemoteViewTimeOut();
    }
    /**
     * 显示视频小窗
     * @param intent
     */
    private void showVideoFloatWindow(final Intent intent, final View replaceView, WindowManager.LayoutParams windowLayoutParams) {
        VideoLog.d("videoDebugInfo", "showVideoFloatWindow ====> enter...");
        // After clear() the container is null, so no window is shown and mIsShowInWindow stays
        // unchanged.
        if (null == mVideoContainer) {
            VideoLog.e("videoDebugInfo", "showVideoFloatWindow ====> null == intent");
            return;
        }
        // The flag is set before the window exists so that a call ending meanwhile is still torn
        // down by chatDidEnd.
        mIsShowInWindow = true;
        final WindowManager.LayoutParams finalLayoutParams;

        // When the caller passes no params, the global video window defaults are used.
        // finalLayoutParams is always the same object as the one chosen, so the height change
        // further down edits that object in place.
        if (null == windowLayoutParams) {//宿主应用未设置时，获取全局浮窗参数配置
            windowLayoutParams = WYVideoFloatUtils.getInstance().getVideoWindowLayoutParams(getApplicationContext());
            finalLayoutParams = windowLayoutParams;

        } else {
            finalLayoutParams = windowLayoutParams;
        }
        // The container enters small-window mode in every branch. The release handler switches it
        // back before reopening the activity.
        mVideoContainer.changeToSmallWindowShow(true);
        boolean empty = null == replaceView;
        // With a replacement view, that view is moved out of its current parent into the black
        // video frame. The icon and clock are hidden, and the container itself is not added.
        if (!empty) {
            mIvVideoImg.setVisibility(View.GONE);
            mVideoChronometer.setVisibility(View.GONE);
            mRlVideoOnClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.gh_scc_shape_normal_float_bg));
            WYSccVideoUtils.removeFromParent(replaceView);
            mFlVideo.setBackgroundColor(getResources().getColor(R.color.gh_scc_black));
            mFlVideo.addView(replaceView);
            mVideoFloatLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gh_scc_shape_single_float_bg));
        } else {
            // A multi room without a replacement view shows an icon and a call clock instead of
            // video. A single room moves the whole container into the frame.
            if (WYAVChatRoomType.MULTI == (WYAVChatEngine.getInstance().getmSession().getRoomType())) {
                mIvVideoImg.setVisibility(View.VISIBLE);
                mVideoChronometer.setVisibility(View.VISIBLE);
                // A voice time of 0 means the call has not been answered yet. The text set here is
                // what updateChronometer later checks for before it starts the clock.
                if (0 == WYAVChatEngine.getInstance().getmSession().getChroVoiceTime()) {
                    mVideoChronometer.setText("等待接听");
                } else {
                    // The base is shifted back by the wall-clock time since the call started. For
                    // example, with elapsedRealtime 100000 and 30000 ms since chroVoiceTime, the
                    // base is 70000 and the clock starts at 00:30.
                    mVideoChronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - WYAVChatEngine.getInstance().getmSession().getChroVoiceTime()));
                    mVideoChronometer.start();
                }
                // Uses integer arithmetic. For example, a height of 300 becomes 200, and 301 also
                // becomes 200 (602 / 3 truncated).
                finalLayoutParams.height = finalLayoutParams.height * 2 / 3;
                mVideoFloatLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gh_scc_shape_multi_float_bg));
                mRlVideoOnClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.gh_scc_layer_floatwindow_bg));
                mFlVideo.setBackgroundColor(getResources().getColor(R.color.gh_scc_transparent));
            } else {
                mIvVideoImg.setVisibility(View.GONE);
                mVideoChronometer.setVisibility(View.GONE);
                mFlVideo.setBackgroundColor(getResources().getColor(R.color.gh_scc_black));
                mRlVideoOnClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.gh_scc_shape_normal_float_bg));
                mVideoFloatLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gh_scc_shape_single_float_bg));
                WYSccVideoUtils.removeFromParent(mVideoContainer);
                mFlVideo.addView(mVideoContainer);
            }
        }

        // Dragging moves the window through the float manager. Releasing returns the call to its
        // full-screen activity.
        mVideoFloatLayout.setOnTouchListener(new WYSccFloatWindowOnTouchListener(getApplicationContext()) {
            @Override
            public void action_move(int x, int y) {
                updateViewPosition(x, y);
            }

            @Override
            public void action_up() {
                // With no network the tap is ignored and the window stays on screen.
                if (!NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                    VideoLog.e("videoDebugInfo", "showVideoWindow ====> action_up() 当前无网络... 不响应事件");
                    return;
                }
                try {
                    // Only multi rooms run this clock in the video window.
                    if (null != mVideoChronometer && WYAVChatRoomType.MULTI == (WYAVChatEngine.getInstance().getmSession().getRoomType())) {
                        mVideoChronometer.stop();
                    }
                    mIsShowInWindow = false;
                    WYSccFloatWindowManager.getInstance(getApplicationContext()).removeFloatWindow();
                    mVideoContainer.changeToSmallWindowShow(false);
                    // A Service is not an activity context, so starting an activity from it needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    VideoLog.d("videoDebugInfo", "showVideoWindow ====> 从小窗跳转至页面");
                } catch (Exception e) {
                    // Failures are only logged. Depending on where the failure happened, the
                    // window may already be gone and mIsShowInWindow already false.
                    VideoLog.e("videoDebugInfo", "showVideoWindow, float action exception: " + e.getMessage());
                }
            }
        });

        // In the video path the touch listener is attached before the window is created. The audio
        // path does it in the reverse order.
        WYSccFloatWindowManager.getInstance(getApplicationContext())
                .createFloatWindow(mVideoFloatLayout, finalLayoutParams, intent);
    }

    /**
     * 显示语音悬浮窗
     *
     * @param intent
     * @param customView
     * @param layoutParams
     */
    private void showAudioFloatWindow(final Intent intent, View customView, WindowManager.LayoutParams layoutParams) {
        VideoLog.d("videoDebugInfo", "showAudioFloatWindow ====> enter...");
        // The audio path needs an intent to reopen the activity. The video path does not check for
        // one.
        if (null == intent) {
            VideoLog.e("videoDebugInfo", "showAudioFloatWindow ====> null == intent");
            return;
        }

        // Old content is dropped so that the intercept layout only ever holds the view added
        // below.
        mAudioInterceptFloatLayout.removeAllViews();
        boolean isCustomViewNullInInit = false;
        // With no custom view, the default audio layout is used. Its clock is based on
        // chroVoiceTime in the same way as the video clock.
        if (null == customView) {
            mAudioChronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - WYAVChatEngine.getInstance().getmSession().getChroVoiceTime()));
            mAudioChronometer.start();
            isCustomViewNullInInit = true;
            customView = mAudioFloatLayout;
        }
        // A View can have only one parent, and addView throws if it already has one. The view may
        // still sit in an activity layout, so it is detached first.
        WYSccVideoUtils.removeFromParent(customView);
        mAudioInterceptFloatLayout.addView(customView);
        mIsShowInWindow = true;

        if (null == layoutParams) {
            layoutParams = WYVideoFloatUtils.getInstance().getAudioWindowLayoutParams(getApplicationContext());
        }

        // Captured so that the release handler stops only the default layout's clock. A custom
        // view's own display is left alone.
        final boolean finalIsCustomViewNullInInit = isCustomViewNullInInit;
        WYSccFloatWindowManager.getInstance(getApplicationContext())
                .createFloatWindow(mAudioInterceptFloatLayout, layoutParams, intent);

        mAudioInterceptFloatLayout.setOnTouchListener(new WYSccFloatWindowOnTouchListener(getApplicationContext()) {
            @Override
            public void action_move(int x, int y) {
                updateViewPosition(x, y);
            }

            @Override
            public void action_up() {
                try {
                    if (!NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                        VideoLog.e("videoDebugInfo", "showAudioWindow ====> customView action_up() 当前无网络... 不响应事件");
                        return;
                    }
                    if (finalIsCustomViewNullInInit) {//仅默认语音小窗时停止计时器
                        mAudioChronometer.stop();
                    }
                    mIsShowInWindow = false;
                    WYSccFloatWindowManager.getInstance(getApplicationContext()).removeFloatWindow();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    VideoLog.d("videoDebugInfo", "showAudioWindow ====> customView 从小窗跳转至页面");
                } catch (Exception e) {
                    VideoLog.e("videoDebugInfo", "showAudioWindow, float action exception: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 替换视频悬浮窗显示视图
     * @param replaceView
     */
    private void replaceFloatWindowView(View replaceView){
        VideoLog.d("videoDebugInfo", "replaceVideoFloatWindowView ====> enter...");
        if (null == replaceView) {
            VideoLog.e("videoDebugInfo", "replaceVideoFloatWindowView ===> replaceView == null");
            return;
        }
        // Replacement only happens while the manager reports a shown window. Otherwise the view is
        // left where it is.
        if (!WYSccFloatWindowManager.getInstance(getApplicationContext()).isFloatWindowShow()) {//当前没有显示悬浮窗时不能添加
            VideoLog.e("videoDebugInfo", "replaceVideoFloatWindowView ===> isFloatWindowShow : false");
            return;
        }
        WYSccVideoUtils.removeFromParent(replaceView);
        // The chat type picks the target: the audio intercept layout or the video frame. Existing
        // content is cleared before the new view goes in.
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.AUDIO) {
            mAudioInterceptFloatLayout.removeAllViewsInLayout();
            mAudioInterceptFloatLayout.addView(replaceView);
            VideoLog.e("videoDebugInfo", "replaceVideoFloatWindowView ===> replace audio");
        } else {
            mFlVideo.removeAllViewsInLayout();
            mFlVideo.addView(replaceView);
            VideoLog.e("videoDebugInfo", "replaceVideoFloatWindowView ===> replace video");
        }
    }

    /**
     * 更新悬浮窗位置
     *
     * @param x
     * @param y
     */
    private void updateViewPosition(int x, int y) {
        WYSccFloatWindowManager.getInstance(getApplicationContext()).updateViewLayout(x, y);
    }

    /**
     * 清除引用
     */
    private void clear() {
        // Delegates are removed first so that no engine callback reaches tiles that are about to
        // be dropped.
        WYAVChatEngine.getInstance().removeDelegate(this);
        WYAVChatEngine.getInstance().removeAudioDelegate(this);
        WYAVChatEngine.getInstance().removeVideoDelegate(this);
        WYAVChatEngine.getInstance().removeVoiceDelegate(this);
        WYAVWaitTimeOutWatcher.getInstance().removeListener();
        if(mHeadsetPlugWatcher != null) {
            mHeadsetPlugWatcher.removeHeadsetPlugListener();
            mHeadsetPlugWatcher.stopWatch();
        }
        // The container, the local tile and the remote list are discarded, and the local id
        // returns to -1. The inflated floating layouts are kept, but their touch listeners are
        // removed.
        mVideoContainer = null;
        mLocalVideoView = null;
        mLocalUserTBUid = -1;
        mRemoteVideoViewList.clear();
        mVideoFloatLayout.setOnTouchListener(null);
        mAudioInterceptFloatLayout.setOnTouchListener(null);
    }

    /**
     * 销毁小窗口
     */
    private void releaseSmallWindow() {
        // Empties both floating containers, so a view placed there by a caller or by the video
        // path is detached.
        mFlVideo.removeAllViews();
        mAudioInterceptFloatLayout.removeAllViews();
    }

    /**
     * These three audio hooks have empty bodies. Join, start and stop events in an audio chat
     * therefore change no views.
     */
    private void addRemoteAudio(int uid, String source, WYAVUserInfo member) {

    }
    private void bindRemoteAudio(int userId, WYAVUserInfo member) {

    }
    private void unBindRemoteAudio(int userId, WYAVUserInfo member) {

    }

    /**
     * Builds a bare local tile at index 0 and registers it with the container. It does not set an
     * avatar or name the way createLocalView does.
     */
    private void addLocalVideoView() {
        mLocalVideoView = new WYSccLocalVideoView(this);
        mLocalVideoView.setId(R.id.gh_scc_fl_localvideo);
        mVideoContainer.addLocalView(mLocalVideoView);
        mVideoContainer.addView(mLocalVideoView, 0);
    }

    private void bindLocalVideo(int uid) {
        // The engine renders into the local tile using the option's localRenderMode. The tile's
        // children are then scanned for the surface the engine created.
        WYAVChatEngine.getInstance().bindLocalVideo(mLocalVideoView,uid, WYAVChatEngine.getInstance().getWYAVOption().localRenderMode);
        int count = mLocalVideoView.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View itemView = mLocalVideoView.getChildAt(i);
                // For each SccVideoContainer child, the first SurfaceView found among its children
                // is raised with setZOrderMediaOverlay. This composites the local preview above
                // the other video surfaces, and the loop then breaks out.
                if (itemView instanceof SccVideoContainer) {
                    for (int j = 0; j < count; j++) {
                        View c = ((SccVideoContainer) itemView).getChildAt(j);
                        if (c instanceof SurfaceView) {
                            ((SurfaceView) c).setZOrderOnTop(true);
                            ((SurfaceView) c).setZOrderMediaOverlay(true);
                            break;
                        }
                    }
                }
            }
        }
        if (mLocalVideoView != null) {
            // Once video is bound, the avatar placeholder is hidden, and the container re-lays out
            // its tiles.
            mLocalVideoView.hideDefaultView();
        }
        mVideoContainer.resetVideo();
    }

    public void unbindLocalVideo() {
        // The engine unbinds first, then the avatar placeholder returns in place of the stopped
        // preview.
        WYAVChatEngine.getInstance().unbindLocalVideo(mLocalVideoView);
        if (mLocalVideoView != null) {
            mLocalVideoView.showDefaultView();
        }
    }

    /**
     * Creates a tile, registers it with the container, appends it to the list and then refreshes
     * the name labels.
     */
    private void addRemoteVideoView(int uid,String displayName,String photo,String wyUid) {
        WYSccRemoteVideoView remoteMemberVideoView = createRemoteVideoView(uid, displayName, photo, wyUid);
        mRemoteVideoViewList.add(remoteMemberVideoView);
        controlRemoteDisplayName();
    }

    /**
     * With one remote tile its name is hidden. With two or more, every remote tile shows its name.
     * An empty list changes nothing.
     */
    private void controlRemoteDisplayName() {
        if (mRemoteVideoViewList == null || mRemoteVideoViewList.size() == 0) {
            return;
        }
        switch (mRemoteVideoViewList.size()) {
            case 1:
                mRemoteVideoViewList.get(0).hideDisplayName();
                break;
            default:
                for (WYSccRemoteVideoView remoteVideoView : mRemoteVideoViewList) {
                    remoteVideoView.showDisplayName();
                }
                break;
        }
    }

    private WYSccRemoteVideoView createRemoteVideoView(int chatId,String displayName,String photo,String wyUid) {
        WYSccRemoteVideoView remoteMemberVideoView = new WYSccRemoteVideoView(this);
        // The view id carries the engine uid so that getBindRemoteVideoView(int) can find this
        // tile.
        remoteMemberVideoView.setId(chatId);
        remoteMemberVideoView.setUid(wyUid);
        remoteMemberVideoView.setRemoteAvatar(photo);
        remoteMemberVideoView.setDisplayName(displayName);
        mVideoContainer.addRemoteView(remoteMemberVideoView);
        mVideoContainer.addView(remoteMemberVideoView);
        return remoteMemberVideoView;
    }

    private void bindRemoteVideoView(int uid, String videoSourceId) {
        // The lookup uses the view id. Tiles built from the participant list have no id until
        // didUserJoined sets one, so start callbacks that arrive earlier find no tile and only
        // log.
        WYSccRemoteVideoView remoteMemberVideoView = getBindRemoteVideoView(uid);
        if (remoteMemberVideoView == null) {
            VideoLog.e(TAG, "bindRemoteVideoView is null");
            return;
        }
        // The source id is stored on the tile so that a later rebind or unbind can reuse it.
        remoteMemberVideoView.setSourceId(videoSourceId);

        WYAVChatEngine.getInstance().bindRemoteVideo(remoteMemberVideoView, uid, videoSourceId,
                WYAVChatEngine.getInstance().getWYAVOption().subscribeRenderMode);
        remoteMemberVideoView.hideDefaultView();
        mVideoContainer.resetVideo();
    }

    private WYSccRemoteVideoView getBindRemoteVideoView(int uid) {
        for (WYSccRemoteVideoView remoteVideoView : mRemoteVideoViewList) {
            if (uid == remoteVideoView.getId()) {
                return remoteVideoView;
            }
        }
        return null;
    }

    /**
     * Both the engine uid and the source id must match. TextUtils.equals treats two nulls as
     * equal.
     */
    private WYSccRemoteVideoView getBindRemoteVideoView(int uid,String videoSourceId) {
        for (WYSccRemoteVideoView remoteVideoView : mRemoteVideoViewList) {
            if (uid == remoteVideoView.getId()) {
                if (TextUtils.equals(remoteVideoView.getSourceId(), videoSourceId)) {
                    return remoteVideoView;
                }
            }
        }
        return null;
    }

    /**
     * Matches on the string uid, which is set on every tile whether or not it has an engine id
     * yet.
     */
    private WYSccRemoteVideoView getBindRemoteVideoView(String wyUid) {
        for (WYSccRemoteVideoView remoteVideoView : mRemoteVideoViewList) {
            if (TextUtils.equals(remoteVideoView.getUid(), wyUid)) {
                return remoteVideoView;
            }
        }
        return null;
    }

    /**
     * Resubscribing needs the source id kept from an earlier bind. A tile whose source was cleared
     * by unbindRemoteVideoView(int, String) is only logged and is not rebound.
     */
    private void reBindRemoteVideoView(String wyUid) {
        WYSccRemoteVideoView WYSccRemoteVideoView = getBindRemoteVideoView(wyUid);
        if (WYSccRemoteVideoView == null || TextUtils.isEmpty(WYSccRemoteVideoView.getSourceId())) {
            VideoLog.e(TAG, "reBindRemoteVideoView, not  bindRemoteVideoView wyUid = " + wyUid + "][getSourceId:" + (WYSccRemoteVideoView == null ? null : WYSccRemoteVideoView.getSourceId()) + "]");
            return;
        }
        bindRemoteVideoView(WYSccRemoteVideoView, WYSccRemoteVideoView.getId(), WYSccRemoteVideoView.getSourceId());
    }

    /**
     * Same steps as the uid-based bind, but the caller has already found the tile.
     */
    private void bindRemoteVideoView(WYSccRemoteVideoView remoteVideoView, int uid, String videoSourceId) {
        remoteVideoView.setSourceId(videoSourceId);
        WYAVChatEngine.getInstance().bindRemoteVideo(remoteVideoView, uid, videoSourceId, WYAVChatEngine.getInstance().getWYAVOption().subscribeRenderMode);
        remoteVideoView.hideDefaultView();
        mVideoContainer.resetVideo();
    }

    /**
     * A requested unsubscribe goes through the midway path, which keeps the source id so that
     * controlRemoteVideo(true) can rebind later.
     */
    private void unbindRemoteVideoView(String wyUid) {
        WYSccRemoteVideoView remoteVideoView = getBindRemoteVideoView(wyUid);
        if (remoteVideoView == null || TextUtils.isEmpty(remoteVideoView.getSourceId())) {
            VideoLog.e(TAG, "unbindRemoteVideoView, not  bindRemoteVideoView wyUid = " + wyUid + "][getSourceId:" + (remoteVideoView == null ? null : remoteVideoView.getSourceId()) + "]");
            return;
        }
        unbindRemoteVideoViewMidway(remoteVideoView, remoteVideoView.getId(), remoteVideoView.getSourceId());
    }

     /**
      * Shows the placeholder and, if this tile is the full-screen one, leaves full-screen state.
      * The tile's source id is not cleared.
      */
     private void unbindRemoteVideoViewMidway(WYSccRemoteVideoView remoteVideoView, int uid, String videoSourceId) {
        VideoLog.i(TAG, "unbindRemoteVideoViewMidway ===> [remoteVideoView:" + remoteVideoView + "][tbUid : " + uid + "] [videoSourceId:" + videoSourceId + "]");
        WYAVChatEngine.getInstance().unbindRemoteVideo(remoteVideoView, uid, videoSourceId);
        remoteVideoView.showDefaultView();
        if (mVideoContainer.isFullScreenShow() && remoteVideoView == mVideoContainer.getFullScreenView()) {
            mVideoContainer.changeToFullScreenState(remoteVideoView, false);
        }
    }
    /**
     * Used when the engine reports a source stopped. Clearing the source id here means a later
     * resubscribe through reBindRemoteVideoView finds nothing to bind.
     */
    private void unbindRemoteVideoView(int uid, String videoSourceId) {
        WYSccRemoteVideoView remoteVideoView = getBindRemoteVideoView(uid, videoSourceId);
        if (remoteVideoView == null) {
            VideoLog.e(TAG, "_unbindRemoteVideo, not  bindRemoteVideoView uid = " + uid + " videoSourceId = " + videoSourceId);
            return;
        }
        WYAVChatEngine.getInstance().unbindRemoteVideo(remoteVideoView, uid, videoSourceId);
        remoteVideoView.showDefaultView();
        remoteVideoView.clearSourceId();
        if (mVideoContainer.isFullScreenShow() && remoteVideoView == mVideoContainer.getFullScreenView()) {
            mVideoContainer.changeToFullScreenState(remoteVideoView, false);
        }
    }

    /**
     * Removes only the first tile whose id matches. The container's view, the container's remote
     * record and the list are all updated, and the empty-state view is refreshed.
     */
    private void removeRemoteVideoView(int uid) {
        Iterator<WYSccRemoteVideoView> it = mRemoteVideoViewList.iterator();
        while (it.hasNext()) {
            WYSccRemoteVideoView remoteMemberVideoView = it.next();
            if (remoteMemberVideoView.getId() == uid) {
                mVideoContainer.removeView(remoteMemberVideoView);
                mVideoContainer.removeRemoteView(uid);
                mVideoContainer.updateEmptyView();
                it.remove();
                break;
            }
        }
    }

    /**
     * 初始化失败
     * @param reason 返回码
     */
    @Override
    public void didInitializeFailed(int reason) {

    }

    /**
     * 正在连接房间
     */
    @Override
    public void chatIsConnecting() {

    }

    /**
     * 连接断开
     * @param reason
     */
    @Override
    public void didChatConnectFailed(int reason) {

    }

    /**
     * 连接成功入口
     * @param userId 用户
     */
    @Override
    public void didChatConnected(int userId) {
        // Kept for the local speaker icon and for controlLocalCamera.
        mLocalUserTBUid = userId;

        // A video chat starts local rendering here, while any other chat type starts audio. The
        // video branch does not call openAudio.
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {//视频时连接完成后绑定本地视频
            bindLocalVideo(userId);
        } else {
            openAudio();
        }
    }

    /**
     * 用户加入房间
     * @param uid
     * @param sourceId
     * @param member
     */
    @Override
    public void didUserJoined(int uid, String sourceId, WYAVUserInfo member) {
        // In video chats a placeholder tile is matched by the string uid. The member is
        // dereferenced here, so it must not be null.
        if(WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {
            //已有视图时更新，否则新建
            updateRemoteView(uid, member.name, member.photo, member.uid);
        } else {
            addRemoteAudio(uid, sourceId, member);
        }
        // The first join in a multi room switches the floating video clock from its waiting text
        // to running time.
        updateChronometer();
    }

    /**
     * 开始播放：1、多媒体通信有新的视频源开始播放 2、本端发布成功回调
     * @param uid 用户
     * @param sourceId
     * @param member 如果是本端则此处为空
     */
    @Override
    public void userVideoStart(int uid, String sourceId, WYAVUserInfo member) {
        // sourceId identifies which of the user's streams to render into the tile found by uid.
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {
            //新的视频源开启了
            bindRemoteVideoView(uid, sourceId);
        } else {
            bindRemoteAudio(uid, member);
        }
    }

    /**
     * 停止播放：1、用户注销远程数据回调 2、本端取消发布成功回调
     * @param uid 用户
     * @param sourceId 如果是本端则此处为空
     */
    @Override
    public void userVideoStop(int uid,String sourceId,WYAVUserInfo member) {
        // The tile is found by uid and source id together, and its source id is cleared after
        // unbinding.
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {
            //视频源取消了
            unbindRemoteVideoView(uid, sourceId);
        }else {
            unBindRemoteAudio(uid, member);
        }
    }

    @Override
    public void chatWillEnd(WYAVChatSession session) {

    }

    /**
     * 释放资源
     * @param reason
     * @param errorMessage
     */
    @Override
    public void chatDidEnd(WYAVChatEndReason reason,String  errorMessage) {
        VideoLog.d("videoDebugInfo","WYSccVideoService ====> chatDidEnd() ： [mIsShowInWindow : "+mIsShowInWindow+"]  [endReason : "+reason.getValue()+"]  [endReasonMsg : "+errorMessage+"]");
        // When the call ends while in a floating window, the service shows any error text as a
        // toast and removes the window and its contents itself.
        if (mIsShowInWindow) {//当结束界面不显示时，悬浮窗口不消失需要手动释放
            if (!TextUtils.isEmpty(errorMessage)) {
                WYSccToastUtils.showShort(this, errorMessage);
            }
            mMyBinder.removeFloatWindow();
            releaseSmallWindow();
        }
        // Runs in every case, so all delegates and listeners are released once the chat ends.
        clear();
    }

    /**
     * 有人拒绝邀请
     * @param member 被邀请人
     * @param reason 拒绝原因
     */
    @Override
    public void didUserRefusedInvitation(WYAVUserInfo member,String reason) {
        // Refused invitees are matched by string uid, since they never received an engine id.
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {
            if (member != null) {
                removeRemoteViewByUserId(member.uid);
            }
        }
    }

    /**
     * 离开
     * @param uid
     * @param member
     */
    @Override
    public void didUserLeft(int uid,WYAVUserInfo member) {
        if(WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {
            // Removal uses the engine id. Placeholder tiles that never joined have no id and are
            // not matched here.
            removeRemoteVideoView(uid);
        } else {
            VideoLog.i(TAG, uid + "离开语音通话");
        }
    }

    /**
     * 控制本地音频
     */
    private void openAudio() {
        WYAVChatEngine.getInstance().startAudio();
    }
    private void stopAudio() {
        WYAVChatEngine.getInstance().stopAudio();
        // The local speaker icon is hidden together with the stopped audio. mLocalVideoView must
        // already exist.
        mLocalVideoView.showIvSpeaker(false);
    }
    /**
     * 创建列表并添加本地view
     */
    private void createParticipantsView() {
        // Without a session no tiles are built, and the container stays empty.
        if (WYAVChatEngine.getInstance().getmSession() == null) {
            return;
        }
        // Multi rooms start the wait timer. When it expires, onPartTimeOut removes participants
        // who have not joined.
        if (WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.MULTI) {
            WYAVWaitTimeOutWatcher.getInstance().startWaitTimeoutGoing();
        }
            for (WYAVUserInfo participant : WYAVChatEngine.getInstance().getmSession().getParticipantsList()) {
                // The local participant is recognised by the string uid matching the session's
                // local user. Every other participant gets a remote placeholder.
                if (TextUtils.equals(participant.uid, WYAVChatEngine.getInstance().getmSession().getLocalUser().uid)) {
                //本地
                createLocalView(participant);
            } else {
                //对方
                createRemoteView(participant);
            }
        }
    }

    /**
     * 添加本地用户
     * @param localUserInfo
     */
    private void createLocalView(WYAVUserInfo localUserInfo) {
        // The local tile shows the avatar until bindLocalVideo hides it. It is appended after the
        // existing children, and in multi rooms its name wrapping is turned on.
        mLocalVideoView = new WYSccLocalVideoView(this);
        mLocalVideoView.setId(R.id.gh_scc_fl_localvideo);
        mLocalVideoView.setLocalAvatar(localUserInfo.photo);
        mLocalVideoView.showDefaultView();
        mLocalVideoView.setDisplayName(localUserInfo.name);
        mLocalVideoView.controlPartNameWrap(WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.MULTI);
        mVideoContainer.addLocalView(mLocalVideoView);
        mVideoContainer.addView(mLocalVideoView, mVideoContainer.getChildCount());
        mVideoContainer.updateEmptyView();
    }

    /**
     * 添加远端用户
     * @param remoteUserInfo
     */
    private void createRemoteView(WYAVUserInfo remoteUserInfo) {
        // No view id is set here. updateRemoteView sets it when the user joins, so callbacks keyed
        // by engine uid cannot reach this tile before then.
        WYSccRemoteVideoView remoteMemberVideoView = new WYSccRemoteVideoView(this);
        remoteMemberVideoView.setUid(remoteUserInfo.uid);
        remoteMemberVideoView.setRemoteAvatar(remoteUserInfo.photo);
        remoteMemberVideoView.setDisplayName(remoteUserInfo.name);
        remoteMemberVideoView.controlPartNameWrap(WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.MULTI);
        addTimeOutListener(remoteMemberVideoView);
        mVideoContainer.addRemoteView(remoteMemberVideoView);
        mVideoContainer.addView(remoteMemberVideoView, 0);
        mVideoContainer.updateEmptyView();
        mRemoteVideoViewList.add(remoteMemberVideoView);
    }

    private void addTimeOutListener(WYSccRemoteVideoView remoteMemberVideoView) {

    }

    /**
     * Only builds the tile. addRemoteView attaches it to the container and the list.
     */
    private WYSccRemoteVideoView createRemoteView(int tbUid,String displayName,String photo,String wyUid) {
        WYSccRemoteVideoView remoteMemberVideoView = new WYSccRemoteVideoView(this);
        remoteMemberVideoView.setId(tbUid);
        remoteMemberVideoView.setUid(wyUid);
        remoteMemberVideoView.setRemoteAvatar(photo);
        remoteMemberVideoView.setDisplayName(displayName);
        remoteMemberVideoView.controlPartNameWrap(WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.MULTI);
        return remoteMemberVideoView;
    }

    /**
     * An existing placeholder gets its engine id and loses its loading indicator. An unknown uid
     * gets a new tile.
     */
    private void updateRemoteView(int tbUid,String displayName,String photo,String wyUid) {
        WYSccRemoteVideoView remoteVideoView = getRemoteView(wyUid);
        if (remoteVideoView != null) {
            remoteVideoView.setId(tbUid);
            remoteVideoView.hideCallLoadingView();
        } else {
            addRemoteView(tbUid,displayName,photo,wyUid);
        }
    }

    /**
     * Finds the first tile whose string uid matches. A null argument matches only tiles whose uid
     * is also null.
     */
    private WYSccRemoteVideoView getRemoteView(String wyUid) {
        for (WYSccRemoteVideoView remoteVideoView : mRemoteVideoViewList) {
            if (TextUtils.equals(wyUid, remoteVideoView.getUid())) {
                return remoteVideoView;
            }
        }
        return null;
    }

    /**
     * New tiles are inserted at index 0 of the container and appended to the list.
     */
    private void addRemoteView(int tbUid,String displayName,String photo,String wyUid) {
        WYSccRemoteVideoView remoteMemberVideoView = createRemoteView(tbUid, displayName, photo, wyUid);
        remoteMemberVideoView.hideCallLoadingView();
        mVideoContainer.addRemoteView(remoteMemberVideoView);
        mVideoContainer.addView(remoteMemberVideoView, 0);
        mVideoContainer.updateEmptyView();
        mRemoteVideoViewList.add(remoteMemberVideoView);
    }

    /**
     * 远程用户音频流状态回调
     * @param tbUid 用户
     * @param isRemoteAudioStart true 音频流播放，false 音频流结束
     */
    private void controlMutePrompt(int tbUid,boolean isRemoteAudioStart) {
        // isRemoteAudioStart appears only in the log. In multi rooms, the tile with this engine id
        // has its mute icon hidden, and a missing tile is logged.
        Log.d(TAG, "isRemoteAudioStart ====> [tbUid:" + tbUid + "][isRemoteAudioStart+" + isRemoteAudioStart + "]");
        if (WYAVChatEngine.getInstance().getmSession() == null) {
            return;
        }

            if (WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.MULTI) {
                WYSccRemoteVideoView wYAVVideoChatVideoView = getBindRemoteVideoView(tbUid);
                if (wYAVVideoChatVideoView == null) {
                    //当用户语音通话移除后有可能回调
                    VideoLog.d(TAG, "controlMutePrompt ====> [bindRemoteVideoView == null] [tbUid:"+tbUid+"][isRemoteAudioStart:"+isRemoteAudioStart+"]");
                } else {
                    wYAVVideoChatVideoView.hideMute();
                }
            }

    }

    /**
     * 多人会话时根据音量控制说话提示
     * @param volume
     * @param tbUid
     */
    private void controlSpeakerPrompt(int volume, int tbUid,WYAVUserInfo userInfo) {
        // Only multi rooms show speaker icons, and any volume above 0 shows one. For example,
        // volume 12 with the local id shows the local icon, and volume 0 hides it.
        if (WYAVChatEngine.getInstance().getmSession() == null) {
            return;
        }
        if (WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.MULTI) {
                if (mLocalUserTBUid == tbUid) {
                    mLocalVideoView.showIvSpeaker(volume > 0);
                } else {//哪个用户有声音就展示哪个人SPEAKER
                    WYSccRemoteVideoView bindRemoteVideoView = getBindRemoteVideoView(tbUid);
                    if (bindRemoteVideoView == null) {
                        VideoLog.d(TAG, "controlSpeakerPrompt ====> [bindRemoteVideoView == null] [volume:" + volume + "][tbUid:" + tbUid + "][userInfo:" + (userInfo != null ? userInfo.toJSON().toString() : "为空") + "]");
                    } else {
                        // The second argument is the negation of the user's isAudioStart flag.
                        bindRemoteVideoView.showIvSpeaker(volume > 0, !userInfo.isAudioStart);
                    }

                }
            }

    }


    /**
     * 计时器开启与更新
     */
    private void updateChronometer() {
        // Only a visible multi-room video clock still showing the waiting text is started. Once it
        // runs, its text is a time value, so later joins leave it alone.
        if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.VIDEO) {
            if (WYAVChatRoomType.MULTI == (WYAVChatEngine.getInstance().getmSession().getRoomType())) {
                if (mVideoChronometer != null && mVideoChronometer.getVisibility() == View.VISIBLE) {
                    if (TextUtils.equals(mVideoChronometer.getText(), "等待接听")) {
                        mVideoChronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - WYAVChatEngine.getInstance().getmSession().getChroVoiceTime()));
                        mVideoChronometer.start();
                    }
                }
            }
        }

    }
    /**
     * 当收到有人拒绝时客户端需要移除RemoteView
     * @param wyUid
     */
    private void removeRemoteViewByUserId(String wyUid) {
        // Stops at the first match. The list, the container's view and the container's record for
        // that uid are all updated.
        Iterator<WYSccRemoteVideoView> it = mRemoteVideoViewList.iterator();
        while (it.hasNext()) {
            WYSccRemoteVideoView remoteMemberVideoView = it.next();
            if (TextUtils.equals(wyUid, remoteMemberVideoView.getUid())) {
                mVideoContainer.removeView(remoteMemberVideoView);
                mVideoContainer.removeRemoteViewByUserId(wyUid);
                mVideoContainer.updateEmptyView();
                it.remove();
                break;
            }
        }
    }



    /**
     * 60秒计时到后 需要剔除未处理列表和参与者列表中的未进入视图的用户
     */
    private void removeRemoteViewTimeOut() {


        // Participants whose status is not JOINED are removed through the iterator, which avoids a
        // ConcurrentModificationException, and their tiles are removed by string uid.
        ArrayList<WYAVUserInfo> users = WYAVChatEngine.getInstance().getmSession().getParticipantsList();
        if (users != null && users.size() > 0) {
            Iterator<WYAVUserInfo> it = users.iterator();
            while (it.hasNext()) {
                WYAVUserInfo WYAVUserInfo = it.next();
                if (WYAVUserInfo.status != WYAVUserStatus.JOINED) {
                    it.remove();
                    removeRemoteViewByUserId(WYAVUserInfo.uid);
                }
            }
        }

        // The invite list is pruned by the same rule. No tiles are touched for it.
        ArrayList<WYAVUserInfo> inviteUsers = WYAVChatEngine.getInstance().getmSession().getInviteUserList();
        if (inviteUsers != null && inviteUsers.size() > 0) {
            Iterator<WYAVUserInfo> it = inviteUsers.iterator();
            while (it.hasNext()) {
                WYAVUserInfo WYAVUserInfo = it.next();
                if (WYAVUserInfo.status != WYAVUserStatus.JOINED) {
                    it.remove();
                }
            }
        }
    }



    /**
     * Client-facing control surface. Each method acts directly on the service's fields.
     */
    public class MyBinder extends Binder {
        public WYSccVideoService getService() {
            return WYSccVideoService.this;
        }
        public WYSccVideoLayout getUserViewsContainer() {
            // The container is detached from any parent so the caller can add it to its own
            // layout. The result is null after clear().
            if (mVideoContainer != null) {
                WYSccVideoUtils.removeFromParent(mVideoContainer);
            }
            return mVideoContainer;
        }
        public void removeFloatWindow() {
            // Any exception from the float manager is dropped.
            try {
                WYSccFloatWindowManager.getInstance(getApplicationContext()).removeFloatWindow();
            }catch (Exception e){}
        }

        public void controlLocalCamera(boolean openVideo) {
            if (openVideo) {
                // Uses the stored local id, which is still -1 if called before didChatConnected.
                bindLocalVideo(mLocalUserTBUid);
            } else {
                unbindLocalVideo();
            }
        }

        public void controlLocalAudio(boolean isOpenAudio) {
            Log.d(TAG, "controlLocalAudio ====> [isOpenAudio:" + isOpenAudio + "]");
            if (isOpenAudio) {
                openAudio();
            } else {
                stopAudio();
            }
        }

        /**
         * True rebinds the stored source. False unbinds but keeps the source id, so the two calls
         * can alternate.
         */
        public void controlRemoteVideo(String wyUid, boolean isSubscribeVideo) {
            VideoLog.i(TAG, "controlRemoteVideo ====> [isOpenAudio:" + wyUid + "][isSubscribeVideo:" + isSubscribeVideo + "]");
            if (isSubscribeVideo) {
                reBindRemoteVideoView(wyUid);
            } else {
                unbindRemoteVideoView(wyUid);
            }
        }

        public void showFloatWindow(final Intent intent,View replaceView,WindowManager.LayoutParams layoutParams) {
            // The chat type picks the window. For audio, replaceView becomes the custom view.
            if (WYAVChatEngine.getInstance().getmSession().getChatType() == WYAVChatType.AUDIO) {
                showAudioFloatWindow(intent, replaceView, layoutParams);
            } else {
                showVideoFloatWindow(intent, replaceView, layoutParams);
            }
        }

        public void replaceFloatWindow(View replaceView) {
            replaceFloatWindowView(replaceView);
        }

        public void releaseResource() {
            // Releases delegates, listeners and tiles without removing a shown floating window.
            clear();
        }
        public void releaseSmallWindow() {
            VideoLog.i("videoDebugInfo","service releaseSmallWindow enter...");
            // Qualified with the outer instance because this binder method has the same name.
            WYSccVideoService.this.releaseSmallWindow();
        }

    }
}
