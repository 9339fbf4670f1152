/*
 * Client-side singleton that starts and binds WDService, keeps the AIDL binder it returns, and
 * relays the service's pushes to listeners on the main thread. init stores the config and context
 * and starts binding. Once connected, initSDK sends the config as JSON and registers three remote
 * stubs for system messages, chat messages and channel status. Each stub passes its string or int
 * to a deal method. That method builds the event and posts a loop over a copy of the matching
 * listener list to a main-looper Handler. dealPushMsg feeds the same deal methods by push type,
 * and a lost connection clears the binder and rebinds.
 */
package com.talriro.jupiter.client;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter.IWDChannelStatusListener;
import com.talriro.jupiter.IWDInterface;
import com.talriro.jupiter.IWDMessageListener;
import com.talriro.jupiter.IWDSystemMessageListener;
import com.talriro.jupiter.callback.OnAIDLBindStatusListener;
import com.talriro.jupiter.callback.OnIMChannelStatusListener;
import com.talriro.jupiter.callback.OnIMMessageListener;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.constant.WDProperites;
import com.talriro.jupiter.core.AppLifecycleHandler;
import com.talriro.jupiter.core.MsgPushManager;
import com.talriro.jupiter.core.Response;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.response.OfflineMsgResponse;
import com.talriro.jupiter.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BinderManager {
    private static final String TAG = "BinderManager";

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object without
     * locking; the private constructor prevents others.
     */
    private static BinderManager sBinderManager = new BinderManager();
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; bindService and
     * checkBinder both decide what to do from it.
     */
    private IWDInterface mBinder;
    /**
     * Set only in init; bindService does nothing while this is null, so binding attempts before
     * init are no-ops.
     */
    private Context mContext;
    protected WDConfigInner mWDConfigInner;
    private Gson mGson = new Gson();
    private OnAIDLBindStatusListener aidlBindStatusListener;
    /**
     * Kept across reconnections so the same handler can be unregistered and re-registered with the
     * new binder instead of adding a second registration.
     */
    private AppLifecycleHandler lifecycleHandler;

    private BinderManager() {
    }

    public static BinderManager getInstance() {
        return sBinderManager;
    }

    public void setAidlBindStatusListener(OnAIDLBindStatusListener aidlBindStatusListener) {
        this.aidlBindStatusListener = aidlBindStatusListener;
    }

    public void init(WDConfigInner wdConfigInner) {
        mWDConfigInner = wdConfigInner;
        // Takes the application context so the binding and lifecycle registration are tied to the
        // app rather than to one activity.
        mContext = wdConfigInner.application.getApplicationContext();
        // Runs before bindService, so WDProperites is set up from the config before the service
        // connects.
        WDProperites.init(mContext, mWDConfigInner);
        bindService();
    }

    public IWDInterface getBinder() {
        return mBinder;
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "connected");
            // The binder is assigned before initSDK and registerAppLifecycleHandler, since both
            // read mBinder and would otherwise see null.
            mBinder = IWDInterface.Stub.asInterface(service);
            initSDK();
            registerAppLifecycleHandler();
            if (aidlBindStatusListener != null) {
                aidlBindStatusListener.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "onServiceDisconnected");
            // Cleared before calling bindService, which skips the bind request while a binder is
            // still held; listeners hear of the disconnect after the rebind has been requested.
            mBinder = null;
            bindService();
            if (aidlBindStatusListener != null) {
                aidlBindStatusListener.onServiceDisconnected();
            }
        }
    };

    /**
     * startService has its own try so that a failure there still lets the bind go ahead.
     * BIND_AUTO_CREATE creates the service if it is not running, and the outer catch only prints
     * errors.
     */
    public void bindService() {
        try {
            if (mContext != null) {
                Intent intent = new Intent(mContext, WDService.class);
                try {
                    mContext.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mBinder == null) {
                    mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerAppLifecycleHandler() {
        // Activity lifecycle callbacks can only be registered on an Application, and the method
        // exists from ICE_CREAM_SANDWICH on; other contexts skip this.
        if (mContext instanceof Application && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (lifecycleHandler == null) {
                lifecycleHandler = new AppLifecycleHandler(mBinder);
            } else {
                ((Application) mContext).unregisterActivityLifecycleCallbacks(lifecycleHandler);
                lifecycleHandler.setBinder(mBinder);
            }
            ((Application) mContext).registerActivityLifecycleCallbacks(lifecycleHandler);
        }
    }

    /**
     * With no binder, checkBinder requests a rebind and this does nothing. A RemoteException stops
     * the remaining steps; for example, if init throws, none of the three listeners get
     * registered.
     */
    public void initSDK() {
        if (checkBinder()) {
            try {
                mBinder.init(mWDConfigInner.toJson());
                mBinder.registerSystemMessageListener(mIWDSystemMessageListener);
                mBinder.registerChannelStatusListener(mIWDChannelStatusListener);
                mBinder.registerChatMessageListener(mIWDMessageListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * AIDL stub that can be called off the main thread; dealSysMsgPush moves delivery to the main
     * thread.
     */
    private IWDSystemMessageListener mIWDSystemMessageListener = new IWDSystemMessageListener.Stub() {

        @Override
        public void onSystemMessageReceived(final String msg) {
            Log.e(TAG, "onSystemMessageReceived  >>> " + msg);
            dealSysMsgPush(msg);
        }
    };

    /**
     * Nothing is posted when no listener is registered. The list is copied when the Runnable runs,
     * so a listener that adds or removes listeners during the loop does not break iteration. A
     * fresh WDSystemMessage is built for each listener, so none share an object.
     */
    private void dealSysMsgPush(final String msg) {
        if (ListUtils.isNotEmpty(mIMSystemMessageListeners)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    for (OnIMSystemMessageListener systemMessageListener : new ArrayList<OnIMSystemMessageListener>(mIMSystemMessageListeners)){
                        if (systemMessageListener != null) {
                            WDSystemMessage wdSystemMessage = new WDSystemMessage.Builder(msg).build();
                            systemMessageListener.onSystemMessageReceived(wdSystemMessage);
                        }
                    }

                }
            });
        }

    }

    // 按消息类型分发：4/3 离线消息，2/1 聊天消息，5 自定义消息，其余为业务消息
    private void dealChatMsgReceived(final String msg) {

        // The raw string is parsed once into a Response; its msgType selects the branch and its
        // data holds the payload JSON.
        final Response response = new Response.Builder(msg).build();
        if (response.getMsgType() == 4 ||
                response.getMsgType() == 3) {
            if (ListUtils.isNotEmpty(mIMMessageListeners)) {
                // Parsed only when a listener exists; each listener gets the type, 3 or 4, with
                // msgNum and sid from the payload.
                final OfflineMsgResponse offlineMsgResponse = mGson.fromJson(response.getData(), OfflineMsgResponse.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnIMMessageListener imMessageListener : new ArrayList<OnIMMessageListener>(mIMMessageListeners)) {
                            if (imMessageListener != null) {
                                imMessageListener.onChatOfflineMsgReceived(response.getMsgType(), offlineMsgResponse.msgNum, offlineMsgResponse.sid);
                            }
                        }
                    }
                });
            }
        } else if (response.getMsgType() == 2 ||
                response.getMsgType() == 1) {
            // Parsed even with no listeners; the id and chat type are then set from the envelope,
            // replacing any values the payload carried.
            final WDMessage message = new Gson().fromJson(response.getData(), WDMessage.class);
            message.setMsgId(response.getMsgId());
            message.setChatType(response.getMsgType());
            if (ListUtils.isNotEmpty(mIMMessageListeners)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                       for(OnIMMessageListener imMessageListener : new ArrayList<OnIMMessageListener>(mIMMessageListeners)){
                           if (imMessageListener != null) {
                               imMessageListener.onChatMessageReceived(message);
                           }
                       }
                    }
                });
            }

        } else if (response.getMsgType() != 5) {
            // Reached by every type outside 1 to 5, including 0 or negative values; listeners
            // receive the whole Response, not parsed data.
            if (ListUtils.isNotEmpty(mIMMessageListeners)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnIMMessageListener imMessageListener : new ArrayList<OnIMMessageListener>(mIMMessageListeners)) {
                            if (imMessageListener != null) {
                                imMessageListener.onBusinessMsgReceived(response);
                            }
                        }
                    }
                });
            }
        } else {
            // Type 5: each item of the payload's list array becomes a WDCustomMessage. On a
            // JSONException, items parsed before it are kept, and if none were, nothing is posted.
            final List<WDCustomMessage> customMessageList = new ArrayList<>();
            try {
                JSONObject rawObj = new JSONObject(response.getData());
                JSONArray list = rawObj.optJSONArray("list");
                for (int i = 0; i < list.length(); ++i) {
                    JSONObject jsonObject = list.optJSONObject(i);
                    customMessageList.add(WDCustomMessage.parserByJsonObj(jsonObject));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!ListUtils.isEmpty(customMessageList) && ListUtils.isNotEmpty(mIMMessageListeners)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnIMMessageListener imMessageListener : new ArrayList<OnIMMessageListener>(mIMMessageListeners)) {
                            if (imMessageListener != null) {
                                imMessageListener.onCustomMsgReceived(customMessageList);
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Chat stub; every message pushed by the service goes through dealChatMsgReceived.
     */
    private IWDMessageListener mIWDMessageListener = new IWDMessageListener.Stub() {

        @Override
        public void onMessageReceived(String msg) {
            Log.d(TAG, "onMessageReceived: msg >>> " + msg);
            dealChatMsgReceived(msg);
        }
    };

    private IWDChannelStatusListener mIWDChannelStatusListener = new IWDChannelStatusListener.Stub() {

        @Override
        public void onChannelStatus(int channelStatus) {
            Log.d(TAG, "onChannelStatus: channelStatus >>> " + channelStatus);
            dealChannelStatus(channelStatus);

        }
    };

    private void dealChannelStatus(int channelStatus) {
        // Converted once before posting, so every listener receives the same ChannelStatus value.
        final ChannelStatus channelStatus1 = ChannelStatus.getChannelStatusByVal(channelStatus);
        if (ListUtils.isNotEmpty(mIMChannelStatusListeners)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnIMChannelStatusListener channelStatusListener : new ArrayList<OnIMChannelStatusListener>(mIMChannelStatusListeners)) {
                        if (channelStatusListener != null) {
                            channelStatusListener.onChannelStatus(channelStatus1);
                        }
                    }
                }
            });
        }
    }

    protected boolean checkBinder() {
        return checkBinder(null);
    }

    /**
     * With no binder this requests a rebind, calls callBack.onError with null and returns false.
     * Callers' error handlers must therefore accept a null throwable. When bound it returns true
     * and leaves the callback untouched.
     */
    protected boolean checkBinder(WDCallBack callBack) {
        boolean res = true;
        if (mBinder == null) {
            Log.d(TAG, "mBinder is null");
            bindService();
            if (callBack != null) {
                callBack.onError(null);
            }
            res = false;
        }
        return res;
    }

    //----------------client util-----------------

    public void killJupiterProcess() {
        // With no binder, checkBinder has already requested a rebind and nothing is killed;
        // otherwise the service is asked to end itself through killSelf.
        if (!checkBinder()) {
            Log.d(TAG, "mBinder is null");
        } else {
            try {
                mBinder.killSelf();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Main-looper Handler, so every listener callback dispatched by this class runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The lists are changed in place by add and remove; each dispatch loops over a copy taken when
     * its posted Runnable runs.
     */
    protected List<OnIMMessageListener> mIMMessageListeners = new ArrayList<>();
    protected List<OnIMChannelStatusListener> mIMChannelStatusListeners = new ArrayList<>();
    protected List<OnIMSystemMessageListener> mIMSystemMessageListeners = new ArrayList<>();

    /**
     * 添加即时消息回调
     *
     */
    public void addMessageListener(OnIMMessageListener messageListener) {
        // Null is ignored. A listener added twice is stored twice and called twice per event, and
        // one remove takes out only one copy.
        if (messageListener != null) {
            if (mIMMessageListeners == null) {
                mIMMessageListeners = new ArrayList<>();
            }
            mIMMessageListeners.add(messageListener);
        }
    }

    /**
     * 移除即时消息回调
     *
     * @param messageListener    即时消息回调
     */
    public boolean removeMessageListener(OnIMMessageListener messageListener) {
        // Returns true only when the listener was found and removed.
        if (messageListener != null && !ListUtils.isEmpty(mIMMessageListeners)) {
            return mIMMessageListeners.remove(messageListener);
        }
        return false;
    }

    /**
     * 添加通道状态回调
     *
     * @param channelStatusListener    通道状态回调
     */
    public void addChannelStatusListener(OnIMChannelStatusListener channelStatusListener) {
        // Null is ignored; the same listener can be added more than once, like message listeners.
        if (channelStatusListener != null) {
            if (mIMChannelStatusListeners == null) {
                mIMChannelStatusListeners = new ArrayList<>();
            }
            mIMChannelStatusListeners.add(channelStatusListener);
        }
    }

    /**
     * 移除通道状态回调
     *
     * @param channelStatusListener    通道状态回调
     */
    public boolean removeChannelStatusListener(OnIMChannelStatusListener channelStatusListener) {
        if (channelStatusListener != null && !ListUtils.isEmpty(mIMChannelStatusListeners)) {
            return mIMChannelStatusListeners.remove(channelStatusListener);
        }
        return false;
    }

    /**
     * 添加系统消息回调
     *
     */
    public void addSystemMessageListener(OnIMSystemMessageListener systemMessageListener) {
        // Null is ignored; duplicates are kept, like the other add methods.
        if (systemMessageListener != null) {
            if (mIMSystemMessageListeners == null) {
                mIMSystemMessageListeners = new ArrayList<>();
            }
            mIMSystemMessageListeners.add(systemMessageListener);
        }
    }

    /**
     * 移除系统消息回调
     *
     * @param systemMessageListener    系统消息回调
     */
    public boolean removeSystemMessageListener(OnIMSystemMessageListener systemMessageListener) {
        if (systemMessageListener != null && !ListUtils.isEmpty(mIMSystemMessageListeners)) {
            return mIMSystemMessageListeners.remove(systemMessageListener);
        }
        return false;
    }

    /**
     * Clears the lists in place. The remote stubs stay registered with the service, so later
     * pushes still arrive but reach no listener.
     */
    public void removeAllListeners() {
        mIMChannelStatusListeners.clear();
        mIMMessageListeners.clear();
        mIMSystemMessageListeners.clear();
    }

    /**
     * Routes by push type. Chat and system data go to the same handlers the AIDL stubs use.
     * CHANNEL_STATUS uses only the channelStatus argument and ignores data, and an unmatched type
     * is dropped.
     */
    public void dealPushMsg(int msgPushType, String data, int channelStatus) {
        if (msgPushType == MsgPushManager.MsgPushType.CHAT_MSG
                .getVal()) {
            dealChatMsgReceived(data);
        } else if (msgPushType == MsgPushManager.MsgPushType.SYS_MSG
                .getVal()) {
            dealSysMsgPush(data);
        } else if (msgPushType == MsgPushManager.MsgPushType.CHANNEL_STATUS
                .getVal()) {
            dealChannelStatus(channelStatus);
        }
    }
}
