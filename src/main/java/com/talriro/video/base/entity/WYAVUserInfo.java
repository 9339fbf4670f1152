/*
 * Describes one call participant. Its four identity strings round-trip through JSON, while the
 * in-call audio, video, tbUid and client state stay in memory only.
 */
package com.talriro.video.base.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WYAVUserInfo implements Serializable {
	
	public String uid;
	public String name;
	public String photo;
	public String role;
	
	// 场景属性
	public boolean isAudioStart;	// 是否正在说话
	public boolean isVideoStart;	// 是否正在发射视频流
	public int tbUid;				
	public WYAVUserStatus status;	// 用户正在使用的客户端
	
	public WYAVUserInfo() {
		super();
	}
	
	/**
	 * Overwrites only the four identity fields, and each one becomes an empty string when its key
	 * is missing. Scene fields are left untouched, and the method returns this for chaining.
	 */
	public WYAVUserInfo parseFromJSON(JSONObject jsonObject) {
		this.uid = jsonObject.optString("uid");
		this.name = jsonObject.optString("name");
		this.photo = jsonObject.optString("photo");
		this.role = jsonObject.optString("role");
		return this;
	}
	
	/**
	 * Writes only the identity fields; org.json drops a key whose value is null.
	 */
	public JSONObject toJSON() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", uid);
			jsonObject.put("name", name);
			jsonObject.put("photo", photo);
			jsonObject.put("role", role);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	@Override
	public WYAVUserInfo clone() {
		WYAVUserInfo targetUser = new WYAVUserInfo();
		targetUser.uid = this.uid;
		targetUser.name = this.name;
		targetUser.photo = this.photo;
		targetUser.role = this.role;
		targetUser.isAudioStart = this.isAudioStart;
		targetUser.tbUid = this.tbUid;
		targetUser.status = this.status;
		targetUser.isVideoStart = this.isVideoStart;
		return targetUser;
	}
}
