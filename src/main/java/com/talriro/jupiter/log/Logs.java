/*
 * Every call writes to logcat first; the file copy is added only after init and once
 * WDService.mConfigInner is set. writeFile opens, appends and closes the day's file for each line
 * under the class lock. Lines logged before the config exists reach logcat only and are not
 * buffered for later.
 */
package com.talriro.jupiter.log;

import android.util.Log;

import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.utils.DateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * SDK log. Every line goes to logcat. After init(), which only the IM service process calls, lines
 * are also appended to {logFilePath}/{namePrefix}_{yyyyMMdd}.xlog once the service config is
 * known; those are the files LocalMonitorManager.sendLog uploads.
 */
public class Logs {

    /**
     * Set per process by init and never cleared here, so processes that never call init write
     * logcat only.
     */
    private static boolean sWriteFile = false;

    public static void init() {
        sWriteFile = true;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into "null" for logcat; the file line prints it the same
        // way through concatenation.
        Log.d(tag, String.valueOf(msg));
        writeFile("D", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        writeFile("E", tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        writeFile("I", tag, msg);
    }

    /**
     * @param method name of the method the error happened in
     */
    public static void logError(String tag, String method, String msg) {
        // Logged at error level as "method >>> msg", so it is written to the file like any e call.
        e(tag, method + " >>> " + msg);
    }

    /**
     * Static synchronized, so lines from different threads do not interleave within this process.
     */
    private static synchronized void writeFile(String level, String tag, String msg) {
        // Both conditions are checked on every line; mConfigInner is read again below, so it must
        // not be cleared between the two reads.
        if (!sWriteFile || WDService.mConfigInner == null) {
            return;
        }
        long now = System.currentTimeMillis();
        File dir = new File(WDService.mConfigInner.logFilePath);
        // The file is chosen by each line's own local date, so a line written after midnight
        // starts the next day's file.
        File file = new File(dir, WDService.mConfigInner.namePrefix + "_" + DateUtils.timestampToStringYMD(now) + ".xlog");
        FileWriter writer = null;
        try {
            dir.mkdirs();
            // Append mode keeps earlier lines of the day; mkdirs just before it is a no-op once
            // the directory exists.
            writer = new FileWriter(file, true);
            writer.write(DateUtils.timestampToStringYMDHMS(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // Uses android Log directly, not e, because e would call writeFile again and repeat
            // the failure.
            Log.e("Logs", "write log file failed: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
