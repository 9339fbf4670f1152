/*
 * The simplest record: it adds a timestamp, referring URL, page URL and extra data to the base
 * fields and reports them through HttpTool.sendGet, which uses its own fixed address rather than
 * an endPoint. Subclasses override report with their own format.
 */
package com.talvetor.tipstatistic.record;

import com.talvetor.tipstatistic.transport.HttpTool;

public class PageRecord extends BaseRecord {

    private long timestamp;
    private String referUrl;
    private String pageUrl;
    private String extraData = "";

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    public String getReferUrl() {
        return referUrl;
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String PageUrl) {
        this.pageUrl = PageUrl;
    }
    
    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public void report() {

        // The string has two sections: pdata= followed by the base fields and the constant 1
        // joined by ~|~, then &data= followed by the timestamp, referrer and page joined by ^|^,
        // for example pdata=dev~|~...~|~1&data=5^|^null^|^home. sendGet encodes the whole string,
        // including the & and = characters.
        StringBuffer data = new StringBuffer("pdata=");
        
        data.append(getDeviceId())
            .append("~|~")
            .append(getClient())
            .append("~|~")
            .append(getOsVersion())
            .append("~|~")
            .append(getAppVersion())
            .append("~|~")
            .append(getExtraData())
            .append("~|~")
            .append(getUuid())
            .append("~|~")
            .append("1")
            .append("&")
            .append("data=")
            .append(getTimestamp())
            .append("^|^")
            .append(getReferUrl())
            .append("^|^")
            .append(getPageUrl());
    
        HttpTool.sendGet(data.toString());
      
    }



}
