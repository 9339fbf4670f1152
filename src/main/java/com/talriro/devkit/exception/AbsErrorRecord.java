/*
 * Captures an error's message and stack trace with a creation timestamp, then routes it by
 * DevKitConfig.debug. In debug builds save() appends it as one JSON line to a local file and
 * upload() only logs it. Otherwise save() stores it as a LogInfoEntity and upload() schedules an
 * ErrorUploadRequest. The timestamp is taken once in the constructor, so save and upload of the
 * same record report the same time. Subclasses supply the SelfHandler reaction.
 */
package com.talriro.devkit.exception;

import com.talvetor.talriro.net.core.callback.SimpleResultCallback;
import com.talriro.devkit.DevKitConfig;
import com.talriro.devkit.visitlog.ErrorUploadRequest;
import com.talriro.devkit.util.LogUtils;
import com.talriro.liblogcollector.LogReportModuleForGreendao;
import com.talriro.liblogcollector.greendao.LogInfoEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：捕获上报的异常描述
 */

public abstract class AbsErrorRecord implements SelfHandler{

    private final String logTag = "AbsVisitException";
    private final String logFileName = "log.ve";
    protected String description;
    protected String detail;
    /**
     * Wall-clock milliseconds from construction; both the JSON line and the stored entity carry
     * this value rather than the time of saving.
     */
    protected long time;

    public AbsErrorRecord(String message, String stacktrace) {
        this.description = message;
        this.detail = stacktrace;
        this.time = System.currentTimeMillis();
    }

    public void save() {
        if (DevKitConfig.debug) {
            writeLogFile();
        } else {
            LogInfoEntity logInfoEntity = new LogInfoEntity();
            logInfoEntity.setTime(time);
            // The same upload state 0 is written by LogUtils.recordError for the entries it
            // stores.
            logInfoEntity.setUploadState(0);
            logInfoEntity.setDesc(description);
            logInfoEntity.setDetail(detail);

            //将上报信息存储到db
            LogReportModuleForGreendao.getInstance().insertOrUpdate(logInfoEntity);
        }
    }


    private void writeLogFile() {
        File file;
        try {
            // SdCardCacheDir creates the "halove" directory when absent; if it throws, the error
            // is logged and the record is not written anywhere.
            file = new File(SdCardCacheDir.getCacheDir("halove"), logFileName);
        } catch (FileNotFoundException e) {
            LogUtils.errorWithThrowable(logTag, e.getMessage(), e);
            return;
        }

        FileWriter writer = null;
        try {
            // Append mode keeps earlier records; each call adds one JSON object followed by a
            // newline, so the file holds one record per line.
            writer = new FileWriter(file, true);
            writer.write(toJson());
            writer.write("\n");
        } catch (Exception e) {
            LogUtils.errorWithThrowable(logTag, e.getMessage(), e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    LogUtils.recordError(logTag, e.getMessage(), e);
                }
            }
        }
    }

    private String toJson(){
        // Stays "{}" if a JSONException occurs, so the file still receives a well-formed line.
        String re = "{}";
        try {
            JSONObject object = new JSONObject();
            object.put("type", 3);
            object.put("errorTime", time);
            object.put("errorDesc", description);
            object.put("errorDetail", detail);
            re = object.toString();
        } catch (JSONException e) {
            LogUtils.recordError(logTag, e.getMessage(), e);
        }
        return re;
    }

    public void upload() {
        if (DevKitConfig.debug) {
            LogUtils.error(logTag, description + "\n" + detail);
        } else {
            // Sends the same time, description and detail that save() stores.
            new ErrorUploadRequest("talriro", time, description, detail).schedule(new SimpleResultCallback<>());
        }
    }


}
