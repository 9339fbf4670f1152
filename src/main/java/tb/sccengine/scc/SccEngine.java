/*
 * Runs a single process-wide engine that passes room, audio, video, preview and messaging calls to
 * a native bridge and shows local and remote video inside caller-supplied ViewGroups. The static
 * init call saves the server address and configures the SDK. Then create or createWithConfig
 * builds the canvas lists, the root EGL context and the helper objects, and creates the native
 * engine. Later calls guard on the created flag, and most of them return 6 before creation. Two
 * lists of CanvasEntry record every rendered view: one holds local previews and is searched by
 * device, the other holds user video. Each entry owns a child container and a native render
 * handle, and these are released on removal, on leaveRoom and on destroy.
 */
package tb.sccengine.scc;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.voiceengine.WebRtcAudioUtils;

import tb.sccengine.scc.exception.NotInitializedException;
import tb.sccengine.scc.util.SccThreadGuard;
import tb.sccengine.scc.bridge.SccEngineBridge;
import tb.sccengine.scc.core.ISccEngineEvHandlerJNI;
import tb.sccengine.scc.core.ISccEngineMediaStatsObserverJNI;
import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;
import tb.sccengine.scc.core.SccEngineMediaStatsObserverJNImpl;
import tb.sccengine.scc.core.config.SccConfigMgr;
import tb.sccengine.scc.core.config.SccEngineConfigJNI;
import tb.sccengine.scc.core.render.SccVideoContainer;

/**
 * The flags msInit and msbCreateEngine are static, while all other state belongs to the one
 * eagerly built instance. So there is a single engine per process, and the create and destroy
 * cycle runs again on that same object.
 */
public final class SccEngine{

    /**
     * 初始化SDK
     *@param context 应用上下文
     *@param serverURI 服务器地址
     * @return SDK已创建时返回6，否则返回配置结果
     */
    public static int init(Context context, String serverURI)
    {
        SccThreadGuard.check();
        int iRet;
        // Once an engine exists, the saved server address is left as it is and 6 is returned. A
        // different URI therefore takes effect only after destroy.
        if (msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // The URI is stored statically because createWithConfig writes it into the native
            // config instead of taking it as a parameter.
            sServerURI = serverURI;
            iRet = SccConfigMgr.config(context, sServerURI);
            // msInit is set whatever config returned, so create is allowed afterwards; the caller
            // has to inspect iRet to learn whether configuration worked.
            msInit = true;
        }

        return iRet;
    }
    /**
     *
     * 获取SccEngine实例
     *
     * @return SccEngine单例
     */
    public static SccEngine shareInstance()
    {
        // Never null: the instance is built in a static field initializer, so it exists even
        // before init is called.
        return sSccEngine;
    }

    /**
     *
     * 创建Scc实例
     *@param context :Android的应用程序上下文，必须为Application
     *@param serverURI :传给引擎的创建参数
     *@return 0:创建成功；非0为错误码
     */
    public final int create(Context context, String serverURI)
    {
        SccThreadGuard.check();

        int iRet;
        // If init has not run, this throws an exception instead of returning an error code, unlike
        // the not-created checks elsewhere.
        if(!msInit){
            throw new NotInitializedException();
        }
        // A second create without destroy returns 8 and leaves the running engine and its canvases
        // untouched.
        if (msbCreateEngine)
        {
            iRet = 8;
        }
        else
        {
            // Any Context that is not an Application, such as an Activity, is rejected before any
            // state is built.
            if (!Application.class.isInstance(context))
            {
                throw new IllegalArgumentException("Scc create ,context should use ApplicationContext");
            }

            // _init creates mRootEglBase and the lists, and the setOption call below reads the EGL
            // context, so this must run first.
            _init(context);

            // This overload passes the serverURI argument to native directly, while
            // createWithConfig uses the value saved by init.
            iRet = mSccEngineBridge.create(mContext, serverURI);

            // 传入渲染上下文对象
            mSccEngineBridge.setOption(1, mRootEglBase.getEglBaseContext());

            // The flag is set whatever the bridge returned. Until destroy clears it, further
            // create calls return 8.
            msbCreateEngine = true;
        }
        return iRet;
    }

    /**
     * 创建Scc引擎对象
     *
     * @param context 应用上下文，必须为Application
     * @param config 创建引擎参数，可为null
     * @return 0:创建成功；非0为错误码
     */
    public final int createWithConfig(Context context, SccEngineConfig config)
    {
        SccThreadGuard.check();
        int iRet;
        if(!msInit){
            throw new NotInitializedException();
        }
        if (msbCreateEngine)
        {
            iRet = 8;
        }
        else
        {
            if(!Application.class.isInstance(context)){
                throw new IllegalArgumentException("Scc create ,context should use ApplicationContext");
            }

            _init(context);
            // A new JNI config object is built on every create. With a null config, only serverURI
            // is filled in, and the other fields stay as the JNI object's constructor left them.
            SccEngineConfigJNI sccEngineConfigJNI = new SccEngineConfigJNI();

            if ( config != null ) {
                sccEngineConfigJNI.appKey = (config.appKey);
                sccEngineConfigJNI.onlyTwoParticipants = config.onlyTwoParticipants;
                sccEngineConfigJNI.serverTranscoding = config.serverTranscoding;
                sccEngineConfigJNI.localVideoMirrorPreview = config.localVideoMirrorPreview;
                sccEngineConfigJNI.logServerURI = (config.logServerURI);
                sccEngineConfigJNI.clientTag = (config.clientTag);
            }

            // The server URI always comes from the static value saved by init, never from config.
            sccEngineConfigJNI.serverURI = (sServerURI);

            iRet = mSccEngineBridge.create(mContext, sccEngineConfigJNI);

            // 传入渲染上下文对象
            mSccEngineBridge.setOption(1, mRootEglBase.getEglBaseContext());

            msbCreateEngine = true;
        }

        return iRet;
    }
    /**
     * 设置Scc事件回调
     *
     * @see ISccEngineEvHandler
     * @param handler 回调实例对象
     * @return 0, success; non-0, failiture.
     */
    public final int setEngineHandler(ISccEngineEvHandler handler)
    {
        SccThreadGuard.check();

        int iRet;
        // A handler cannot be registered before create; the call returns 6 and keeps nothing.
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // Passing null is how a caller unregisters: the old wrapper frees its resources, and
            // null is handed to native below.
            if (handler == null)
            {
                if (mSccEngineJNIEvHandlerImplJNI != null)
                {
                    ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).destroyRes();
                }

                mSccEngineJNIEvHandlerImplJNI = null;
            }
            else
            {
                // Any existing wrapper releases its resources, and a new wrapper is built for the
                // given handler. The listeners route disconnect and join events back to this engine.
                if (mSccEngineJNIEvHandlerImplJNI != null)
                {
                    ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).destroyRes();
                }

                mSccEngineJNIEvHandlerImplJNI = new SccEngineEvHandlerJNIImpl(handler);
                ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).setOnDisconnectRoomListener(new DisconnectRoomListener(this));
                ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).setOnJoinRoomListener(new JoinRoomListener(this));
            }

            // Both branches reach this call, so native callbacks always go to the most recent
            // wrapper, or to none; the result is always 0.
            mSccEngineBridge.setEngineHandler(mSccEngineJNIEvHandlerImplJNI);
            iRet = 0;
        }

        return iRet;
    }

    /**
     * 销毁Scc实例，与{@link #create(Context, String)}对应
     * @return 0, success; non-0, failiture.
     */
    public final synchronized int destroy()
    {
        SccThreadGuard.check();
        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // Each preview is torn down in this order: stop capture if it is previewing, release
            // the Java container and surface, unregister the render from native, then free the
            // native handle. Zeroing nativeRender marks the entry as released.
            for (CanvasEntry entry : mCanvasPreviewList)
            {
                if (0L != entry.nativeRender)
                {
                    if (entry.previewing)
                    {
                        mSccEngineBridge.stopPreview(entry.deviceId);
                        entry.previewing = false;
                    }

                    entry.container.release();
                    entry.container.surfaceView.release();
                    mSccEngineBridge.removePreviewCanvas(entry.nativeRender);
                    mSccEngineBridge.destroyRender(entry.nativeRender);
                    entry.nativeRender = 0L;
                }
            }

            mCanvasPreviewList.clear();

            // The four helper objects release their own state here. Their instances are kept, so a
            // later create reuses them through _init.
            mSccScreenShareImpl.destroy();
            mSccSvrRecordImpl.destroy();
            mSccVideoDeviceMgrImpl.destroy();
            mSccAudioDeviceMgrImpl.destroy();

            // The lists are set to null, but msbCreateEngine stays true until the end of this
            // method; guarded canvas calls must not be reached from other code while this runs.
            mCanvasList = null;
            mCanvasPreviewList = null;
            // The EGL base is held in a local so that its release comes after
            // mSccEngineBridge.destroy, with the field already cleared.
            EglBase rootEglBase = mRootEglBase;
            mRootEglBase = null;
            mContext = null;

            // The observer and handler are detached from native before their wrappers free
            // resources, so the bridge no longer holds the wrappers when they are freed.
            mSccEngineBridge.setStatsObserver(null);
            mSccEngineBridge.setEngineHandler(null);

            if (mSccEngineJNIEvHandlerImplJNI != null)
            {
                ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).destroyRes();
            }

            if (mSccEngineMediaStatsObserverImlJNI != null)
            {
                ((SccEngineMediaStatsObserverJNImpl) mSccEngineMediaStatsObserverImlJNI).destroyRes();
            }

            // The native destroy result becomes the return value. The wrapper fields and the
            // created flag are cleared after it, so create can run again.
            iRet = mSccEngineBridge.destroy();
            rootEglBase.release();
            mSccEngineJNIEvHandlerImplJNI = null;
            mSccEngineMediaStatsObserverImlJNI = null;
            msbCreateEngine = false;
        }

        return iRet;
    }

    /**
     * 获取SDK的版本信息
     * @return 引擎SDK版本
     */
    public final String getVersion()
    {
        // There is no thread or created check; the bridge is built in the constructor, so this
        // also works before init.
        String strVer = mSccEngineBridge.getVersion();
        return strVer;
    }


    /**
     * 获取支持的接口
     * @param iid 接口类型标识：1 音频设备管理，2 视频设备管理，4 屏幕共享，7 服务端录制
     * @return 接口对象实例，引擎未创建或不支持时为null
     */
    public final Object getInterface(int iid)
    {
        SccThreadGuard.check();
        Object kitImpl = null;
        if (msbCreateEngine)
        {
            // Ids other than 1, 2, 4 and 7 fall through the switch and return null, the same as
            // before create.
            switch (iid)
            {
                case 4:
                    kitImpl = mSccScreenShareImpl;
                    break;
                case 7:
                    kitImpl = mSccSvrRecordImpl;
                    break;
                case 1:
                    kitImpl = mSccAudioDeviceMgrImpl;
                    break;
                case 2:
                    kitImpl = mSccVideoDeviceMgrImpl;
                    break;
            }
        }

        return kitImpl;
    }

    /**
     * 设置日志回调等级
     *
     * @param level 日志回调等级
     * @return 0, success; non-0, errorcode
     */
    public final int setLogLevel(int level)
    {
        // This forwards straight to the bridge, with no thread guard and no created check.
        return mSccEngineBridge.setLogLevel(level);
    }



    /**
     * 加入房间
     * @param roomID :房间ID
     * @param cameraID :cameraID
     * @param accesstoken :access token
     * @param reserved 保留参数
     * @return 0, success; non-0, errorcode
     */
    public final int joinRoom(String roomID, String cameraID, int userType, String accesstoken, String reserved)
    {
        SccThreadGuard.check();
        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.joinRoom(roomID, cameraID, userType, accesstoken, reserved);
        }

        return iRet;
    }

    /**
     * 离开房间，并清理视频画布和屏幕共享画布
     * @return 0, success; non-0, errorcode
     */
    public final int leaveRoom()
    {
        SccThreadGuard.check();

        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // The native leave runs first, then _clearData releases every user video render and
            // screen-share canvas and resets mSelfUid. Local preview canvases are kept, and the
            // leave result is returned.
            iRet = mSccEngineBridge.leaveRoom();
            _clearData();
        }

        return iRet;
    }

	/**
	 * 重新加入房间 
	 * @return 0, success; non-0, errorcode
	 */
    public final int rejoinRoom() {
        SccThreadGuard.check();

        int iRet;
        if (!msbCreateEngine) {
            iRet = 6;
        } else {
        	// Unlike leaveRoom, rejoining leaves all video, preview and screen-share canvases in
        	// place.
        	iRet = mSccEngineBridge.rejoinRoom();        	
        }

        return iRet;
    }
    /**
     * 更改显示名
     * @param displayName 显示名
     * @return 0, success; non-0, errorcode
     */
    public final int modifyDisplayName(String displayName)
    {
        SccThreadGuard.check();
        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.modifyDisplayName(displayName);
        }

        return iRet;
    }

    /**
     * 发送扩展用户数据
     * @param extendedUserData  user data
     * @return 0, success; non-0, errorcode
     */
    public final int sendExtendedUserData(String extendedUserData)
    {
        SccThreadGuard.check();
        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.sendExtendedUserData(extendedUserData);
        }

        return iRet;
    }

    /**
     * 获取摄像头个数
     * @return count，引擎未创建时返回6
     */
    public final int videodevicesCount()
    {
        SccThreadGuard.check();

        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.videodevicesCount();
        }

        return iRet;
    }

    /** 切换摄像头
     * @return 是否切换成功；引擎未创建时为false
     */
    public final boolean switchVideoDevice()
    {
        SccThreadGuard.check();
        // Starts as false, so the empty not-created branch returns false instead of an error code.
        boolean iRet = false;
        if (!msbCreateEngine)
        {

        }
        else
        {
            iRet = mSccEngineBridge.switchVideoDevice();
        }

        return iRet;
    }

    /**
     * 同 {@link #startVideo2(String, int)}，使用默认设备
     *
     * @param profileIndex  摄像头支持的profile下标
     * @return 0为成功,非0为错误码
     */
    public final int startVideo(
            int profileIndex)
    {
        SccThreadGuard.check();
        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // "video-default" names the default device. stopVideo uses the same literal, and
            // getDevice uses it to resolve the preview key.
            iRet = mSccEngineBridge.startVideo("video-default", profileIndex);
        }

        return iRet;
    }

    /**
     * 启动视频采集及编码
     *
     * @param deviceID 设备ID
     * @param profileIndex  摄像头支持的profile下标
     * @return 0为成功,非0为错误码
     */
    public final int startVideo2(
            String deviceID, int profileIndex)
    {
        SccThreadGuard.check();
        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.startVideo(deviceID, profileIndex);
        }

        return iRet;
    }

    /**
     *同{@link #stopVideo2(String)}，使用默认设备
     * @return 0为成功,非0为错误码
     */
    public final int stopVideo()
    {
        SccThreadGuard.check();

        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.stopVideo("video-default");
        }

        return iRet;
    }

    /**
     * 停止视频
     * @return 0为成功,非0为错误码
     */
    public final int stopVideo2(String deviceID)
    {
        SccThreadGuard.check();

        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.stopVideo(deviceID);
        }

        return iRet;
    }

    /**
     *  开启默认设备的本地预览<br/>
     *  预览前需要先调用{@link #addOrUpdatePreviewCanvas2(ViewGroup, String, int, String)}添加画布
     * @param profileIndex  摄像头支持的profile下标
     * @return 0为成功,非0为错误码
     */
    public final int startPreview(
            int profileIndex)
    {
        SccThreadGuard.check();

        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // getDevice writes into this buffer the id for the default alias.
            // addOrUpdatePreviewCanvas resolves it the same way, so both methods produce the same
            // list key.
            StringBuffer deviceID = new StringBuffer(20);
            mSccVideoDeviceMgrImpl.getDevice(deviceID, "video-default");

            CanvasEntry target = null;
            // The first entry whose non-empty deviceId matches is used; entries with an empty id
            // are never matched.
            for (CanvasEntry entry : mCanvasPreviewList)
            {
                if (!TextUtils.isEmpty(entry.deviceId) && entry.deviceId.equals(deviceID.toString()))
                {
                    target = entry;
                    break;
                }
            }

            // A canvas must be registered for the device before preview. Otherwise 6 is returned
            // and no native call is made.
            if (target == null)
            {
                SccEngineBridge.TBLOGSVR(0, "startPreview, you should add canvas firstly, deviceID=" + deviceID.toString());
                return 6;
            }

            // previewing is set before the native start, so it stays true even if startPreview
            // returns an error, and a later stop still reaches native.
            target.previewing = true;
            SccEngineBridge.TBLOG(2, "startPreview, profile" +  profileIndex);
            iRet = mSccEngineBridge.startPreview(deviceID.toString(), profileIndex);
        }

        return iRet;
    }

    /**
     * 开启指定设备的本地预览
     * @param deviceID 设备ID
     * @param profileIndex  摄像头支持的profile下标
     * @return 0为成功,非0为错误码
     */
    public final int startPreview2(
            String deviceID, int profileIndex)
    {
        SccThreadGuard.check();

        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // A null or empty id returns 3 without searching the list or calling native.
            if (!TextUtils.isEmpty(deviceID))
            {
                CanvasEntry target = null;
                for (CanvasEntry entry : mCanvasPreviewList)
                {
                    if (!TextUtils.isEmpty(entry.deviceId) && entry.deviceId.equals(deviceID))
                    {
                        target = entry;
                        break;
                    }
                }

                if (target == null)
                {
                    SccEngineBridge.TBLOGSVR(0, "startPreview2, you should add canvas firstly, deviceID=" + deviceID);
                    return 6;
                }

                target.previewing = true;
                SccEngineBridge.TBLOG(2, "startPreview2, profile" + profileIndex + ",deviceId=" + deviceID + ",canvas=" + target.canvas);
                iRet = mSccEngineBridge.startPreview(deviceID, profileIndex);
            }
            else
            {
                SccEngineBridge.TBLOG(0, "startPreview2, deviceID empty");
                iRet = 3;
            }
        }

        return iRet;
    }

    /**
     * 同 {@link #stopPreview2(String)}，使用默认设备
     * @return 0为成功,非0为错误码
     */
    public final int stopPreview()
    {
        SccThreadGuard.check();

        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            StringBuffer deviceID = new StringBuffer(20);
            mSccVideoDeviceMgrImpl.getDevice(deviceID, "video-default");
            CanvasEntry target = null;
            for (CanvasEntry entry : mCanvasPreviewList)
            {
                if (!TextUtils.isEmpty(entry.deviceId) && entry.deviceId.equals(deviceID.toString()))
                {
                    target = entry;
                    break;
                }
            }

            if (target == null)
            {
                SccEngineBridge.TBLOGSVR(0, "stopPreview, you not start preview, deviceID=" + deviceID.toString());
                return 6;
            }

            // Two different misses both return 6: no canvas for the device, or a canvas that is
            // not previewing. This keeps native stop calls paired with earlier starts.
            if (!target.previewing)
            {
                SccEngineBridge.TBLOGSVR(0, "stopPreview, you has stop preview, deviceID=" +  deviceID.toString());
                return 6;
            }

            target.previewing = false;
            SccEngineBridge.TBLOG(2, "stopPreview,deviceId=" + deviceID.toString() + ",canvas=" + target.canvas);

            iRet = mSccEngineBridge.stopPreview(deviceID.toString());
        }

        return iRet;
    }

    /** 停止指定设备的本地预览
     * @return 0为成功,非0为错误码
     */
    public final int stopPreview2(String deviceID)
    {
        SccThreadGuard.check();
        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            CanvasEntry target = null;
            for (CanvasEntry entry : mCanvasPreviewList)
            {
                // Unlike startPreview2, the id is not checked for emptiness here. A null or empty
                // id matches no entry, because stored ids are non-empty, and so yields 6.
                if (!TextUtils.isEmpty(entry.deviceId) && entry.deviceId.equals(deviceID))
                {
                    target = entry;
                    break;
                }
            }

            if (target == null)
            {
                SccEngineBridge.TBLOGSVR(0, "stopPreview2, you not start preview, deviceID=" + deviceID);
                return 6;
            }

            if (!target.previewing)
            {
                SccEngineBridge.TBLOGSVR(0, "stopPreview, you has stop preview, deviceID=" +  deviceID);
                return 6;
            }

            target.previewing = false;
            SccEngineBridge.TBLOG(2, "stopPreview2,deviceId =" + deviceID + ",canvas=" + target.canvas);

            iRet = mSccEngineBridge.stopPreview(deviceID);
        }

        return iRet;
    }
    /**
     * 同{@link #addOrUpdatePreviewCanvas2(ViewGroup, String, int, String)}，使用默认设备<br><br>
     * 用完后需要调用{@link #removePreviewCanvas(ViewGroup)}释放资源
     * @return 0为成功,非0为错误码
     */
    public final int addOrUpdatePreviewCanvas(
            ViewGroup canvas,
            int renderMode)
    {
        SccThreadGuard.check();

        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            SccEngineBridge.TBLOG(2, "addOrUpdatePreviewCanvas,canvas=" + canvas);

            // The default alias is resolved to a device id before registration, matching the key
            // startPreview and stopPreview look up later.
            StringBuffer deviceID = new StringBuffer(20);
            mSccVideoDeviceMgrImpl.getDevice(deviceID, "video-default");

            // The result of the inner call is discarded and 0 is returned; the fixed color string
            // is passed through unchanged.
            addOrUpdatePreviewCanvas2(canvas, deviceID.toString(), renderMode, "000000");
            iRet = 0;
        }

        return iRet;
    }

    /**
     * 添加或更新本地预览画布
     *
     * @param canvas 预览视图容器，会向其中添加视频子视图
     * @param deviceID 设备ID
     * @param renderMode 视频填充模式
     * @param backgroundcolor 背景色
     * @return 0为成功,非0为错误码
     */
    public final int addOrUpdatePreviewCanvas2(ViewGroup canvas, String deviceID, int renderMode,
                                               String backgroundcolor)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            CanvasEntry target = null;
            // Entries are matched by ViewGroup identity, not by device, so one canvas holds at
            // most one preview render.
            for (CanvasEntry entry : mCanvasPreviewList)
            {
                if (entry.canvas == canvas)
                {
                    target = entry;
                    SccEngineBridge.TBLOG(0, "addOrUpdatePreviewCanvas2,has add canvas=" + canvas + ",update render");
                    break;
                }
            }
            SccEngineBridge.TBLOG(2, "addOrUpdatePreviewCanvas2,canvas=" + canvas + ",deviceId=" + deviceID);

            if (target == null)
            {
                int ret;
                target = new CanvasEntry();
                target.container = new SccVideoContainer(mContext);
                target.canvas = canvas;
                target.deviceId = deviceID;
                // The container is built on the shared root EGL context, the same context that
                // create handed to native through option 1.
                target.container.init(mRootEglBase.getEglBaseContext());

                // Standard SurfaceView behaviour: the preview surface is placed above other media
                // surfaces in the same window.
                target.container.surfaceView.setZOrderMediaOverlay(true);

                // A new preview uses balanced aspect scaling; updating an existing canvas switches
                // it to aspect fill.
                target.container.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                // createRender returns a native handle. Every release path checks for 0L, which
                // means no render is held.
                target.nativeRender = mSccEngineBridge.createRender(target.container.surfaceView);
                SccEngineBridge.TBLOG(2, "addOrUpdatePreviewCanvas2,surfaceview=" + target.container.surfaceView + ",deviceId=" + target.deviceId + ",nativeRender=" + Long.toHexString(target.nativeRender));
                mCanvasPreviewList.add(target);
                // The width and height of -1 are MATCH_PARENT, so the container fills the caller's
                // ViewGroup.
                canvas.addView(target.container,-1,-1);

                // 应用当前的本地预览镜像设置
                target.container.surfaceView.setMirror(mbLocalVideoPreviewMirror);

                // The native registration binds the device to the render handle and passes
                // renderMode and the color through.
                ret = mSccEngineBridge.addOrUpdatePreviewCanvas(deviceID, target.nativeRender, renderMode, backgroundcolor);
                // On failure the container, the surface and the native render are released and the
                // handle is zeroed. The entry stays in the list and in the view with a 0 handle,
                // so a later removePreviewCanvas drops it and returns 500.
                if (ret != 0)
                {
                    if (0L != target.nativeRender)
                    {
                        target.container.release();
                        target.container.surfaceView.release();
                        mSccEngineBridge.destroyRender(target.nativeRender);
                        target.nativeRender = 0L;
                    }

                    return ret;
                }

                iRet = 0;
            }
            else
            {
                if (target.canvas != canvas)
                {
                    SccEngineBridge.TBLOGSVR(0, "addOrUpdatePreviewCanvas2,canvas not same, canvas =" + canvas);
                    iRet = 600;
                }
                else
                {
                    // An update only switches scaling to aspect fill; the deviceID, renderMode and
                    // color from this call are not applied.
                    target.container.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    iRet = 0;
                }
            }
        }

        return iRet;
    }

    /**
     * 移除本地预览画布，正在预览时会先停止预览
     *
     * @return 0为成功,非0为错误码
     */
    public final int removePreviewCanvas(ViewGroup canvas)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            SccEngineBridge.TBLOG(2, "removePreviewCanvas,canvas=" + canvas);

            CanvasEntry target = null;
            for (CanvasEntry entry : mCanvasPreviewList)
            {
                if (entry.canvas == canvas)
                {
                    target = entry;
                    SccEngineBridge.TBLOG(2, "removePreviewCanvas,canvas=" + canvas + ",deviceId=" + target.deviceId + ",nativeRender=" + Long.toHexString(target.nativeRender));
                    break;
                }
            }

            if (target == null)
            {
                // A canvas that was never added returns 500, the same code as an entry without a
                // render.
                iRet = 500;
            }
            else
            {
                // 未创建渲染时返回500
                iRet = 500;

                // Preview is stopped first through stopPreview2, which clears the flag and tells
                // native to stop before the render is destroyed.
                if (target.previewing)
                {
                    stopPreview2(target.deviceId);
                }

                // The container is detached from the caller's view before its surface is released.
                if (target.container != null)
                {
                    canvas.removeView(target.container);
                }

                if (0L != target.nativeRender)
                {
                    target.container.release();
                    target.container.surfaceView.release();
                    // Only when a render exists does the native remove result replace the 500
                    // default as the return value.
                    iRet = mSccEngineBridge.removePreviewCanvas(target.nativeRender);
                    mSccEngineBridge.destroyRender(target.nativeRender);
                    target.nativeRender = 0L;
                }

                // The entry leaves the list in every case, even when nativeRender was already 0.
                mCanvasPreviewList.remove(target);
            }
        }

        return iRet;
    }

    /**
     * 订阅视频
     *
     * @param uid 用户id
     * @param profileIndex profile数组下标
     * @param subVideoType   视频流类型
     *
     * @return 0, success; non-0, errorcode
     */
    public final int subscribeVideo(int uid, int profileIndex, String subVideoType)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.subscribeVideo(uid, profileIndex, subVideoType);
        }

        return iRet;
    }

    /** 取消订阅视频
     *
     * @param uid 用户id
     * @param streamID  流ID
     * @return 0, success; non-0, errorcode
     */
    public final int unsubscribeVideo(int uid, String streamID)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.unsubscribeVideo(uid, streamID);
        }

        return iRet;
    }

    /**
     * 添加或更新视频画布
     * @param canvas  同 {@link #addOrUpdatePreviewCanvas2(ViewGroup, String, int, String)}
     * @param uid 同 {@link #subscribeVideo(int, int, String)}
     * @param renderMode 同 {@link #addOrUpdatePreviewCanvas2(ViewGroup, String, int, String)}
     * @param backgroundcolor 背景色，按{@link Color#parseColor(String)}解析
     * @param subVideoType 同 {@link #subscribeVideo(int, int, String)}
     * @return 0为成功,非0为错误码
     */
    public final int addOrUpdateVideoCanvas(ViewGroup canvas,
                                            int uid,
                                            int renderMode,
                                            String backgroundcolor,
                                            String subVideoType)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            CanvasEntry target = null;
            // User video canvases live in mCanvasList and are matched by ViewGroup identity,
            // separately from previews.
            for (CanvasEntry entry : mCanvasList)
            {
                if (entry.canvas == canvas)
                {
                    target = entry;
                    break;
                }
            }

            if (target == null)
            {
                int ret;
                target = new CanvasEntry();
                target.uid = uid;
                // subVideoType is stored in deviceId, and removeVideoCanvas later passes it to
                // stopVideo or unsubscribeVideo.
                target.deviceId = subVideoType;
                target.container = new SccVideoContainer(mContext);
                target.canvas = canvas;
                // Color.parseColor accepts forms such as "#RRGGBB" or a color name and throws
                // IllegalArgumentException otherwise. That happens before the container is
                // initialised or any render is created.
                target.container.setBackgroundColor(Color.parseColor(backgroundcolor));
                target.container.init(mRootEglBase.getEglBaseContext());

                target.container.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                // The render mode is applied to the Java container, and the same value is also
                // given to native below.
                target.container.setRenderMode(renderMode);
                target.nativeRender = mSccEngineBridge.createRender(target.container.surfaceView);
                mCanvasList.add(target);
                canvas.addView(target.container, -1, -1);

                // Only the canvas whose uid equals mSelfUid gets the local mirror setting. While
                // mSelfUid is 0, a canvas added for uid 0 counts as the user's own.
                if (mSelfUid == uid)
                {
                    // 自己的画布应用本地预览镜像设置
                    target.container.surfaceView.setMirror(mbLocalVideoPreviewMirror);
                }


                // The native call binds the render handle to the user's stream of the given type.
                ret = mSccEngineBridge.addOrUpdateVideoCanvas(target.nativeRender, uid, renderMode, backgroundcolor, subVideoType);
                // On failure the Java and native render resources are released and the native code
                // is returned. The entry remains listed with a 0 handle.
                if (ret != 0)
                {
                    if (0L != target.nativeRender)
                    {
                        target.container.release();
                        target.container.surfaceView.release();
                        mSccEngineBridge.destroyRender(target.nativeRender);
                        target.nativeRender = 0L;
                    }

                    return ret;
                }

                iRet = 0;
            }
            else
            {
                if (target.canvas != canvas)
                {
                    iRet = 600;
                }
                else
                {
                    // An update re-parses the color, so a bad string throws here as well, and it
                    // reapplies the render mode without any native call.
                    target.container.setBackgroundColor(Color.parseColor(backgroundcolor));
                    target.container.setRenderMode(renderMode);
                    iRet = 0;
                }
            }
        }

        return iRet;
    }

    /**
     * 移除视频画布；自己的画布会停止视频，其他用户的画布会取消订阅
     * @param canvas 画布视图
     * @return 0为成功,非0为错误码
     */
    public final int removeVideoCanvas(ViewGroup canvas)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            CanvasEntry target = null;
            for (CanvasEntry entry : mCanvasList)
            {
                if (entry.canvas == canvas)
                {
                    target = entry;
                    break;
                }
            }

            if (target == null)
            {
                iRet = 500;
            }
            else
            {
                // 未创建渲染时返回500
                iRet = 500;

                // Removing the user's own canvas stops local video for the stored stream type.
                // Removing any other canvas unsubscribes that user's stream, so the view and its
                // media end together.
                if (target.uid == mSelfUid)
                {
                    mSccEngineBridge.stopVideo(target.deviceId);
                }
                else
                {
                    mSccEngineBridge.unsubscribeVideo(target.uid, target.deviceId);
                }

                if (target.container != null)
                {
                    canvas.removeView(target.container);
                }

                if (0L != target.nativeRender)
                {
                    target.container.release();
                    target.container.surfaceView.release();
                    // As with previews, the native remove result replaces 500 only when a render
                    // handle is held.
                    iRet = mSccEngineBridge.removeVideoCanvas(target.nativeRender);
                    mSccEngineBridge.destroyRender(target.nativeRender);
                    target.nativeRender = 0L;
                }

                mCanvasList.remove(target);
            }
        }

        return iRet;

    }

    /**
     * 截图
     *
     * @param uid 用户id
     * @param obToken 截图的token
     * @return 0为成功,非0为错误码
     */
    public final int snapshot(int uid, String obToken)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.snapshot(uid, obToken);
        }

        return iRet;
    }

    /**
     * 设置扬声器音频路由
     * @param enabled true: 使用扬声器播放; false: 不使用扬声器播放。
     * @return 0, success; non-0, errorcode,
     */
    public final int setLoudspeakerStatus(boolean enabled)
    {
        SccThreadGuard.check();
        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // true selects playback device 0 and false selects 2. loudspeakerStatus compares with
            // 0, so any other device value reads back as false.
            if (enabled)
            {
                mSccAudioDeviceMgrImpl.setPlaybackDevice(0);
            }
            else
            {
                mSccAudioDeviceMgrImpl.setPlaybackDevice(2);
            }

            iRet = 0;
        }

        return iRet;
    }

    /**
     * 检查扬声器是否启用
     * @return true: 已启用扬声器播放; false: 未启用扬声器播放。
     */
    public final boolean loudspeakerStatus()
    {
        // Reads the audio manager directly, with no thread guard and no created check.
        boolean bEnabled = (mSccAudioDeviceMgrImpl.getPlaybackDevice() == 0);
        return bEnabled;
    }

    /** 启动拾音设备
     * @return 0, success; non-0, errorcode
     */
    public final int startAudio()
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.startAudio();
        }

        return iRet;
    }

    /**停止采集声音
     * @return 0, success; non-0, errorcode
     */
    public final int stopAudio()
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.stopAudio();
        }

        return iRet;
    }

    /** 订阅某个用户语音
     *
     * @param uid 订阅用户id
     * @return 0, success; non-0, errorcode,
     */
    public final int subscribeAudio(int uid)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.subscribeAudio(uid);
        }

        return iRet;
    }

    /** 与 {@link #subscribeAudio(int)}对应
     * @param uid
     * @return 0, success; non-0, errorcode
     */
    public final int unsubscribeAudio(int uid)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.unsubscribeAudio(uid);
        }

        return iRet;
    }

    /**
     * 将音频录制到本地文件
     *
     * @param uid 用户id
     * @param filepath 文件路径
     * @param format 文件格式
     * @return 0, success; non-0, errorcode,
     */
    public final int startAudioRecording(int uid, String filepath, int format)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.startAudioRecording(uid, filepath, format);
        }

        return iRet;
    }

    /** 与{@link #startAudioRecording(int, String, int)}配对使用，停止相关录制
     * @param uid
     * @return 0, success; non-0, errorcode
     */
    public final int stopAudioRecording(int uid)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.stopAudioRecording(uid);
        }

        return iRet;
    }

    /** 开始 audio dump */
    public final int startAudioDump(String filepath, long nFileSizeMax)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // The file path and nFileSizeMax are passed to native unchanged, with no checks here.
            iRet = mSccEngineBridge.startAudioDump(filepath, nFileSizeMax);
        }

        return iRet;
    }

    /** 关闭 audio dump */
    public final int stopAudioDump()
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            iRet = mSccEngineBridge.stopAudioDump();
        }

        return iRet;
    }

    /**
     * 客户端之间发送消息
     * @param peeruid 目标远端用户id
     * @param data
     * @param size
     * @return 0, success; non-0, errorcode,
     */
    public final int sendMessage(int peeruid,
                                 byte[] data,
                                 int size)
    {
        SccThreadGuard.check();
        int iRet;

        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // size is forwarded separately from data; nothing here ties it to data.length.
            iRet = mSccEngineBridge.sendMessage(peeruid, data, size);
        }

        return iRet;
    }

    /** 设置本端连接信息回调接口
	 * @param statsObserver
	 * @see ISccEngineMediaStatsObserver
	 * @return 0, success; non-0, errorcode,
     */
    public final int setStatsObserver(ISccEngineMediaStatsObserver statsObserver)
    {
        SccThreadGuard.check();

        int iRet;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // Handles null the same way as setEngineHandler, but here the bridge result is
            // returned instead of a fixed 0.
            if (statsObserver == null)
            {
                if (mSccEngineMediaStatsObserverImlJNI != null)
                {
                    ((SccEngineMediaStatsObserverJNImpl) mSccEngineMediaStatsObserverImlJNI).destroyRes();
                }

                mSccEngineMediaStatsObserverImlJNI = null;
            }
            else
            {
                if (mSccEngineMediaStatsObserverImlJNI != null)
                {
                    ((SccEngineMediaStatsObserverJNImpl) mSccEngineMediaStatsObserverImlJNI).destroyRes();
                }

                mSccEngineMediaStatsObserverImlJNI = new SccEngineMediaStatsObserverJNImpl(statsObserver);
            }

            iRet = mSccEngineBridge.setStatsObserver(mSccEngineMediaStatsObserverImlJNI);
        }

        return iRet;
    }

    /** 设置一些特定选项
     * @param optionKey
     *      - 2: 本地视频镜像，值为Integer，1为镜像
     *      - 3, 7: 值为String
     *      - 4, 5, 6: 值为Byte
     * @param optionValue 选项值
     * @return 0, success; 值类型不符返回3；不支持的选项返回5
     */
    public final int setOption(int optionKey, Object optionValue)
    {
        SccThreadGuard.check();
        int iRet = 0;
        if (!msbCreateEngine)
        {
            iRet = 6;
        }
        else
        {
            // Only keys 2 to 7 are accepted. Key 1, which create uses internally for the EGL
            // context, falls to default and returns 5.
            switch (optionKey)
            {
                case 3:
                case 7:
                    // The value type is checked before native is reached; for example, an Integer
                    // for key 3 returns 3 without a native call.
                    if (optionValue instanceof String)
                    {
                        iRet = mSccEngineBridge.setOption(optionKey, optionValue);
                    }
                    else
                    {
                        iRet = 3;
                    }

                    break;
                case 4:
                case 5:
                case 6:
                    // Only a boxed Byte passes, so an Integer with the same numeric value returns
                    // 3.
                    if (optionValue instanceof Byte)
                    {
                        iRet = mSccEngineBridge.setOption(optionKey, optionValue);
                    }
                    else
                    {
                        iRet = 3;
                    }

                    break;
                case 2:
                    if (optionValue instanceof Integer)
                    {
                        boolean mirror;

                        // Only exactly 1 turns mirroring on; 0, 2 or -1 all turn it off.
                        if (1 == (Integer) optionValue)
                        {
                            mirror = true;
                        }
                        else
                        {
                            mirror = false;
                        }

                        // The mirror flag lives on the instance and is applied only to Java
                        // surfaces, never sent to native. Canvases added later read it at
                        // creation, and it keeps its value across destroy.
                        if (mirror != mbLocalVideoPreviewMirror)
                        {
                            mbLocalVideoPreviewMirror = mirror;
                            for (CanvasEntry entry : mCanvasPreviewList)
                            {
                                entry.container.surfaceView.setMirror(mbLocalVideoPreviewMirror);
                            }

                            // The loop stops at the first entry for mSelfUid, so only one self
                            // video canvas is updated.
                            for (CanvasEntry entry : mCanvasList)
                            {
                                if (mSelfUid == entry.uid)
                                {
                                    entry.container.surfaceView.setMirror(mbLocalVideoPreviewMirror);
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        iRet = 3;
                    }

                    break;
                default:
                    iRet = 5;
                    break;
            }
        }

        return iRet;
    }

    /**
     * Called by leaveRoom. It frees the renders of user video canvases and screen-share players,
     * then empties both lists.
     */
    final void _clearData()
    {
        for (CanvasEntry entry : mCanvasList)
        {
            if (0L != entry.nativeRender)
            {
                entry.container.release();
                entry.container.surfaceView.release();
                mSccEngineBridge.destroyRender(entry.nativeRender);
                entry.nativeRender = 0L;
            }
        }
        mCanvasList.clear();
        // 屏幕共享
        ScreenShareImpl screenShareKitImpl = mSccScreenShareImpl;
        // Reaches into the screen-share helper's list and bridge directly. For each canvas with a
        // player it unsubscribes the uid, stops playback, unregisters the render and detaches the
        // player from its view.
        for (ScreenShareCanvas entry : screenShareKitImpl.mCanvasList)
        {
            if (entry.player != null)
            {
                screenShareKitImpl.bridge.unsubscribeScreenShare(entry.uid);
                entry.player.stopPlay();
                screenShareKitImpl.bridge.removeCanvas(entry.player.getRender());
                entry.view.removeView(entry.player);
            }
        }

    	screenShareKitImpl.mCanvasList.clear();

        // Resets the self uid, so removeVideoCanvas and setOption treat no canvas as the user's
        // own until the uid is set again.
        mSelfUid = 0;
    }
    private void _init(Context context)
    {
        // New lists are built on every create, replacing the nulls that destroy left.
        mCanvasList = new ArrayList<CanvasEntry>();
        mCanvasPreviewList = new ArrayList<CanvasEntry>();
        mContext = context;
        // Each create makes a new root EGL context; destroy releases it after the native engine is
        // gone.
        mRootEglBase = EglBase.create();

        // 屏幕共享
        if (!Application.class.isInstance(context))
        {
            throw new IllegalArgumentException("SccScreenShareKitImpl create ,context should use ApplicationContext");
        }
        // The helpers' initialized flags are only set here. A helper already flagged keeps its
        // existing list and context.
        if (!mSccScreenShareImpl.initialized)
        {
            mSccScreenShareImpl.mCanvasList = new ArrayList<>();
            mSccScreenShareImpl.mContext = context;
            mSccScreenShareImpl.initialized = true;
        }

        if (!mSccSvrRecordImpl.initialized)
        {
            mSccSvrRecordImpl.initialized = true;
        }

        if (!mSccVideoDeviceMgrImpl.initialized)
        {
            mSccVideoDeviceMgrImpl.initialized = true;
        }

        // The audio manager, unlike the other helpers, is initialised on every create.
        mSccAudioDeviceMgrImpl.init(context);
    }
    /**
     * These wrappers are owned by the engine and freed with destroyRes whenever they are replaced,
     * cleared or destroyed.
     */
    private ISccEngineEvHandlerJNI mSccEngineJNIEvHandlerImplJNI;
    private ISccEngineMediaStatsObserverJNI mSccEngineMediaStatsObserverImlJNI;

    /**
     * Records one rendered view: canvas is the caller's ViewGroup and container is the child view
     * inserted into it. nativeRender is the native handle, where 0 means released. deviceId holds
     * the device id for previews or the stream type for user video. uid is used only by video
     * canvases and previewing only by previews.
     */
    class CanvasEntry
    {
        String deviceId;
        ViewGroup canvas;
        SccVideoContainer container;
        long nativeRender;
        int uid;
        boolean previewing;

        CanvasEntry()
        {
            previewing = false;
            nativeRender = 0L;
            uid = 0;
        }
    }

    private SccEngine()
    {
        // YT3002 设备使用16k采样率
        if (Build.MODEL.equals("YT3002"))
        {
            // The constructor runs during static initialisation, so the sample rate is set before
            // any audio object can be created.
            WebRtcAudioUtils.setDefaultSampleRateHz(16000);
            SccEngineBridge.TBLOGSVR(2, "setDefaultSampleRateHz 16000 for devcie YT3002");
        }

        // The bridge and the helper objects are built once and live for the whole process; destroy
        // clears their state but keeps the instances.
        mSccEngineBridge = new SccEngineBridge();
        mSccScreenShareImpl = new ScreenShareImpl();
        mSccSvrRecordImpl = new SvrRecordImpl();
        mSccVideoDeviceMgrImpl = new VideoDeviceMgrImpl();
        mSccAudioDeviceMgrImpl = new AudioDeviceMgrImpl();
    }

    private static String sServerURI;
    private static SccEngine sSccEngine = new SccEngine();

    /**
     * msbCreateEngine guards nearly every public method and is cleared by destroy. msInit is set
     * only by init and is never reset.
     */
    private static boolean msbCreateEngine = false;
    private static boolean msInit = false;

    private ScreenShareImpl mSccScreenShareImpl = null;
    private SvrRecordImpl mSccSvrRecordImpl = null;
    private VideoDeviceMgrImpl mSccVideoDeviceMgrImpl = null;
    private AudioDeviceMgrImpl mSccAudioDeviceMgrImpl = null;
    /**
     * Shared by preview and self video canvases. setOption key 2 updates it, and destroy does not
     * reset it.
     */
    private boolean mbLocalVideoPreviewMirror = false;

    private SccEngineBridge mSccEngineBridge;
    private EglBase mRootEglBase;
    private List<CanvasEntry> mCanvasList = null;
    private List<CanvasEntry> mCanvasPreviewList = null; // 本地预览画布列表
    /**
     * Package-visible; within this class it is only read for comparisons and reset to 0 by
     * _clearData.
     */
    int mSelfUid = 0;
    private Context mContext;
}
