package com.talriro.jupiter.core;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.talriro.jupiter.IWDInterface;
import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.constant.JupiterReceiver;
import com.talriro.jupiter.constant.WDProperites;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.utils.AppCallback;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.comm.PlatformComm;

import java.util.List;

import org.xutils.x;

public class WDService extends Service {
    private static final String TAG = "WDService";

    private JupiterReceiver mJupiterReceiver;
    private IWDInterface.Stub mBinder;
    private MsgPushManager msgPushManager;
    private static final int WAKE_REQUEST_CODE = 1000;
    private static final int ALARM_INTERVAL = 120000;
    private static final int SERVICE_ID = 1002;

    public static WDConfigInner mConfigInner;

    public WDService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(getApplication());
        Logs.init();
        mJupiterReceiver = new JupiterReceiver();
        mJupiterReceiver.register(this);
        msgPushManager = new MsgPushManager(this);
        mBinder = new WDInterfaceStub(msgPushManager);
        AppLogic.setCallBack(new AppCallback(getApplicationContext()));
        WDProperites.init(getApplication());
        PlatformComm.init(getApplicationContext(), new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mJupiterReceiver != null) {
            mJupiterReceiver.unRegister(this);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (Build.VERSION.SDK_INT < 18) {
                startForeground(SERVICE_ID, new Notification());
            } else if (Build.VERSION.SDK_INT < 25) {
                Intent innerIntent = new Intent(this, InnerService.class);
                startForeground(SERVICE_ID, new Notification());
                startService(innerIntent);
            } else {
                Intent innerIntent = new Intent(this, InnerService.class);
                startService(innerIntent);
            }

            keepAlive();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    /**
     * 每2分钟发送一次保活广播
     */
    private void keepAlive() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.jupiter.push.keepAlive.action");
        PendingIntent alarmPintent = PendingIntent.getBroadcast(this, WAKE_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            alarmManager.cancel(alarmPintent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_INTERVAL
                , ALARM_INTERVAL, alarmPintent);
    }

    /**
     * 给 service_id 赋予一个空白通知
     */
    public static class InnerService extends Service {
        private Handler handler;
        private DaemonThread daemonThread;

        public InnerService() {
        }

        @Override
        public void onCreate() {
            super.onCreate();
            daemonThread = new DaemonThread();
            daemonThread.start();

            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(SERVICE_ID, new Notification());
            stopForeground(true);
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Logs.d(TAG, "inner service is clear");
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (daemonThread != null) {
                daemonThread.interrupt();
                daemonThread = null;
                Logs.d(TAG, "inner service daemon thread is clear");
            }
        }

        class DaemonThread extends Thread {

            DaemonThread() {
                handler = new DaemonHandler(Looper.myLooper());
            }

            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }

        class DaemonHandler extends Handler {
            DaemonHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                try {
                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
                    if (list != null) {
                        boolean isRunning = false;
                        String serviceName = getPackageName() + ":push";
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).processName.equals(serviceName)) {
                                isRunning = true;
                                break;
                            }
                        }
                        if (!isRunning) {
                            startService(new Intent(InnerService.this, WDService.class));
                        }
                        sendDelay();
                    } else {
                        sendDelay();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void sendDelay() {
                Message msg = handler.obtainMessage();
                handler.sendMessageDelayed(msg, 1000 * 60);
            }
        }
    }

}
