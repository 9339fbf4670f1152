/*
 * Parses the notification that carries what is needed to bring up a video page: business keys,
 * room type, model, entry and init strings, server config and the member list, with VideoNotify
 * filling the shared fields last. The raw text is kept separately in oriString, which is given at
 * construction. toString echoes it together with the parsed fields as one JSON object.
 */
package com.talriro.video.base.notify;

import com.talriro.video.base.entity.WYAVUserInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPagePopNotify extends VideoNotify implements Serializable{

    public String model;
    public String sid;
    public String msg;
    /**
     * Hides VideoNotify.provider; both copies receive the provider key's value.
     */
    public String provider;
    public String creatModel;
    public String bizType;
    public String bizId;
    public String subBizType;
    public String roomType;
    public String enterInfo;
    public String initInfo;
    public ArrayList<WYAVUserInfo> memberInfos;
    public String oriString;
    public String serverConfig;

    /**
     * The only constructor, so every instance is made with its source text. parse does not change
     * oriString, even when given a different string.
     */
    public VideoPagePopNotify(String oriString) {
        this.oriString = oriString;
    }

    @Override
    public InstantMessage parseJSONObject(JSONObject jsonObject) throws JSONException {
        sid = jsonObject.optString("sid");
        msg = jsonObject.optString("msg");
        provider = jsonObject.optString("provider");
        creatModel = jsonObject.optString("creatModel");
        bizId = jsonObject.optString("bizId");
        bizType = jsonObject.optString("bizType");
        subBizType = jsonObject.optString("subBizType");
        roomType = jsonObject.optString("roomType");
        model = jsonObject.optString("model");

        // Members are parsed as in the other room notifications: a missing array leaves the list
        // untouched, and a non-object element throws.
        JSONArray memberInfosJSONArray = jsonObject.optJSONArray("memberInfos");
        if(memberInfosJSONArray != null) {
            ArrayList<WYAVUserInfo> memberInfosl = new ArrayList<>();
            for (int i = 0;i < memberInfosJSONArray.length();i++) {
                memberInfosl.add(new WYAVUserInfo().parseFromJSON(memberInfosJSONArray.getJSONObject(i)));
            }
            memberInfos = memberInfosl;
        }
        // The initInfo field comes from the appInitInfo key.
        initInfo = jsonObject.optString("appInitInfo");
        enterInfo = jsonObject.optString("enterInfo");
        serverConfig = jsonObject.optString("serverConfig");

        return super.parseJSONObject(jsonObject);

    }

    @Override
    public InstantMessage parse(String inOfJson) throws JSONException {
        return parseJSONObject(new JSONObject(inOfJson));
    }

    /**
     * Puts oriString first, so the output nests the whole source text as a string value beside the
     * parsed fields; org.json's put omits null fields.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oriString",oriString);
            jsonObject.put("sid",sid);
            jsonObject.put("msg",msg);
            jsonObject.put("provider",provider);
            jsonObject.put("creatModel",creatModel);
            // roomId is VideoNotify's primitive field, written as 0 when the source had none.
            jsonObject.put("roomId",roomId);
            jsonObject.put("bizType",bizType);
            jsonObject.put("bizId",bizId);
            jsonObject.put("subBizType",subBizType);
            jsonObject.put("roomType",roomType);
            jsonObject.put("enterInfo",enterInfo);
            jsonObject.put("initInfo",initInfo);
            jsonObject.put("model",model);
            jsonObject.put("serverConfig",serverConfig);

            // Always written, and empty when there are no members; each member keeps uid, name,
            // photo and role.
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
