/*
 * Starts a group video call. call() copies the task's fields into a CreateGroupCallDO, sends it
 * with VideoPushManager.sendMultiVideoInvitation, and keeps the reply only when it holds a
 * non-zero roomId. Both constructors take the same values, and one also binds an Activity. The
 * listener is optional and receives the reply or the exception through the overrides.
 */
package com.talriro.video.scc.videotask;

import android.app.Activity;

import com.talriro.video.base.entity.CreateGroupCallDO;
import com.talriro.video.base.task.OperationFailedException;
import com.talriro.video.base.task.ProgressRoboAsyncTask;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.scc.push.VideoPushManager;

import org.json.JSONObject;

public class VideoMultiInvitationTask extends ProgressRoboAsyncTask<JSONObject> {

	private static final String TAG = "VideoMultiInvitationTask";
	private String sendId = "";
	private String reseiveId;
	private String bizId;
	private String bizType;
	private String roomInfo;
	private String policyMake;
	private WYAVCompleteBlock mListener;
	private String provider;
	private String model;
	/**
	 * The argument order is sender, policyMake, then receiver, so the receiver comes third, unlike
	 * in the single-invite task.
	 */
	public VideoMultiInvitationTask(Activity act, String sid, String policyMake, String rid, String token,
			String bizid, String type, String roomInfo, String model, WYAVCompleteBlock listener) {
		super(act);
		sendId = sid;
		this.policyMake = policyMake;
		reseiveId = rid;
		provider = token;
		bizId = bizid;
		bizType = type;
		this.roomInfo = roomInfo;
		mListener = listener;
		this.model = model;
	}
	
	public VideoMultiInvitationTask(String sid, String policyMake, String rid, String token,
			String bizid, String type, String roomInfo, String model, WYAVCompleteBlock listener) {
		sendId = sid;
		this.policyMake = policyMake;
		reseiveId = rid;
		provider = token;
		bizId = bizid;
		bizType = type;
		this.roomInfo = roomInfo;
		mListener = listener;
		this.model = model;
	}


	@Override
	public JSONObject call() throws OperationFailedException {
		// A new request object is built on each run. Fields not set here keep whatever defaults
		// CreateGroupCallDO gives them.
		CreateGroupCallDO createGroupCallDO = new CreateGroupCallDO();
		createGroupCallDO.sid = sendId;
		createGroupCallDO.policyMake = policyMake;
		createGroupCallDO.rid = reseiveId;
		createGroupCallDO.provider = provider;
		createGroupCallDO.bizId = bizId;
		createGroupCallDO.bizType = bizType;
		createGroupCallDO.model = model;
		
		JSONObject resultDict = VideoPushManager.getInstance().sendMultiVideoInvitation(createGroupCallDO);
		if (resultDict == null) {
			// A null reply fails with an empty message, unlike the single-invite task, which
			// supplies text.
			throw new OperationFailedException("");
		}
		// This follows the same roomId rule as the single invitation: a missing, null, non-numeric
		// or zero roomId throws with "msg", or an empty string if that key is absent.
		if (resultDict.isNull("roomId") || resultDict.optInt("roomId") == 0) {
			String message = resultDict.optString("msg");
			throw new OperationFailedException(message);
	    } else {
	    	return resultDict;
	    }
		
	}
	
	@Override
	protected void onSuccess(JSONObject t) {
		super.onSuccess(t);
		if (mListener != null) {
			mListener.onSuccess(t);
		}
	}
	
	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (mListener != null) {
			mListener.onException(e);
		}
	}

}
