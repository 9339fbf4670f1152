/*
 * Sends a one-to-one video invitation and accepts the reply only if it carries a non-zero roomId.
 * call() passes the sender, receiver, provider, business id, type and model to
 * VideoPushManager.sendVideoInvitation. The checked reply, or the failure, then reaches the
 * WYAVCompleteBlock through the overrides.
 */
package com.talriro.video.scc.videotask;

import android.app.Activity;

import com.talriro.video.base.task.OperationFailedException;
import com.talriro.video.base.task.ProgressRoboAsyncTask;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.scc.push.VideoPushManager;

import org.json.JSONObject;

public class VideoInvitationTask extends ProgressRoboAsyncTask<JSONObject> {

	private static final String TAG = "VideoInvitationTask";
	private String sendId = "";
	private String reseiveId;
	private String bizId;
	private String bizType;
	private WYAVCompleteBlock mListener;
	private String provider;
	private String model;
	public VideoInvitationTask(Activity act, String sid, String rid, String token, String bizid, String type, String model, WYAVCompleteBlock listener) {
		super(act);
		sendId = sid;
		reseiveId = rid;
		provider = token;
		bizId = bizid;
		bizType = type;
		mListener = listener;
		this.model = model;
	}
	
	/**
	 * This constructor leaves model null, and the null is still passed to sendVideoInvitation.
	 */
	public VideoInvitationTask(String sid, String rid, String token, String bizid, String type, WYAVCompleteBlock listener) {
		sendId = sid;
		reseiveId = rid;
		provider = token;
		bizId = bizid;
		bizType = type;
		mListener = listener;
	}
	
	public VideoInvitationTask(String sid, String rid, String token, String bizid, String type, String model, WYAVCompleteBlock listener) {
		sendId = sid;
		reseiveId = rid;
		provider = token;
		bizId = bizid;
		bizType = type;
		mListener = listener;
		this.model = model;
	}


	@Override
	public JSONObject call() throws OperationFailedException {
		
		JSONObject resultDict = VideoPushManager.getInstance().sendVideoInvitation(sendId, reseiveId, provider, bizId, bizType, model);
		if (resultDict == null) {
			throw new OperationFailedException("No reply received for the video invitation");
		}
		// Success depends on roomId, not on the "f" flag that the enter and accept tasks use.
		// isNull covers a missing key or a JSON null. optInt returns 0 for those and for values
		// that cannot become a number, so {"roomId":"x","msg":"busy"} throws "busy" while
		// {"roomId":42} is returned.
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
