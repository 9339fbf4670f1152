/*
 * Builds a tracking broadcast from a click code and a string message and sends it through the
 * application context; monitor first turns a map into JSON. One instance is shared through
 * getInstance, and init must run before any send so that context is set.
 */
package com.talriro.video.base.tracker;

import android.content.Context;
import android.content.Intent;

import com.talriro.video.base.tool.VideoLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoTracker {

     private static VideoTracker  tracker = null;
     private static final String URL = "ECHAT";
     private Context context;

    public static VideoTracker getInstance(){
        if (tracker == null) {

            synchronized (VideoTracker.class){
                if(tracker == null){
                    tracker = new VideoTracker();
                }
            }
        }
        return tracker;
    }

    /**
     * Keeps the application context instead of the caller's, so a passed Activity is not held by
     * the singleton.
     */
    public void init(Context context){
        this.context = context.getApplicationContext();
    }


    /**
     * Returns without broadcasting on a null or empty map; each value is stringified, so {count:
     * 3} is sent as {"count":"3"}.
     */
    public void monitor(String clickCode, Map<String,Object> map){
        JSONObject json = new JSONObject();
        if(map ==null || map.size() ==0){
            return ;
        }
        for(Map.Entry<String,Object> entry:map.entrySet()){
            try {
                json.put(entry.getKey(), ""+entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sendEChatPoint(clickCode,json.toString());
    }

    public synchronized void sendEChatPoint(String clickCode, String private_Msg) {
        VideoLog.d("videoDebugInfo", "发送广播"+private_Msg);
        // Without init, context is null and the exception from getPackageName is caught and
        // printed here, so nothing is sent.
        try {
            // The action ends with the host package name, so a receiver must register exactly this
            // prefix plus that package to get the broadcast.
            Intent intent = new Intent("com.talvetor.echat.action_TRACK_"
                    + context.getPackageName());
            VideoLog.d("videoDebugInfo","Action:com.talvetor.echat.action_TRACK_");
            intent.putExtra("url", URL);
            intent.putExtra("clickCode", clickCode);
            intent.putExtra("private_Msg", private_Msg);
            if (null != context)
                context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
