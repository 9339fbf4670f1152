/*
 * Holds the metadata and file path that ReportUtils.uploadUserLogFile sends as one JSON log
 * upload.
 */
package com.talriro.jupiter.report;

public class UserLogMonitorReport {
    public String filePath;
    public String reportKey;
    public String appId;
    public String name;
    public int type;
    public String logTime;
    public String userKey;
    /**
     * Not set by the constructor; when assigned a non-empty value it is used as the full upload
     * URL.
     */
    public String requestBaseUrl;

    /**
     * Callers should note that userKey comes before appid in this parameter list.
     */
    public UserLogMonitorReport(String filePath, String reportKey, String userKey, String appid, String name, int type, String logTime) {
        this.filePath = filePath;
        this.reportKey = reportKey;
        this.userKey = userKey;
        this.appId = appid;
        this.name = name;
        this.type = type;
        this.logTime = logTime;
    }

    @Override
    public String toString() {
        return "filePath : " + filePath + " | reportKey : " + reportKey + " appId : " + appId +
                " | name : " + name + " | type : " + type + " | logTime : " + logTime;
    }
}
