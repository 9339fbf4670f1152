/*
 * Plain data holder for one recorded network request and its response, matching the columns that
 * GeneratorEntity's netMonitorEntity schema declares. Every value is kept as a String, including
 * timeouts, status codes and lengths. The one exception is the upload flag, a primitive boolean
 * exposed through Boolean accessors. Fields are filled either by the full constructor, in schema
 * column order, or one at a time through the setters.
 */
package com.talvetor.netmonitor.greendao;

/**
 * model
 *
 */
public class NetMonitorEntity {
    /**
     * This is the primary key column in the generated schema, so two records sharing a requestID
     * map to the same row.
     */
    private String requestID;
    /**
     * Start and end times are stored as text in whatever format the caller supplies. No parsing or
     * ordering check is done here.
     */
    private String startDateString;
    private String endDateString;
    private String network;
    private String serverIP;
    private String requestURLString;
    private String relativeURLString;
    /**
     * The timeout is held as text, not a number, so any arithmetic on it needs the caller to parse
     * it first.
     */
    private String requestTimeoutInterval;
    private String requestHTTPMethod;
    private String requestHTTPBody;
    /**
     * All request headers are flattened into one string. The layout of that string is set by
     * whoever fills it.
     */
    private String requestAllHTTPHeaderFields;
    private String responseMIMEType;
    private String responseExpecterContentLength;
    private String responseTextEncodeingName;
    private String responseSuggestedFileName;
    private String responseStatusCode;
    private String responseAllHeadFields;
    private String receiveJSONData;
    private String errorDesc;
    /**
     * Because this field is primitive, a freshly built entity starts as false rather than null.
     */
    private boolean isUpload;
    private String ownerInfo;

    /**
     * Creates an empty instance to be filled through the setters.
     */
    public NetMonitorEntity() {
    }

    /**
     * Sets only the key. Every other String field stays null and isUpload stays false.
     */
    public NetMonitorEntity(String requestID) {
        this.requestID = requestID;
    }

    /**
     * The arguments follow the schema's column order, 21 values from requestID to ownerInfo.
     * isUpload arrives as a Boolean and is unboxed into the primitive field, so passing null
     * throws NullPointerException.
     */
    public NetMonitorEntity(String requestID, String startDateString,
                            String endDateString, String network, String serverIP,
                            String requestURLString, String relativeURLString,
                            String requestTimeoutInterval, String requestHTTPMethod,
                            String requestHTTPBody, String requestAllHTTPHeaderFields,
                            String responseMIMEType, String responseExpecterContentLength,
                            String responseTextEncodeingName, String responseSuggestedFileName,
                            String responseStatusCode, String responseAllHeadFields, String receiveJSONData,
                            String errorDesc, Boolean isUpload, String ownerInfo) {
        this.requestID = requestID;
        this.startDateString = startDateString;
        this.endDateString = endDateString;
        this.network = network;
        this.serverIP = serverIP;
        this.requestURLString = requestURLString;
        this.relativeURLString = relativeURLString;
        this.requestTimeoutInterval = requestTimeoutInterval;
        this.requestHTTPMethod = requestHTTPMethod;
        this.requestHTTPBody = requestHTTPBody;
        this.requestAllHTTPHeaderFields = requestAllHTTPHeaderFields;
        this.responseMIMEType = responseMIMEType;
        this.responseExpecterContentLength = responseExpecterContentLength;
        this.responseTextEncodeingName = responseTextEncodeingName;
        this.responseSuggestedFileName = responseSuggestedFileName;
        this.responseStatusCode = responseStatusCode;
        this.responseAllHeadFields = responseAllHeadFields;
        this.receiveJSONData = receiveJSONData;
        this.errorDesc = errorDesc;
        this.isUpload = isUpload;
        this.ownerInfo = ownerInfo;
    }

    public String getRequestID() {
        return requestID;
    }

    /**
     * Changing the key on an entity that is already stored makes later key-based DAO calls address
     * a different row.
     */
    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public String getStartDateString() {
        return startDateString;
    }

    public void setStartDateString(String startDateString) {
        this.startDateString = startDateString;
    }

    public String getEndDateString() {
        return endDateString;
    }

    public void setEndDateString(String endDateString) {
        this.endDateString = endDateString;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getRequestURLString() {
        return requestURLString;
    }

    public void setRequestURLString(String requestURLString) {
        this.requestURLString = requestURLString;
    }

    public String getRelativeURLString() {
        return relativeURLString;
    }

    public void setRelativeURLString(String relativeURLString) {
        this.relativeURLString = relativeURLString;
    }

    public String getRequestTimeoutInterval() {
        return requestTimeoutInterval;
    }

    public void setRequestTimeoutInterval(String requestTimeoutInterval) {
        this.requestTimeoutInterval = requestTimeoutInterval;
    }

    public String getRequestHTTPMethod() {
        return requestHTTPMethod;
    }

    public void setRequestHTTPMethod(String requestHTTPMethod) {
        this.requestHTTPMethod = requestHTTPMethod;
    }

    public String getRequestHTTPBody() {
        return requestHTTPBody;
    }

    public void setRequestHTTPBody(String requestHTTPBody) {
        this.requestHTTPBody = requestHTTPBody;
    }

    public String getRequestAllHTTPHeaderFields() {
        return requestAllHTTPHeaderFields;
    }

    public void setRequestAllHTTPHeaderFields(String requestAllHTTPHeaderFields) {
        this.requestAllHTTPHeaderFields = requestAllHTTPHeaderFields;
    }

    public String getResponseMIMEType() {
        return responseMIMEType;
    }

    public void setResponseMIMEType(String responseMIMEType) {
        this.responseMIMEType = responseMIMEType;
    }

    public String getResponseExpecterContentLength() {
        return responseExpecterContentLength;
    }

    public void setResponseExpecterContentLength(String responseExpecterContentLength) {
        this.responseExpecterContentLength = responseExpecterContentLength;
    }

    public String getResponseTextEncodeingName() {
        return responseTextEncodeingName;
    }

    public void setResponseTextEncodeingName(String responseTextEncodeingName) {
        this.responseTextEncodeingName = responseTextEncodeingName;
    }

    public String getResponseSuggestedFileName() {
        return responseSuggestedFileName;
    }

    public void setResponseSuggestedFileName(String responseSuggestedFileName) {
        this.responseSuggestedFileName = responseSuggestedFileName;
    }

    /**
     * The status code is text, so comparing it with 200 needs Integer.parseInt or a string
     * comparison with "200".
     */
    public String getResponseStatusCode() {
        return responseStatusCode;
    }

    public void setResponseStatusCode(String responseStatusCode) {
        this.responseStatusCode = responseStatusCode;
    }

    public String getResponseAllHeadFields() {
        return responseAllHeadFields;
    }

    public void setResponseAllHeadFields(String responseAllHeadFields) {
        this.responseAllHeadFields = responseAllHeadFields;
    }

    /**
     * The received body is kept whole as one string. Its size is not bounded here.
     */
    public String getReceiveJSONData() {
        return receiveJSONData;
    }

    public void setReceiveJSONData(String receiveJSONData) {
        this.receiveJSONData = receiveJSONData;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * The primitive is autoboxed, so this never returns null. A new entity reports false.
     */
    public Boolean getIsUpload() {
        return isUpload;
    }

    /**
     * The value is unboxed into the primitive field. setIsUpload(null) throws
     * NullPointerException, while TRUE or FALSE store true or false.
     */
    public void setIsUpload(Boolean isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * Free-form owner text. This class places no limits on its content.
     */
    public String getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(String ownerInfo) {
        this.ownerInfo = ownerInfo;
    }
}
