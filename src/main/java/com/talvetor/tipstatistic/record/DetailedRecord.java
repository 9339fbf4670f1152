/*
 * Extends PageRecord with user, device, network, location, session and source fields, and reports
 * them to its own endPoint instead of PageRecord's fixed address. report joins the inherited and
 * local fields into key=value pairs separated by |, URL-encodes the result as pdata, encodes data,
 * sourceEvent and sourceData only when they are non-empty, and sends the query through
 * HttpTool.sendGetTo. A second, mostly unencoded string is passed along only for logging. Any
 * Exception is caught and printed, and report returns nothing about the outcome.
 */
package com.talvetor.tipstatistic.record;

import com.talvetor.tipstatistic.transport.HttpTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DetailedRecord extends PageRecord {
    
    private String userId;
    private String device;
    private String netType;
    private String appType;
    private String lon;
    private String lat;
    private long stTime;
    private String channel;
    private String pvSid;
    private String randomId;
    
    private String pvSeq;
   
	/**
	 * The field is public and the constructor reassigns it, so this initial value is always
	 * replaced; subclasses such as ClickRecord read it directly.
	 */
	public String endPoint = "http://trackapp.statsvc.example/blank.gif";

    /**
     * uidCat starts empty, so an unset value is sent as an empty string rather than null.
     */
    private String uidCat = "";
    private String data;
    private String sourceEvent;
    private String sourceData;
    
    /**
     * This is the only constructor; endPoint is the base address to which HttpTool.sendGetTo
     * appends ? and the query.
     */
    public DetailedRecord(String endPoint)
    {
    	this.endPoint = endPoint;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getLon() {
        return lon;
    }

   
    public String getLat() {
        return lat;
    }

   
    public long getStTime() {
        return stTime;
    }

    public void setStTime(long stTime) {
        this.stTime = stTime;
    }

    public String getUidCat() {
        return uidCat;
    }

    public void setUidCat(String uidCat) {
        this.uidCat = uidCat;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPvSid() {
        return pvSid;
    }

    public void setPvSid(String pvSid) {
        this.pvSid = pvSid;
    }

    public String getPvSeq() {
        return pvSeq;
    }

    public void setPvSeq(String pvSeq) {
        this.pvSeq = pvSeq;
    }
    
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
    
    public String getSourceEvent() {
        return sourceEvent;
    }

    public void setSourceEvent(String sourceEvent) {
        this.sourceEvent = sourceEvent;
    }
    
    public String getSourceData() {
        return sourceData;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }
    
    public String getRandomId() {
        return randomId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }
    
	public void report() {
        
        StringBuffer data = new StringBuffer();

        // The field order and keys form the wire format of pdata. A null field becomes the text
        // null when appended, and tk carries the extra data last, with no trailing |.
        data.append("uuid=").append(getUuid()).append("|");
        data.append("user_id=").append(getUserId()).append("|");
        data.append("client=").append(getClient()).append("|");
        data.append("osv=").append(getOsVersion()).append("|");
        data.append("device_id=").append(getDeviceId()).append("|");
        data.append("app_ver=").append(getAppVersion()).append("|");
        data.append("app_type=").append(getAppType()).append("|");
        data.append("device=").append(getDevice()).append("|");
        data.append("net_type=").append(getNetType()).append("|");
        data.append("report_time=").append(getTimestamp()).append("|");
        data.append("refer_url=").append(getReferUrl()).append("|");
        data.append("url=").append(getPageUrl()).append("|");
        data.append("lon=").append(getLon()).append("|");
        data.append("lat=").append(getLat()).append("|");
        data.append("pv_sid=").append(getPvSid()).append("|");
        data.append("pv_seq=").append(getPvSeq()).append("|");
        data.append("st_time=").append(getStTime()).append("|");
        data.append("uid_cat=").append(getUidCat()).append("|");
        data.append("channel=").append(getChannel()).append("|");
        data.append("random_id=").append(getRandomId()).append("|");
        data.append("tk=").append(getExtraData());
        
        try
        {
        	// Encoding the whole pdata string turns the | and = separators into percent escapes,
        	// so the server receives a single opaque pdata value inside the query.
        	String pdataEncode = URLEncoder.encode(data.toString(), "utf-8");
        	String dataEncode = getData();
        	// Null or empty values skip encoding; a null is then concatenated below as the text
        	// null.
        	if(null==dataEncode || dataEncode.length()<=0)
    		{
        		dataEncode = getData();
    		}
        	else
        	{
        		dataEncode = URLEncoder.encode(getData(), "utf-8");
        	}
        	
        	String sourceEventEncode = getSourceEvent();
        	if(null == sourceEventEncode || sourceEventEncode.length()<=0)
        	{
        		sourceEventEncode = getSourceEvent();
        	}
        	else
        	{
        		sourceEventEncode = URLEncoder.encode(sourceEventEncode,"utf-8");
        	}
        	
        	String sourceDataEncode = getSourceData();
        	if(null == sourceDataEncode || sourceDataEncode.length()<=0)
        	{
        		sourceDataEncode = getSourceData();
        	}
        	else
        	{
        		sourceDataEncode = URLEncoder.encode(sourceDataEncode,"utf-8");
        	}
        	
        	// With uuid ab and no sourceData, this string starts pdata=uuid%3Dab%7Cuser_id%3D and
        	// ends &sourceData=null.
        	String finalStatisticData = "pdata=" + pdataEncode + "&data="+dataEncode + "&sourceEvent=" + sourceEventEncode + "&sourceData=" + sourceDataEncode;
        	// This copy is only logged: pdata and data stay unencoded, but sourceEvent reuses the
        	// encoded value.
        	String finalStatisticData2 = "pdata=" + data.toString() + "&data="+getData() + "&sourceEvent=" + sourceEventEncode + "&sourceData=" + getSourceData();
        	// The boolean result is discarded, so a failed send shows only in the log.
        	HttpTool.sendGetTo(finalStatisticData, endPoint, finalStatisticData2);        	
        }
        catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        catch (Exception e1) {
			e1.printStackTrace();
		}
      
    }
}
