/*
 * Fetches information about an existing video for a business type and id, without checking the
 * reply's content: any non-null JSONObject goes to the listener's onSuccess. It extends the plain
 * RoboAsyncTask rather than the progress variant that the other tasks use.
 */
package com.talriro.video.scc.videotask;

import android.app.Activity;

import com.talriro.video.base.task.OperationFailedException;
import com.talriro.video.base.task.RoboAsyncTask;
import com.talriro.video.scc.push.VideoPushManager;

import org.json.JSONObject;

public class GetExistVideoInfoTask extends RoboAsyncTask<JSONObject> {
	private String mBizType;
	private String mBizId;
	private GetExistVideoInfoListener mListener;
	public GetExistVideoInfoTask(String bizId, String bizType, GetExistVideoInfoListener listener) {
		mBizId = bizId;
		mBizType = bizType;
		mListener = listener;
	}
	
	public GetExistVideoInfoTask(Activity act, String bizId, String bizType, GetExistVideoInfoListener listener) {
		super(act);
		mBizId = bizId;
		mBizType = bizType;
		mListener = listener;
	}


	@Override
	public JSONObject call() throws OperationFailedException {
		// The arguments go in type-then-id order, the reverse of the constructor's id-then-type
		// order.
		JSONObject resultDict = VideoPushManager.getInstance().getExistVideoInfo(mBizType, mBizId);
		if (resultDict != null) {
			return resultDict;
	    } else {
	    	throw new OperationFailedException("");
	    }
	}
	
	/**
	 * onSuccess and onException are public here, unlike the protected overrides in the sibling
	 * tasks.
	 */
	@Override
	public void onSuccess(JSONObject t) {
		super.onSuccess(t);
		if (mListener != null) {
			mListener.onSuccess(t);
		}
	}
	
	@Override
	public void onException(Exception e) {
		super.onException(e);
		if (mListener != null) {
			mListener.onException(e);
		}
	}
	
	public interface GetExistVideoInfoListener {
		public void onSuccess(JSONObject json);
		public void onException(Exception e);
	}

}
