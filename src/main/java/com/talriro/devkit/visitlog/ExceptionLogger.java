/*
 * Static entry points turn an error message into a SilenceException and post it to the
 * LooperThread's handler with type 1. TaskHandler then calls save() on the background looper and
 * doSelf() on the main thread. log uses the message as both message and detail.
 */
package com.talriro.devkit.visitlog;

import com.talriro.devkit.exception.AbsErrorRecord;
import com.talriro.devkit.exception.SilenceException;
import com.talriro.devkit.util.LogUtils;

/**
 * 主要记录一些需要进行上传的异常信息
 */
public class ExceptionLogger {

    public static void log(String errorMessage) {
        logMessage(errorMessage, errorMessage);
    }

    public static void logMessage(String errorMessage,String errorDetail) {
        AbsErrorRecord error = new SilenceException(errorMessage, errorDetail);
        enqueue(error);
    }


    public static void enqueue(AbsErrorRecord error) {
        try {
            LooperThread looper = LooperThread.getInstance();
            // getHandler can block until the looper thread has built its handler; any failure,
            // including interruption, is logged and the record is dropped.
            looper.getHandler().post2(error, 1);
        } catch (Exception e) {
            LogUtils.infoWithThrowable("VisitExceptionUtils", e.getMessage(), e);
        }
    }
}
