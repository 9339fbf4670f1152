/*
 * Drains the local trackinfo table to the server one row at a time on a single background thread.
 * upload() is guarded by the volatile idle flag, so a call while a drain is running only logs.
 * startUpload fetches the DAO and the endpoint from AppTrackManager and queues uploadAll on the
 * executor. uploadAll sends the oldest untreated row, deletes it on success and repeats. It stops
 * at the first failed send, failed delete or empty table, then sets idle back to true.
 */
package com.talriro.devkit.apptrack.help;

import android.text.TextUtils;

import com.talvetor.tipstatistic.transport.HttpTool;
import com.talriro.devkit.apptrack.AppTrackManager;
import com.talriro.devkit.apptrack.storage.DatabaseManager;
import com.talriro.devkit.apptrack.storage.TrackContract;
import com.talriro.devkit.apptrack.storage.TrackRecord;
import com.talriro.devkit.util.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 将数据库数据上传到服务器
 */
public class TrackUploader {
    private static TrackUploader instance;
    /**
     * True when no drain is queued or running; every exit path of startUpload and uploadAll resets
     * it so a later upload() can start.
     */
    private volatile boolean idle = true;
    private String uploadParam;
    private ExecutorService executor;
    private TrackContract.TrackDao dao;//数据库操作类

    private TrackUploader() {
        // With one worker thread, queued drains run one after another, never in parallel.
        executor = Executors.newSingleThreadExecutor();

    }

    public static TrackUploader getInstance() {
        if (instance == null) {
            synchronized (TrackUploader.class) {
                if (instance == null) {
                    instance = new TrackUploader();
                }
            }
        }
        return instance;
    }


    public void upload() {
        if (idle) {
            // Cleared before work is queued; if startUpload throws, the catch restores it so later
            // calls are not locked out.
            idle = false;
            try {
                startUpload();
            } catch (Throwable tr) {
                idle = true;
            }
        } else {
            LogUtils.debug("TrackOpportunity", "上传中....");
        }
    }

    private void startUpload() {
        // The DAO stays null until DatabaseManager.init has run; in that case nothing is queued
        // and idle is reset at once.
        dao = DatabaseManager.getDao(TrackContract.TrackDao.class);
        uploadParam = AppTrackManager.trackEndpoint;
        if (dao != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    uploadAll(dao, uploadParam);
                }
            });
        } else {
            idle = true;
        }
    }

    private void uploadAll(TrackContract.TrackDao dao, String uploadParam) {
        try {
            // queryFirst returns the oldest row with upload_state 0, or null when none remain, so
            // the loop walks the table oldest first.
            TrackRecord track = dao.queryFirst();
            //查询表中第一个有数据的时候
            while (null != track && !TextUtils.isEmpty(track.detailUrl)) {
                boolean sendResult = HttpTool.sendGetTo(track.detailUrl, uploadParam, track.detailUrl);
                // A 100 ms pause follows each send, so draining 50 rows takes at least 5 seconds.
                Thread.sleep(100);
                if (!sendResult) {//上传失败
                    idle = true;
                    LogUtils.error("TrackOpportunity", "上传失败");
                    // Stopping at the first failed send leaves that row in the table for the next
                    // upload() call instead of retrying it in a tight loop.
                    break;
                } else {
                    LogUtils.debug("TrackOpportunity", "上传数据成功");
                    //删除已经上传成功的数据
                    int deleteLines = dao.delete(track.id);
                    // Zero deleted rows means queryFirst would return the same row again; breaking
                    // keeps it from being sent twice in this run.
                    if (deleteLines == 0) {
                        idle = true;
                        break;
                    } else {
                        LogUtils.debug("TrackOpportunity", "上传成功,删除成功");
                    }
                }
                track = dao.queryFirst();
            }
            LogUtils.info("TrackOpportunity", "不需要上传");
        } catch (Throwable tr) {
        }

        // Reached after normal exit, a break or any thrown error, so idle is always restored at
        // the end of a drain.
        idle = true;
    }

}
