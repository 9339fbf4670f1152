/*
 * Parses a video room information notification, handling the member list the same way as the other
 * room notifications, and adds the init, enter and server-config strings. VideoNotify then fills
 * rid, ts, roomId and provider. The InstantMessage getters are overridden, mostly with the base
 * class's values, except that getDate returns an empty string instead of the timestamp. toString
 * emits the parsed fields as JSON.
 */
package com.talriro.video.base.notify;

import android.content.Context;

import com.talriro.video.base.entity.WYAVUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc实体类
 */
public class VideoInfoNotify extends VideoNotify {
    /**
     * Boxed Long that hides VideoNotify's primitive roomId. Parsing sets both from the same key,
     * and toString reads this one.
     */
    public Long roomId;
    public String bizType;
    public String bizId;
    public String provider;
    public String roomType;
    public int members;
    /**
     * An int here, whereas ExistVideoInfoNotify keeps meetTimeOut as a long.
     */
    public int meetTimeOut;
    public ArrayList<WYAVUserInfo> memberInfos;
    public String initInfo;
    public String enterInfo;
    public String serverConfig;

    @Override
    public InstantMessage parseJSONObject(JSONObject jsonObject) throws JSONException {
        // optLong returns 0 when roomId is absent, so after parsing this field is not null.
        roomId = jsonObject.optLong("roomId");
        bizType = jsonObject.optString("bizType");
        bizId = jsonObject.optString("bizId");
        provider = jsonObject.optString("provider");
        roomType = jsonObject.optString("roomType");
        members = jsonObject.optInt("members");
        meetTimeOut = jsonObject.optInt("meetTimeOut");

        // A missing or non-array memberInfos leaves the list as it was, and a non-object element
        // throws JSONException out of the parse.
        JSONArray memberInfosJSONArray = jsonObject.optJSONArray("memberInfos");
        if(memberInfosJSONArray != null) {
            ArrayList<WYAVUserInfo> memberInfosl = new ArrayList<>();
            for (int i = 0;i < memberInfosJSONArray.length();i++) {
                memberInfosl.add(new WYAVUserInfo().parseFromJSON(memberInfosJSONArray.getJSONObject(i)));
            }
            memberInfos = memberInfosl;
        }
        // Read from the appInitInfo key, but written back by toString under initInfo.
        initInfo = jsonObject.optString("appInitInfo");
        enterInfo = jsonObject.optString("enterInfo");
        serverConfig = jsonObject.optString("serverConfig");

        return super.parseJSONObject(jsonObject);
    }

    @Override
    public InstantMessage parse(String inOfJson) throws JSONException {
        return parseJSONObject(new JSONObject(inOfJson));
    }

    @Override
    public int getTransferType() {
        return 60;
    }

    @Override
    public String getModule() {
        return null;
    }

    @Override
    public String getMedia() {
        return null;
    }

    @Override
    public String getContext() {
        return null;
    }

    /**
     * Unlike the base class, returns an empty string instead of the timestamp.
     */
    @Override
    public String getDate() {
        return "";
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public boolean isShowByNotification() {
        return false;
    }

    @Override
    public String getNotificationContent(Context context) {
        return null;
    }


    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // roomId here is the subclass's boxed field; null string fields are dropped by
            // org.json's put.
            jsonObject.put("roomId",roomId);
            jsonObject.put("bizType",bizType);
            jsonObject.put("bizId",bizId);
            jsonObject.put("provider",provider);
            jsonObject.put("roomType",roomType);
            jsonObject.put("members",members);
            jsonObject.put("meetTimeOut",meetTimeOut);
            jsonObject.put("enterInfo",enterInfo);
            jsonObject.put("initInfo",initInfo);
            jsonObject.put("serverConfig",serverConfig);
            // Always present, and empty when memberInfos is null; only uid, name, photo and role
            // are kept for each member.
            JSONArray jsonArray = new JSONArray();
            if (memberInfos != null) {
                for (WYAVUserInfo wyavUserInfo:memberInfos) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("uid",wyavUserInfo.uid);
                    jsonObject1.put("name",wyavUserInfo.name);
                    jsonObject1.put("photo",wyavUserInfo.photo);
                    jsonObject1.put("role",wyavUserInfo.role);
                    jsonArray.put(jsonObject1);
                }
            }
            jsonObject.put("memberInfos",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
