/*
 * Uses the same join flow as the room-id task, but finds the room by business id, business type
 * and sub-type, packed into an EnterCallDO. call() builds the request, checks the reply, and
 * either returns it or throws. The overrides then pass the outcome to the listener when one was
 * given.
 */
package com.talriro.video.scc.videotask;

import android.app.Activity;

import com.talriro.video.base.entity.EnterCallDO;
import com.talriro.video.base.task.OperationFailedException;
import com.talriro.video.base.task.ProgressRoboAsyncTask;
import com.talriro.video.scc.push.VideoPushManager;

import org.json.JSONObject;

public class EnterVideoWithSubTypeTask extends ProgressRoboAsyncTask<JSONObject> {
	private String bizId;
	private String bizType;
	private String subType;
	private VideoEnterListener mListener;
	public EnterVideoWithSubTypeTask(String bizId, String bizType, String subType, VideoEnterListener listener) {
		this.bizId = bizId;
		this.bizType = bizType;
		this.subType = subType;
		mListener = listener;
	}
	
	public EnterVideoWithSubTypeTask(Activity act, String bizId, String bizType, String subType, VideoEnterListener listener) {
		super(act);
		this.bizId = bizId;
		this.bizType = bizType;
		this.subType = subType;
		mListener = listener;
	}


	@Override
	public JSONObject call() throws OperationFailedException {
		
		// A new EnterCallDO is built on every run. Any of the three strings may be null and is
		// passed through unchecked.
		EnterCallDO enterCallDO = new EnterCallDO();
		enterCallDO.bizId = bizId;
		enterCallDO.bizType = bizType;
		enterCallDO.subType = subType;
		
		JSONObject resultDict = VideoPushManager.getInstance().enterExistVideo(enterCallDO);
		if (resultDict != null) {
			// Only an explicit false under "f" fails. The exception carries "msg", or an empty
			// string when that key is absent. A reply with no "f" key is returned as a success.
			if (!resultDict.optBoolean("f", true)) {
				String message = resultDict.optString("msg");
				throw new OperationFailedException(message);
			} else {
				return resultDict;
			}
	    } else {
	    	throw new OperationFailedException("");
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
	
	public interface VideoEnterListener {
		public void onSuccess(JSONObject json);
		public void onException(Exception e);
	}

}
