/*
 * Thin wrappers over android.util.Log that write only while the static debugEnabled flag is true.
 * They silently drop a call whose tag, message or, in the throwable variants, throwable is null.
 * recordError differs: whenever its arguments are non-null it also stores the error as a
 * LogInfoEntity through LogReportModuleForGreendao, regardless of the flag.
 */
package com.talriro.devkit.util;

import android.util.Log;

import com.talriro.liblogcollector.LogReportModuleForGreendao;
import com.talriro.liblogcollector.greendao.LogInfoEntity;

/**
 * 说明:
 * Android Log 的一些封装
 * Log 的一般规范
 * <p>
 * V – Verbose (lowest priority)
 * D – Debug
 * I – Information
 * W – Warning
 * E – Error (highest priority)
 * <p>
 * adb logcat Tag:Priority *:S
 * 规划统计: 这里不是线程安全的
 */
public class LogUtils {
    /**
     * We switch all LOG in this plugin ,with current debug flag
     */
    public static boolean debugEnabled = true;

    public static void debug(String tag, String message) {
        if (tag != null && message != null && debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (tag != null && message != null && debugEnabled) {
            Log.e(tag, message);
        }
    }

    /**
     * A null message drops the whole call, so an exception whose getMessage() is null is not
     * logged here.
     */
    public static void errorWithThrowable(String tag, String message, Throwable e) {
        if (tag != null && message != null && e != null && debugEnabled) {
            Log.e(tag, message, e);
        }
    }

    public static void info(String tag, String message) {
        if (tag != null && message != null && debugEnabled) {
            Log.i(tag, message);
        }
    }

    public static void infoWithThrowable(String tag, String message, Throwable e) {
        if (tag != null && message != null && e != null && debugEnabled) {
            Log.i(tag, message, e);
        }
    }

    /**
     * Same as infoWithThrowable.
     */
    public static void info(String tag, String message, Throwable e) {
        infoWithThrowable(tag, message, e);
    }

    public static void debug(String tag, String message, Throwable e) {
        if (tag != null && message != null && e != null && debugEnabled) {
            Log.d(tag, message, e);
        }
    }

    public static void warn(String tag, String message) {
        if (tag != null && message != null && debugEnabled) {
            Log.w(tag, message);
        }
    }


    /**
     * The stored description is built from the tag and the throwable's own message. The
     * description argument only gates the call and appears in the Log.e line.
     */
    public static void recordError(String tag, String description, Throwable e) {
        if (tag != null && description != null && e != null) {
            if (debugEnabled) {
                Log.e(tag, description, e);
            }
            // Any failure while building or storing the entity is caught and logged, so storage
            // problems do not reach the caller.
            try {
                LogInfoEntity logInfoEntity = new LogInfoEntity();
                logInfoEntity.setTime(System.currentTimeMillis());
                logInfoEntity.setUploadState(0);
                logInfoEntity.setDesc(tag + ": " + e.getMessage());


                logInfoEntity.setDetail(Log.getStackTraceString(e));
                LogReportModuleForGreendao.getInstance().insertOrUpdate(logInfoEntity);
                // This debug line is written even when debugEnabled is false.
                Log.d("LogUtils", "insertOrUpdate:" + logInfoEntity.getDetail());
            }catch (Throwable e1){
                errorWithThrowable("Exception",e1.getMessage(),e1);
            }

        }
    }


}
