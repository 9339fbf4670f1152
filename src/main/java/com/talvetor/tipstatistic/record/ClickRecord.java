/*
 * A DetailedRecord that reports a click event. report joins the inherited fields and click_event
 * into one pipe-separated pdata string, URL-encodes it along with the optional data field, and
 * hands the encoded query and an unencoded copy to sendTracking. sendTracking sends the query to
 * endPoint through HttpTool.sendGetTo and passes the outcome to onSendResult, or false if the call
 * throws.
 */
package com.talvetor.tipstatistic.record;

import com.talvetor.tipstatistic.transport.HttpTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ClickRecord extends DetailedRecord {
	
	private String clickEvent;
	
	public ClickRecord(String endPoint) {
		super(endPoint);
	}

	public String getClickEvent() {
		return clickEvent;
	}

	public void setClickEvent(String clickEvent) {
		this.clickEvent = clickEvent;
	}
	
	public void report() {
		
		StringBuffer data = new StringBuffer();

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
		// Compared with DetailedRecord.report, click_event takes the place of refer_url, and any
		// null field appears as the text null.
		data.append("click_event=").append(getClickEvent()).append("|");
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
			String strPdata = URLEncoder.encode(data.toString(), "utf-8");
			String strData = "";
			// Null or empty data is left unencoded; a null then turns into the text null when
			// concatenated into the query.
			if(null==getData() || getData().length()<=0)
			{
				strData = getData();
			}
			else
			{
				strData = URLEncoder.encode(getData(), "utf-8");
			}
			
			String finalStatisticData = "pdata=" + strPdata + "&data="+strData;
			// This unencoded copy is used only for the log line written by HttpTool.
			String finalStatisticData2 = "pdata=" + data.toString() + "&data="+getData();
			
			sendTracking(finalStatisticData, finalStatisticData2);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}
	
	public void sendTracking(String finalStatisticData, String finalStatisticData2)
	{
		boolean result = false;
		
		try
		{		
			result = HttpTool.sendGetTo(finalStatisticData, endPoint, finalStatisticData2);	
			onSendResult(result,finalStatisticData);
		}
		catch(Exception e)
		{
			onSendResult(false,finalStatisticData);
		}		
	}	
	
	/**
	 * Hook that receives whether the GET finished without throwing, together with the encoded
	 * query; it does nothing here.
	 */
	public void onSendResult(boolean result, String data)
	{
		
	}
}
