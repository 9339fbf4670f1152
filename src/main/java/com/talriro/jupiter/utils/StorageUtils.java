/*
 * Picks where log files live for this app.
 */
package com.talriro.jupiter.utils;

import android.content.Context;

import com.talriro.jupiter.client.WDConfigInner;

import java.io.File;

public class StorageUtils {

    /**
     * {external files dir}/log, or {files dir}/log when there is no external storage.
     */
    public static String getLogFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The directory is not created here; Logs.writeFile calls mkdirs before each write.
        return dir.getAbsolutePath() + WDConfigInner.LOG_FILE_PATH;
    }
}
