/*
 * Holds a notification about a video room that already exists. parseJSONObject reads the business
 * keys, room settings and member list from JSON, then hands the same object to
 * VideoNotify.parseJSONObject for rid, ts, roomId and provider. parse wraps a raw string in a
 * JSONObject and follows the same path, and toString turns the fields back into a JSON string.
 */
package com.talriro.video.base.notify;

import com.talriro.video.base.entity.WYAVUserInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExistVideoInfoNotify extends VideoNotify implements Serializable {
    public String bizType;
    public String bizId;
    /**
     * Hides VideoNotify.provider; parsing fills both with the same provider value.
     */
    public String provider;
    public String roomType;
    public int members;
    public long meetTimeOut;
    public ArrayList<WYAVUserInfo> memberInfos;
    public String model;

    @Override
    public InstantMessage parseJSONObject(JSONObject jsonObject) throws JSONException {
        bizType = jsonObject.optString("bizType");
        bizId = jsonObject.optString("bizId");
        provider = jsonObject.optString("provider");
        roomType = jsonObject.optString("roomType");
        members = jsonObject.optInt("members");
        meetTimeOut = jsonObject.optLong("meetTimeOut");
        model = jsonObject.optString("model");
        // When memberInfos is missing or not an array, the field keeps its earlier value, which is
        // null for a fresh object.
        JSONArray memberInfosJSONArray = jsonObject.optJSONArray("memberInfos");
        if(memberInfosJSONArray != null) {
            ArrayList<WYAVUserInfo> memberInfosl = new ArrayList<>();
            for (int i = 0;i < memberInfosJSONArray.length();i++) {
                // getJSONObject throws JSONException for a non-object element, which aborts the
                // parse before the base fields are read.
                memberInfosl.add(new WYAVUserInfo().parseFromJSON(memberInfosJSONArray.getJSONObject(i)));
            }
            memberInfos = memberInfosl;
        }

        return super.parseJSONObject(jsonObject);
    }

    @Override
    public InstantMessage parse(String inOfJson) throws JSONException {
        return parseJSONObject(new JSONObject(inOfJson));
    }


    /**
     * Produces JSON, not debug text. Null string fields are left out, because org.json's put drops
     * a key whose value is null.
     */
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId",roomId);
            jsonObject.put("bizType",bizType);
            jsonObject.put("bizId",bizId);
            jsonObject.put("provider",provider);
            jsonObject.put("roomType",roomType);
            jsonObject.put("members",members);
            jsonObject.put("meetTimeOut",meetTimeOut);
            jsonObject.put("model",model);
            // Always written, as an empty array when the list is null; each member keeps only uid,
            // name, photo and role.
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
