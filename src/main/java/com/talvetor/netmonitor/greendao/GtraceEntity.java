/*
 * Plain data holder for one traced request row. GtraceEntityDao reads and writes it column by
 * column through its getters, its setters and the 21-argument constructor. Times, sizes and status
 * codes are kept as free text, so no format is checked here. Any field, including the key, may be
 * null until set.
 */
package com.talvetor.netmonitor.greendao;

/**
 * One traced request (table GTRACE_ENTITY): every column is text except isUpload; traceId is the
 * key.
*/
public class GtraceEntity {

    /**
     * Read by the DAO's getKey, so update and delete find the row by this value. A null value
     * leaves the NOT NULL primary key column unbound, and the insert is rejected.
     */
    private String traceId;
    private String name;
    /**
     * Stored as text. Nothing here parses or orders it, so any comparison of times has to happen
     * elsewhere.
     */
    private String startTime;
    private String endTime;
    private String ip;
    private String error;
    private String desc;
    private String network;
    private String dataSize;
    private String jsonData;
    private String statusCode;
    private String ownerInfo;
    private String val;
    private String component;
    /**
     * Boxed so that three states survive a round trip: null stays a NULL column, false becomes 0
     * and true becomes 1.
     */
    private Boolean isUpload;
    private String requestHTTPBody;
    private String appid;
    private String osVersion;
    private String userAgent;
    private String version;
    private String osTokenId;

    /**
     * Leaves every field null, including the key, so traceId must be set before this object is
     * inserted.
     */
    public GtraceEntity() {
    }

    /**
     * Sets only the key; if inserted like this, all other columns are stored as NULL.
     */
    public GtraceEntity(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Argument order is the column order, matching ordinals 0 to 20 in the DAO's Properties.
     * readEntity passes cursor values by that position, so reordering the parameters misaligns the
     * columns.
     */
    public GtraceEntity(String traceId, String name, String startTime, String endTime, String ip, String error, String desc, String network, String dataSize, String jsonData, String statusCode, String ownerInfo, String val, String component, Boolean isUpload, String requestHTTPBody, String appid, String osVersion, String userAgent, String version, String osTokenId) {
        this.traceId = traceId;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.ip = ip;
        this.error = error;
        this.desc = desc;
        this.network = network;
        this.dataSize = dataSize;
        this.jsonData = jsonData;
        this.statusCode = statusCode;
        this.ownerInfo = ownerInfo;
        this.val = val;
        this.component = component;
        this.isUpload = isUpload;
        this.requestHTTPBody = requestHTTPBody;
        this.appid = appid;
        this.osVersion = osVersion;
        this.userAgent = userAgent;
        this.version = version;
        this.osTokenId = osTokenId;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Changing the key of an object already stored makes later updates target the row with the new
     * key, not the old one.
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getDataSize() {
        return dataSize;
    }

    public void setDataSize(String dataSize) {
        this.dataSize = dataSize;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(String ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    /**
     * May return null when the upload state was never set or was read from a NULL column; unboxing
     * it directly would then throw.
     */
    public Boolean getIsUpload() {
        return isUpload;
    }

    /**
     * Passing null stores NULL rather than 0.
     */
    public void setIsUpload(Boolean isUpload) {
        this.isUpload = isUpload;
    }

    public String getRequestHTTPBody() {
        return requestHTTPBody;
    }

    public void setRequestHTTPBody(String requestHTTPBody) {
        this.requestHTTPBody = requestHTTPBody;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOsTokenId() {
        return osTokenId;
    }

    /**
     * Last column, ordinal 20; the DAO binds it at parameter 21.
     */
    public void setOsTokenId(String osTokenId) {
        this.osTokenId = osTokenId;
    }
}
