/*
 * IntentService that downloads a file over HTTP into a given directory and file name. While it
 * downloads, it updates an ongoing progress notification and broadcasts progress and the result to
 * callbacks registered through the bound stub. Start intents carry the link, the save path and two
 * flags, and the worker thread handles them one at a time in order. On success it dispatches
 * RESULT_SUCCESS and, if asked, opens the package installer; any exception dispatches
 * RESULT_FAILED. The notification is cancelled after every attempt.
 */
package com.talriro.wymtc.updateversion;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.api.ApiUrl;
import com.talriro.wymtc.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NewVersionDownloadService extends IntentService {

    private static final String TAG = "NewVersionDownloadService";
    /**
     * One fixed id, so each progress update replaces the same notification and the final cancel
     * removes it.
     */
    private static final int NODIFICATION_ID = 345738745;

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = -1;

    public static final String DOWNLOAD_LINK = "downloadLink";
    public static final String SAVE_DIR = "saveDir";
    public static final String SAVE_FILE_NAME = "saveFilename";
    public static final String SHOW_PROGRESS = "showProgress";
    public static final String AUTO_INSTALL = "mAutoInstall";

    /**
     * Per-download state, reset from each intent's extras in onHandleIntent; the stub can
     * overwrite the two flags from binder threads during a download.
     */
    private String mLink = "";
    private boolean mShowProgress = true;
    private boolean mAutoInstall = false;
    private File mSaveFile;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;

    /**
     * RemoteCallbackList tracks cross-process callbacks and drops those whose process has died.
     */
    private final RemoteCallbackList<IDownloadCallback> mCallbacks = new RemoteCallbackList<>();
    /**
     * Returned from onBind: clients register for progress and result, and can change the
     * show-progress and auto-install flags for the download in progress.
     */
    private final IDownloadService.Stub mServiceStub = new IDownloadService.Stub() {
        @Override
        public void unregisterCallback(IDownloadCallback callback) throws RemoteException {
            mCallbacks.unregister(callback);
        }

        @Override
        public void injectAutoInstall(boolean autoInstall) throws RemoteException {
            mAutoInstall = autoInstall;
        }

        @Override
        public void injectShowProgress(boolean showProgress) throws RemoteException {
            mShowProgress = showProgress;
        }

        @Override
        public void registerCallback(IDownloadCallback callback) throws RemoteException {
            mCallbacks.register(callback);
        }
    };

    public NewVersionDownloadService() {
        // Names the IntentService worker thread.
        super("Download");
    }

    /**
     * Builds the intent to pass to startService; onHandleIntent reads these same extras back.
     */
    public static Intent createIntent(Activity context, String link, String saveDir, String saveFileName, boolean showProgress, boolean autoInstall) {
        Intent intent = new Intent(context, NewVersionDownloadService.class);
        intent.putExtra(DOWNLOAD_LINK, link);
        intent.putExtra(SAVE_DIR, saveDir);
        intent.putExtra(SAVE_FILE_NAME, saveFileName);
        intent.putExtra(SHOW_PROGRESS, showProgress);
        intent.putExtra(AUTO_INSTALL, autoInstall);
        return intent;
    }

    /**
     * Creates the directory if it is missing and replaces any existing file with a new empty one;
     * an IOException from createNewFile fails the whole download.
     */
    private void prepareDir(String saveDir, String saveFileName) throws IOException {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                LogUtils.debug(TAG, "存储文件夹创建成功，路径：" + dir.getAbsolutePath());
            }
        }

        mSaveFile = new File(dir, saveFileName);
        if (mSaveFile.exists()) {
            if (mSaveFile.delete()) {
                LogUtils.debug(TAG, "文件已存在，删除成功");
            }
        }
        if (mSaveFile.createNewFile()) {
            LogUtils.recordError(TAG, "文件创建成功，路径：" + mSaveFile.getAbsolutePath(), new Exception("文件创建成功"));
        }
    }

    /**
     * Builds the notification template that updateProgress reuses; the manager is kept for the
     * final cancel.
     */
    private void createNotification() {
        mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.m_common_icon_white)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.m_base_app_icon_144))
                        .setContentTitle("正在下载更新")
                        .setTicker(getString(R.string.mtc_is_downloading));
    }

    /**
     * The notification changes only while mShowProgress is set, but callbacks always get the
     * progress.
     */
    private void updateProgress(int total, int progress) {
        if (mShowProgress) {
            PendingIntent drawerIntent =
                    PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(drawerIntent);
            // Example: total 2097152 bytes shows 2048KB at progress 0, and 1024KB/2048KB after
            // 1048576 bytes.
            if (progress == 0) {
                mBuilder.setContentText("软件包大小：" + total / 1024 + "KB");
            } else {
                mBuilder.setContentText(
                        String.format("已下载(%dKB/%dKB)...", progress / 1024, total / 1024)
                );
            }
            mBuilder.setProgress(total, progress, false);
            Notification notification = mBuilder.build();
            // Assigning flags directly makes the notification ongoing, so the user can't swipe it
            // away mid-download.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            mNotificationManager.notify(NODIFICATION_ID, notification);
        }

        // dispatchProgress takes the byte count first, then the total.
        dispatchProgress(progress, total);
    }

    /**
     * Opens the saved file in the package installer through a file Uri; FLAG_ACTIVITY_NEW_TASK is
     * required to start an activity from a service.
     */
    private void installAPK() {
        if (mAutoInstall) {
            Uri uri = Uri.fromFile(mSaveFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        mLink = intent.getStringExtra(DOWNLOAD_LINK);

        String saveDir = intent.getStringExtra(SAVE_DIR);
        String saveFileName = intent.getStringExtra(SAVE_FILE_NAME);
        // When the extras are missing, progress is shown and auto install is off.
        mShowProgress = intent.getBooleanExtra(SHOW_PROGRESS, true);
        mAutoInstall = intent.getBooleanExtra(AUTO_INSTALL, false);
        try {
            prepareDir(saveDir, saveFileName);

            createNotification();

            HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrl.resolveUrl(mLink)).openConnection();
            fileOutputStream = new FileOutputStream(mSaveFile);
            inputStream = connection.getInputStream();

            // Byte length from the response header, or -1 when the header is absent; used as the
            // total in every update.
            int total = connection.getContentLength();
            updateProgress(total, 0);
            int count = 0;
            byte[] buffer = new byte[10240];
            int len = 0;
            // Each chunk of up to 10240 bytes is written and then reported, so a 1048576-byte file
            // gives at least 103 updates, because reads may return fewer bytes.
            while (-1 != (len = inputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, len);
                count += len;

                updateProgress(total, count);
            }

            // Callbacks hear of success before the installer is launched.
            dispatchResult(RESULT_SUCCESS);
            installAPK();
        } catch (Exception e) {
            LogUtils.recordError(TAG, e.getMessage(), e);
            dispatchResult(RESULT_FAILED);
        } finally {
            // Streams are closed in finally on both success and failure; errors while closing are
            // only logged.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    LogUtils.recordError(TAG, e.getMessage(), e);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtils.recordError(TAG, e.getMessage(), e);
                }
            }
        }

        // Cancelled after success and after failure; the manager is null only if prepareDir threw
        // before createNotification ran.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NODIFICATION_ID);
        }
    }

    @Override
    public Binder onBind(Intent intent) {
        return mServiceStub;
    }

    @Override
    public void onDestroy() {
        // kill unregisters every callback and makes later registrations fail.
        mCallbacks.kill();
        super.onDestroy();
    }

    /**
     * Percentage is truncated to int: 1023999 of 1024000 gives (1023999.5/1024000)*100 = 99.99995,
     * so 99.
     */
    private void dispatchProgress(long count, long total) {
        LogUtils.debug(TAG, "dispatchProgress, count -> " + count + ", total -> " + total);

        // beginBroadcast must be paired with finishBroadcast; a callback that throws
        // RemoteException is logged and the rest still receive the update.
        int n = mCallbacks.beginBroadcast();
        int progress = (int) ((count + .5) / total * 100);
        for (int i = 0; i < n; i++) {
            try {
                mCallbacks.getBroadcastItem(i)
                        .onProgress(progress, count, total);
            } catch (RemoteException e) {
                LogUtils.recordError(TAG, e.getMessage(), e);
            }
        }
        mCallbacks.finishBroadcast();
    }

    /**
     * Sends the result code with the saved file's absolute path, or an empty path when mSaveFile
     * was never set.
     */
    private void dispatchResult(int result) {
        LogUtils.debug(TAG, "dispatchResult, code -> " + result);

        int n = mCallbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                mCallbacks.getBroadcastItem(i)
                        .onResult(result, mSaveFile != null ? mSaveFile.getAbsolutePath() : "");
            } catch (RemoteException e) {
                LogUtils.recordError(TAG, e.getMessage(), e);
            }
        }
        mCallbacks.finishBroadcast();
    }
}
