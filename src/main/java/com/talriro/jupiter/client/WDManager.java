/*
 * A process-wide singleton that configures a remote messaging service and forwards account,
 * channel-status and listener calls to it. Every init overload funnels into one of two full init
 * methods; each validates the configuration, copies it into a new WDConfigInner, keeps the
 * application context, and hands the config to BinderManager.init. Later calls get the binder from
 * BinderManager, return early or yield null when it is unavailable, and print RemoteExceptions
 * instead of throwing them. setLoginInfo reads the stored config and context, so an init call must
 * come first. Each logout overload kills the remote process from inside the logout callback.
 */
package com.talriro.jupiter.client;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.bean.RunMode;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.OnIMChannelStatusListener;
import com.talriro.jupiter.callback.OnIMMessageListener;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.constant.ErrorInfo;
import com.talriro.jupiter.response.OperateResultResponse;
import com.talriro.jupiter.utils.StorageUtils;
import com.talriro.jupiter.utils.Utils;

/**
 * IM includes instant message and contact mangement.
 */
public class WDManager extends IManager {

    /**
     * Replaced as a whole by every init call; setLoginInfo reads its appId, so it is null until
     * init has run.
     */
    private WDConfigInner mWDConfigInner;
    /**
     * Context that setLoginInfo uses to look up the device id and app version.
     */
    private Context mContext;

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * cannot see a reference to a partly built instance.
     */
    private static volatile WDManager manager;

    private static final String TAG = "WDManager";

    /**
     * Get WDManager instance
     *
     * @return WDManager
     */
    public static WDManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if(null == manager) {
            synchronized (WDManager.class) {
                if(null == manager) {
                    manager = new WDManager();
                }
            }
        }

        return manager;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private WDManager() {

    }

    /**
     * Initialize method.
     * @param configuration WDConfiguration
     */
    public void init(WDConfiguration configuration) {
        // Same as init(configuration, CollocationAll).
        init(configuration,RunMode.CollocationAll);
    }

    /**
     * Initialize method.
     *
     * @param configuration WDConfiguration
     * @param runMode run mode
     */
    public void init(WDConfiguration configuration, RunMode runMode) {
        // Passes a null ip, port 0 and log level 0 through to the full init.
        init(configuration, null, 0, runMode, 0);
    }

    /**
     * 初始化方法
     * config 配置参数WDConfiguration
     * 指定的ip
     * port
     */
    @Deprecated
    public void init(WDConfiguration configuration, String ip, int port) {
        // Defaults the run mode to CollocationAll and the log level to 0, with no backup ip.
        init(configuration, ip, port, RunMode.CollocationAll, 0);
    }

    /**
     * 初始化方法
     *
     * @param configuration WDConfiguration
     * @param runMode run mode
     */
    @Deprecated
    public void init(WDConfiguration configuration, String ip, int port, RunMode runMode, int logLevel) {
        // Leaves backupIp null.
        init(configuration, ip, port,runMode,logLevel,null);
    }

    /**
     * 初始化方法
     *
     * @param configuration WDConfiguration
     * @param runMode run mode
     */
    @Deprecated
    public void init(WDConfiguration configuration, String ip, int port, RunMode runMode, int logLevel,String backupIp) {
        // deployNormalServer defaults to true here.
        init(configuration, ip, port,runMode,logLevel,backupIp,true);
    }

    /**
     * 初始化方法
     *
     * @param configuration WDConfiguration
     * @param runMode run mode
     * @param deployNormalServer 是否部署的通用服务器
     */
    @Deprecated
    public void init(WDConfiguration configuration, String ip, int port, RunMode runMode, int logLevel,String backupIp,boolean deployNormalServer) {
        // The checks run in the order application, appKey, appId, and the first missing field
        // throws. appSecret is copied without a check, and a null configuration fails on this
        // field access.
        if (configuration.application == null) {
            throw new NullPointerException("config.application can not be null");
        }
        if (configuration.appKey == null) {
            throw new NullPointerException("config.appKey can not be null");
        }
        if (configuration.appId == null) {
            throw new NullPointerException("config.appId can not be null");
        }
        // A fresh object on each call, so nothing from an earlier init is merged in.
        this.mWDConfigInner = new WDConfigInner();
        this.mWDConfigInner.appSecret = configuration.appSecret;
        this.mWDConfigInner.appKey = configuration.appKey;
        this.mWDConfigInner.appId = configuration.appId;
        this.mWDConfigInner.application = configuration.application;
        // This overload cannot override the log path; it always comes from StorageUtils and the
        // application context.
        this.mWDConfigInner.logFilePath = StorageUtils.getLogFilePath(configuration.application.getApplicationContext());
        this.mWDConfigInner.logLevel = logLevel;
        this.mWDConfigInner.namePrefix = "wedoctor";
        // Only the ordinal is stored, so reordering the RunMode constants changes the number the
        // service receives.
        this.mWDConfigInner.runMode = runMode.ordinal();
        // Fixed at 15 * 1000 = 15000; only the custom-configuration overload can change it.
        this.mWDConfigInner.timeout = 15 * 1000;
        this.mWDConfigInner.ip = ip;
        this.mWDConfigInner.port = port;
        this.mWDConfigInner.backupIp = backupIp;
        this.mWDConfigInner.deployNormalServer = deployNormalServer ;
        // Runs after appId and deployNormalServer are copied and receives the same values as
        // arguments.
        this.mWDConfigInner.setDeviceResourceId(configuration.application, configuration.appId,deployNormalServer);
        // Device login is always 0 in this path; the WDCustomConfiguration overload takes the
        // value from the configuration.
        this.mWDConfigInner.enableDeviceLogin = 0 ;

        // Stored before BinderManager.init, so the context is set by the time any binder becomes
        // usable.
        this.mContext = configuration.application.getApplicationContext();
        // Comes last so BinderManager receives the config with every field filled in.
        BinderManager.getInstance().init(this.mWDConfigInner);
    }

    /**
     * 初始化方法
     *
     * config 配置参数WDCustomConfiguration
     */
    @Deprecated
    public void init(WDCustomConfiguration configuration) {
        // Same required-field checks as the other full init. runMode is not checked, and a null
        // one fails at ordinal() below.
        if (configuration.application == null) {
            throw new NullPointerException("config.application can not be null");
        }
        if (configuration.appKey == null) {
            throw new NullPointerException("config.appKey can not be null");
        }
        if (configuration.appId == null) {
            throw new NullPointerException("config.appId can not be null");
        }
        this.mWDConfigInner = new WDConfigInner();
        this.mWDConfigInner.appSecret = configuration.appSecret;
        this.mWDConfigInner.appKey = configuration.appKey;
        this.mWDConfigInner.application = configuration.application;
        // A null logFilePath falls back to the derived storage path; any non-null value, even an
        // empty one, is used as given.
        this.mWDConfigInner.logFilePath = configuration.logFilePath == null ? StorageUtils.getLogFilePath(configuration.application.getApplicationContext()) : configuration.logFilePath;
        this.mWDConfigInner.logLevel = configuration.logLevel;
        // A null prefix falls back to the same default the other init uses.
        this.mWDConfigInner.namePrefix = configuration.namePrefix == null ? "wedoctor" : configuration.namePrefix;
        this.mWDConfigInner.runMode = configuration.runMode.ordinal();
        // Only 0 selects the 15000 default; any other value, negative ones included, passes
        // through unchanged.
        this.mWDConfigInner.timeout = configuration.timeOut == 0 ? 15 * 1000 : configuration.timeOut;
        this.mWDConfigInner.appId = configuration.appId;
        this.mWDConfigInner.ip = configuration.ip;
        this.mWDConfigInner.port = configuration.port;
        this.mWDConfigInner.backupIp = configuration.backupIp;
        this.mWDConfigInner.monitorServer = configuration.monitorServer;
        this.mWDConfigInner.reportServer = configuration.reportServer;
        this.mWDConfigInner.fileLoadServer = configuration.fileLoadServer;
        this.mWDConfigInner.fileRequestServer = configuration.fileRequestServer;
        this.mWDConfigInner.kanoSignKey = configuration.kanoSignKey;
        this.mWDConfigInner.deployNormalServer = configuration.deployNormalServer;
        this.mWDConfigInner.setDeviceResourceId(configuration.application, configuration.appId,configuration.deployNormalServer);
        this.mWDConfigInner.enableDeviceLogin = configuration.enableDeviceLogin;
        // Stores the Application object itself, which is a Context, rather than its
        // getApplicationContext().
        this.mContext = configuration.application;
        BinderManager.getInstance().init(this.mWDConfigInner);
    }

    /**
     * 获取设备唯一id
     *
     * @param context 上下文
     * @return 设备id
     */
    public String getDeviceUniqueId(Context context) {
        // Delegates to Utils; setLoginInfo sends the value from the same Utils.getDeviceID call.
        return Utils.getDeviceID(context);
    }

    /**
     * 设置设备唯一id（匹配登录）
     * @param context 上下文
     * @param deviceId 登录设备id
     */
    public void setDeviceUniqueId(Context context,String deviceId){
    	
    	// Delegates to Utils.setDeviceID.
    	Utils.setDeviceID(context, deviceId);
    }
    /**
     * 获取当前通道状态
     */
    public ChannelStatus getCurrentChannelStatus() {
        // Returns null rather than a status when there is no binder, so callers must null-check.
        if (!BinderManager.getInstance().checkBinder()) {
            Log.e(TAG, "getCurrentChannelStatus Binder is null");
            return null;
        }

        // If the remote call throws, 0 stays and goes through getChannelStatusByVal, so a failed
        // call still produces the status mapped from 0 rather than null.
        int currentChannelStatus = 0;
        try {
            currentChannelStatus = BinderManager.getInstance().getBinder().getCurrentChannelStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ChannelStatus.getChannelStatusByVal(currentChannelStatus);
    }

    /**
     * 设置用户登陆信息
     * @param userId 用户id
     * @param token 访问token
     */
    public void setLoginInfo(String userId,String token){
        try {
            // A missing binder or an empty userId or token makes the call a silent no-op.
            // TextUtils.isEmpty is true for both null and "".
            if(BinderManager.getInstance().checkBinder()) {
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                    return;
                }
                // Besides the credentials, it sends the appId from init, the device id and the app
                // version. Without a prior init, mWDConfigInner is null and this line throws a
                // NullPointerException.
                BinderManager.getInstance().getBinder().setLoginInfo(userId,token,this.mWDConfigInner.appId,Utils.getDeviceID(this.mContext),Utils.getAppVersion(this.mContext));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String getCurrentUserId(){
        // Stays null when there is no binder or the remote call throws.
        String userId = null;
        if(!BinderManager.getInstance().checkBinder()) {
            Log.e(TAG, "getCurrentUserId Binder is null");
        }else {
            try {
                userId = BinderManager.getInstance().getBinder().getCurrentUserId();
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG,"getCurrentUserId RemoteException");
            }
        }
        return userId;
    }

    public String getCurrentToken(){
        // Stays null when there is no binder or the remote call throws, as in getCurrentUserId.
        String token = null;
        if(!BinderManager.getInstance().checkBinder()) {
            Log.e(TAG, "getCurrentUserId Binder is null");
        }else {
            try {
                token = BinderManager.getInstance().getBinder().getCurrentToken();
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG,"getCurrentUserId RemoteException");
            }
        }
        return token;
    }

    /**
     * Logout server, the Jupiter process is killed once the logout callback arrives.
     */
    public void logout() {
        // Uses the callback-taking checkBinder with null because this overload has no caller
        // callback.
        if(!BinderManager.getInstance().checkBinder(null)) {
            return;
        }
        try {
            // The kill happens only when the remote side calls back, not when this call returns. A
            // RemoteException here is only printed, and the process is then not killed.
            BinderManager.getInstance().getBinder().logout(new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    BinderManager.getInstance().killJupiterProcess();
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout server, the Jupiter process is killed once the logout callback arrives.
     * <p/>
     *
     * @param callBack 登出回调
     */
    public void logout(final ModuleCallBack<OperateResultResponse> callBack) {
        // When there is no binder it returns without invoking callBack at all.
        if (!BinderManager.getInstance().checkBinder()) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().logout(new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    // The process is killed before the result is parsed and reported, so the
                    // success callback runs after the kill request.
                    BinderManager.getInstance().killJupiterProcess();
                    OperateResultResponse response = new Gson().fromJson(result,OperateResultResponse.class);
                    if(callBack != null) {
                        callBack.onModuleCallBackSuccess(response);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // Only a RemoteException thrown while sending the logout reaches
            // onModuleCallBackFailed, mapped to REMOTE_CONN_FAILED.
            if(callBack != null) {
                callBack.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
            }
        }
    }

    /**
     * Logout server, the Jupiter process is killed once the logout callback arrives.
     * <p/>
     *
     * @deprecated
     * 请使用 logout(final ModuleCallBack<OperateResultResponse> callBack))
     *
     * @param callBack 登出回调
     */
    @Deprecated
    public void logout(final WDCallBack callBack) {
        // The callback is passed to checkBinder, unlike the no-argument overload.
        if (!BinderManager.getInstance().checkBinder(callBack)) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().logout(new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    BinderManager.getInstance().killJupiterProcess();
                    if(callBack != null) {
                        // Hands over the raw result string without parsing it.
                        callBack.onSuccess(result);
                    }
                }
            });
        } catch (RemoteException e) {
            // A RemoteException is only printed; callBack is not told of the failure.
            e.printStackTrace();
        }
    }

    /**
     * Add system message callback.
     */
    public void addSystemMessageListener(OnIMSystemMessageListener listener) {
        // Each listener method delegates to BinderManager, and the remove methods return its
        // boolean result.
        BinderManager.getInstance().addSystemMessageListener(listener);
    }

    /**
     * remove system message callback.
     */
    public boolean removeSystemMessageListener(OnIMSystemMessageListener listener) {
        return BinderManager.getInstance().removeSystemMessageListener(listener);
    }

    /**
     * Add chat message callback.
     */
    public void addChatMessageListener(OnIMMessageListener listener) {
        BinderManager.getInstance().addMessageListener(listener);
    }

    /**
     * Remove chat message callback.
     */
    public boolean removeChatMessageListener(OnIMMessageListener listener) {
        return BinderManager.getInstance().removeMessageListener(listener);
    }

    /**
     * 通道状态监听
     * @param listener 监听
     */
    public void addChannelStatusListener(OnIMChannelStatusListener listener){
        BinderManager.getInstance().addChannelStatusListener(listener);
    }
    /**
     * 移除通道状态监听
     * @param listener 监听
     */
    public boolean removeChannelStatusListener(OnIMChannelStatusListener listener){
        return BinderManager.getInstance().removeChannelStatusListener(listener);
    }

    /**
     * Remove all listeners.
     */
    public void removeAllListeners() {
        // Clears through BinderManager every listener registered by the add methods above.
        BinderManager.getInstance().removeAllListeners();
    }

    /**
     * 工厂使用的接口
     */
    public void factoryMode(WDConfiguration configuration, String testIP, int testPort){
        // Logs the test address, runs the full init with an empty backup ip, and then kills the
        // remote process right after the new config is handed over.
        Log.e(TAG,"工厂模式   >>>> ip:"+testIP+" >>> port:"+testPort);
        init(configuration, testIP, testPort,RunMode.CollocationAll,0,"");
        BinderManager.getInstance().killJupiterProcess();
    }

    public void factoryMode(final WDCustomConfiguration configuration){
        // A null configuration fails here on toString(), before init's field checks.
        Log.e(TAG,"工厂模式   >>>>"+configuration.toString());
        init(configuration);
        // Killed immediately after init, as in the ip-and-port variant.
        BinderManager.getInstance().killJupiterProcess();
    }
}
