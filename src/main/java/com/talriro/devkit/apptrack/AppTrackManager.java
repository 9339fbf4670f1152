/*
 * Keeps one process-wide instance holding the application context, the user id and token from
 * configureTrackers, and a single worker thread. A click takes this path: trackClick,
 * createClickIntent (which registers the receiver once), sendBroadcast, ClickReceiver.onReceive,
 * then report. report fills a record on the receiving thread and sends it on the worker. The
 * broadcast is limited to this package and carries a per-instance senderTag, so the receiver
 * reports only intents made by the same AppTrackManager.
 */
package com.talriro.devkit.apptrack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talriro.devkit.apptrack.help.EchatTrackReporter;
import com.talriro.devkit.network.NetUtil2;
import com.talriro.devkit.util.LogUtils;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 埋点管理: click events travel as a broadcast (createClickIntent) to a receiver that sends them
 * with an EchatTrackReporter off the main thread. A failed send is stored by the reporter for
 * UpLoadTrackService.
 */
public class AppTrackManager {

    private static final String TAG = "AppTrackManager";

    /**
     * 埋点上报地址. A setting: the start points it at the tracking server.
     */
    public static String trackEndpoint = "http://127.0.0.1:8080/blank.gif";

    private static final String EXTRA_EVENT_CODE = "eventCode";
    private static final String EXTRA_EVENT_LABEL = "eventLabel";
    private static final String EXTRA_SENDER_TAG = "senderTag";

    private static AppTrackManager instance;

    private final Context context;
    /**
     * Package name plus a fixed suffix, so each app that includes this code uses its own action.
     */
    private final String clickAction;
    /**
     * Single thread, so reports are sent one at a time in the order they were received.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Random per instance and therefore per process: an intent built by another process's instance
     * carries a different tag and is ignored here.
     */
    private final String senderTag = UUID.randomUUID().toString();
    /**
     * Read and written only inside the synchronized registerReceiver, so the receiver is
     * registered at most once per instance.
     */
    private boolean receiverRegistered;

    /**
     * volatile because configureTrackers may run on a different thread from onReceive, which reads
     * these when it builds a record; both start as empty strings.
     */
    private volatile String userId = "";
    private volatile String token = "";

    /**
     * Keeps the application context, not the caller's, because the singleton outlives any activity
     * that first asks for it.
     */
    private AppTrackManager(Context context) {
        this.context = context.getApplicationContext();
        this.clickAction = this.context.getPackageName() + ".action.TRACK_CLICK";
    }

    /**
     * synchronized so that concurrent first calls build a single instance; later calls ignore
     * their context argument.
     */
    public static synchronized AppTrackManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppTrackManager(context);
        }
        return instance;
    }

    /**
     * 设置埋点的用户信息; later events carry this user id and token.
     */
    public void configureTrackers(String authentication, String doctorUserId) {
        // Null becomes "", so report never puts null into the record for these two fields.
        this.token = authentication == null ? "" : authentication;
        this.userId = doctorUserId == null ? "" : doctorUserId;
    }

    /**
     * 点击埋点
     */
    public static void trackClick(Context context, String event) {
        // The label is always empty on this path.
        context.sendBroadcast(getInstance(context).createClickIntent(event, ""));
    }

    /**
     * The intent to broadcast for one click. The receiver is registered in this process on the
     * first call, so only a process that sends clicks also reports them.
     */
    public Intent createClickIntent(String eventCode, String eventLabel) {
        // Registered before the intent is returned, so the receiver already exists when the caller
        // broadcasts it.
        registerReceiver();
        Intent intent = new Intent(clickAction);
        // Restricts delivery to receivers in this app's package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EVENT_CODE, eventCode);
        intent.putExtra(EXTRA_EVENT_LABEL, eventLabel);
        // The receiver compares this tag with its own instance's tag before reporting.
        intent.putExtra(EXTRA_SENDER_TAG, senderTag);
        return intent;
    }

    private synchronized void registerReceiver() {
        if (!receiverRegistered) {
            // On API 33 and later the exported flag must be given; RECEIVER_NOT_EXPORTED means
            // broadcasts from other apps are not delivered to it.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(new ClickReceiver(), new IntentFilter(clickAction),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(new ClickReceiver(), new IntentFilter(clickAction));
            }
            receiverRegistered = true;
        }
    }

    private void report(String eventCode, String eventLabel) {
        // Every device and user field is read on the receiving thread when the broadcast arrives;
        // only the network send runs on the executor.
        final EchatTrackReporter record = new EchatTrackReporter(trackEndpoint);
        record.setClient("android");
        record.setOsVersion(Build.VERSION.RELEASE);
        record.setAppVersion(getAppVersion());
        record.setDevice(Build.MODEL);
        // Stores the enum constant's name, for example "NETWORK_WIFI" or "NETWORK_NO".
        record.setNetType(NetUtil2.getNetType(context).name());
        record.setUserId(userId);
        // The token from configureTrackers travels in the extra-data field.
        record.setExtraData(token);
        // The time the broadcast was handled, not the moment of the click.
        record.setTimestamp(System.currentTimeMillis());
        record.setClickEvent(eventCode);
        record.setData(eventLabel);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                record.report();
            }
        });
    }

    private String getAppVersion() {
        try {
            // versionName of this package; when the lookup fails, a warning is logged and "" is
            // returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.warn(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * 接收点击埋点广播
     */
    private class ClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Drops intents that have no tag or that carry another instance's tag.
            if (!senderTag.equals(intent.getStringExtra(EXTRA_SENDER_TAG))) {
                return;
            }
            report(intent.getStringExtra(EXTRA_EVENT_CODE), intent.getStringExtra(EXTRA_EVENT_LABEL));
        }
    }
}
