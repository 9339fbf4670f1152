/*
 * Sends tracking data as HTTP GET requests, creating a new Apache DefaultHttpClient on each call.
 * sendGet URL-encodes the whole string it receives and appends it after ? to a fixed address,
 * while sendGetTo appends an already prepared query to a base URL given by the caller. Both return
 * true when execute returns and false when it throws, without checking the response status.
 */
package com.talvetor.tipstatistic.transport;

import android.util.Log;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpTool {

    public static boolean sendGet(String data) {

        boolean result = false;

        // create new client
        HttpClient httpClient = new DefaultHttpClient();
        String encodeData = data;
        try {
        	// If encoding fails, the raw string is used unchanged.
        	encodeData = URLEncoder.encode(data,"utf-8");
        } catch (Exception e) {
			e.printStackTrace();
		}
        
        String url = "http://apptrack.statsvc.example/blank.gif" + "?" + encodeData;
        
        HttpGet httpRequest = new HttpGet(url);
        try {
            httpClient.execute(httpRequest);
            result = true;         
            Log.i("HttpTool", "succeed---data:" + data);            
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            Log.i("HttpTool", "error---data:" + data); 
        }

        return result;

    }
    
	// Returns true if the request succeeded
	public static boolean sendGetTo(String finalStatisticData,String apiurl,String finalStatisticData2) {

        boolean result = false;

        HttpClient httpClient = new DefaultHttpClient();
        
        String url = apiurl + "?" + finalStatisticData;
        
        HttpGet httpRequest = new HttpGet(url);
        try {
            httpClient.execute(httpRequest);
            result = true;         
            // Logs the second argument, so callers choose what text appears in the log.
            Log.i("HttpTool", "apptrack-succeed:" + finalStatisticData2);            
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            Log.i("HttpTool", "apptrack-error:" + finalStatisticData2); 
        }

        return result;

    }  
}
