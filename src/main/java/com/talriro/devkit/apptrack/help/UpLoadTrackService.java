/*
 * Runs the database drain from an IntentService worker. start() sends an explicit intent whose
 * action is the package name plus "UpLoadTrackService". When that action matches, onHandleIntent
 * opens the database and asks TrackUploader to upload.
 */
package com.talriro.devkit.apptrack.help;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.talriro.devkit.apptrack.storage.DatabaseManager;

/**
 * 上传埋点的服务
 */
public class UpLoadTrackService extends IntentService {

    /**
     * Filled in by start(); onHandleIntent compares against it, so intents carrying any other
     * action do nothing.
     */
    private static String serviceAction = "";

    public UpLoadTrackService() {
        super("UpLoadTrackService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context,
                UpLoadTrackService.class);
        serviceAction = context.getPackageName() + "UpLoadTrackService";
        intent.setAction(serviceAction);
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (serviceAction.equals(action)) {
            // init must come first because TrackUploader takes its DAO from DatabaseManager and
            // skips the upload when it is null; the upload itself runs on TrackUploader's
            // executor, so this method returns before it finishes.
            DatabaseManager.init(this);
            //真正的上传逻辑
            TrackUploader.getInstance().upload();
        }
    }
}
