/*
 * Connects this web activity's process to the main process's MainProcessServices over AIDL and
 * forwards token, login and crash URL requests to it. Binding starts in onCreate. Once connected,
 * it registers a ProcessKiller so the main process can end this one, and onDestroy unregisters it
 * under the same toString key and unbinds. Every remote call quietly does nothing until the
 * connection arrives, and returns its default if the remote side fails.
 */
package com.talvetor.talriro.webkit.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.talvetor.talriro.process.IMainProcessService;
import com.talvetor.talriro.process.ITokenCallBack;
import com.talvetor.talriro.webkit.process.MainProcessServices;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.ui.StringUtils;

public class ProcessServiceHelper implements WebViewLifecycleCallback {

    private Activity activity;
    /**
     * Records whether bindService succeeded; onDestroy unregisters and unbinds only when it is
     * true.
     */
    private boolean bound = false;
    /**
     * Null until onServiceConnected runs, which happens asynchronously after onCreate; each public
     * call checks it first.
     */
    private IMainProcessService service;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = IMainProcessService.Stub.asInterface(binder);
            try {
                // toString is the registration key, and onDestroy unregisters with the same key,
                // so both calls must keep using this object's toString.
                service.registerProcessKiller(ProcessServiceHelper.this.toString(), processKiller);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            onRemoteConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Invoked only when the remote process dies; service keeps its stale proxy, so later
            // calls fail with RemoteException and fall back to their defaults.
            onRemoteDisconnected();
        }
    };
    private ProcessKiller processKiller;

    public ProcessServiceHelper(Activity activity) {
        this.activity = activity;
        this.processKiller = new ProcessKiller();
    }

    public boolean hasToken() {
        // False both when no one is logged in and when the service is not yet connected, since
        // both yield "".
        return !StringUtils.isEmpty(getToken());
    }

    public String getToken() {
        if (service != null) {
            try {
                return service.getAuthentication();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // "" stands for "no token", whether the service is missing or the remote call failed.
        return "";
    }

    public void refreshToken(ITokenCallBack callBack) {
        LogUtils.debug("WebProcessHelper", "refreshToken");
        // Before the connection arrives the call is dropped and the callback is never invoked, so
        // callers waiting on it get no answer.
        if (service != null) {
            try {
                service.refreshToken(callBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void handleOtherDeviceLogin() {
        if (service != null) {
            try {
                service.otherDeviceLogin();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void uploadCrashUrl(String crashUrl) {
        if (service != null) {
            try {
                service.uploadCrashUrl(crashUrl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**********************************************************************************************
     * 状态回调
     */

    /**
     * remote进程IPC服务回调
     */
    protected void onRemoteConnected() {
        LogUtils.debug("WebProcessHelper", ":remote进程IPC服务连接成功！");
    }

    /**
     * remote进程IPC服务回调
     */
    protected void onRemoteDisconnected() {
        LogUtils.debug("WebProcessHelper", ":remote进程IPC服务连接异常断开！");
    }

    /**********************************************************************************************
     * LifeCycle
     */

    @Override
    public void onCreate() {
        Intent intent = new Intent(activity, MainProcessServices.class);
        // BIND_AUTO_CREATE starts MainProcessServices if needed; the result tells only whether the
        // bind request was accepted, not that a connection already exists.
        bound = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            LogUtils.debug("WebProcessHelper", ":remote进程尚未启动，IPC服务绑定失败！");
            try {
                // Releases the connection object even though the bind failed; any exception from
                // this is only logged.
                activity.unbindService(serviceConnection);
            } catch (Exception e) {
                LogUtils.debug("WebProcessHelper", e.getMessage(), e);
            }
        } else {
            LogUtils.debug("WebProcessHelper", ":remote进程IPC服务绑定成功！");
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        try {
            if (bound) {
                // The killer is unregistered while the binder is still held, because after
                // unbindService the remote call could no longer be made.
                service.unregisterProcessKiller(toString());
                processKiller = null;
                activity.unbindService(serviceConnection);
            }
        } catch (Exception e) {
            LogUtils.debug("WebProcessHelper", e.getMessage(), e);
        }
    }
}
