/*
 * Static entry point for network monitoring, with all state held in process-wide static fields.
 * initMonitor sets debug mode, opens the database through GtraceGreenDaoUtils with the encryption
 * flag and key, stores the config, calls deleteHalf, refreshes network type and Wi-Fi IP, then
 * calls start. start marks the monitor initialized and schedules a repeating timer task that
 * broadcasts a repeat action to NetMonitorReceiver.
 */
package com.talvetor.netmonitor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import b.w;

import com.talvetor.netmonitor.activity.NetListActivityIII;
import com.talvetor.netmonitor.service.NetMonitorReceiver;
import com.talvetor.netmonitor.utils.GtraceGreenDaoUtils;
import com.talvetor.netmonitor.utils.NetUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NetMonitor {
    public NetMonitor() {
    }

    public static int retryCount = 0;
    public static int batchSize = 100;
    public static Long requestTimeout = 10000L;
    public static boolean initialized = false;
    public static int errorCount = 0;
    /**
     * Period of the repeating broadcast in seconds; initTimerTask resets 0 back to 180.
     */
    public static int intervalSeconds = 180;
    public static boolean debugEnabled = false;

    public static String channel = "";
    public static String product = "";
    public static String appVersion = "";
    public static String buildNumber = "";
    private static String appKey;
    private static String serverUrl;
    /**
     * Created lazily and reused, so every initTimerTask call adds one more repeating task to the
     * same timer thread.
     */
    private static Timer timer;
    public static String deviceModel = "";
    private static w config;
    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        NetMonitor.appKey = appKey;
    }

    @Deprecated
    public static String getServerUrl() {
        return serverUrl;
    }

    public static w getConfig() {
        return config;
    }

    public static void setConfig(w config) {
        NetMonitor.config = config;
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public static void initTimerTask(final Context context) {
        if (intervalSeconds == 0) {
            intervalSeconds = 180;
        }
        // For example, 180 seconds gives a period of 180000 ms; the first run happens at once
        // because the delay is 0.
        int intervalTime = intervalSeconds * 1000;
        try {
            if (timer == null) {
                timer = new Timer();
            }
            //时间间隔
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // An explicit intent to NetMonitorReceiver; errors are caught so that one
                        // failed send does not end the timer thread and stop later runs.
                        Intent intent = new Intent(context,NetMonitorReceiver.class);
                        intent.setAction("com.talvetor.netmonitor.reaptaction");
                        context.sendBroadcast(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, 0, intervalTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if(NetMonitor.debugEnabled){
            Log.e("NetMonitor","initTimerTask finished");
        }
    }

    public static void startNetListActivity(Context context){
        Intent intent = new Intent(context, NetListActivityIII.class);
        context.startActivity(intent);
    }
    /**
     * 初始化监控
     * @param debugEnabled debug模式
     * @param open 是否加密
     * @param secretKey 密钥
     * @param context context
     * @param serverUrl 保存为appKey的地址
     * @param config config配置
     */
    public static void initMonitor(boolean debugEnabled, boolean open, String secretKey, Context context, String serverUrl, w config) {
        NetMonitor.setDebugEnabled(debugEnabled);
        //初始化数据库
        GtraceGreenDaoUtils.getGreenDaoUtils().initGreenDao(context, open, secretKey);
        // The serverUrl argument is kept as appKey; the serverUrl field read by getServerUrl is
        // not set here.
        NetMonitor.setAppKey(serverUrl);
        NetMonitor.setConfig(config);
        GtraceGreenDaoUtils.getGreenDaoUtils().deleteHalf();
        NetUtil.updateNetworkType(context);
        NetUtil.getWIFILocalIpAddress(context);
        try {
            // Errors from start are caught, so initMonitor returns normally even if scheduling
            // fails.
            NetMonitor.start(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initialized is not checked first, so calling start again schedules another task.
     */
    public static void start(Context context) {
        NetMonitor.initialized = true;
        NetMonitor.initTimerTask(context);
    }
}
