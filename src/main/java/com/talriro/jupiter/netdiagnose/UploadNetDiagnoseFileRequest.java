/*
 * Holds one log upload's fields and turns them into the JSON request body. body renames fields for
 * the server: userId becomes userKey, fileName becomes name, and time fills both reportKey and
 * logTime.
 */
package com.talriro.jupiter.netdiagnose;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of POST {reportServer}/monitor/log/upload; same keys as the user log upload in
 * ReportUtils.
 */
public class UploadNetDiagnoseFileRequest {

    private String userId;
    private String appId;
    private int type;
    private String time;
    private String fileName;
    private String content;

    /**
     * @param time    epoch seconds, also used as the report key
     * @param content Base64 of the log
     */
    public UploadNetDiagnoseFileRequest(String userId, String appId, int type, String time, String fileName, String content) {
        this.userId = userId;
        this.appId = appId;
        this.type = type;
        this.time = time;
        this.fileName = fileName;
        this.content = content;
    }

    /**
     * org.json drops a key whose value is put as null, so a null userId or fileName leaves userKey
     * or name out of the body.
     */
    public String body() throws JSONException {
        JSONObject json = new JSONObject();
        // The same time string is sent twice, as reportKey and again as logTime.
        json.put("reportKey", time);
        json.put("userKey", userId);
        json.put("appId", appId);
        json.put("name", fileName);
        json.put("type", type);
        json.put("logTime", time);
        json.put("content", content);
        return json.toString();
    }
}
