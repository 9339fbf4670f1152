/*
 * Asks VideoPushManager to join an existing video room by its numeric id, then returns the reply
 * or throws an OperationFailedException. The onSuccess and onException overrides pass either
 * outcome on to the VideoEnterListener, if one was given.
 */
package com.talriro.video.scc.videotask;

import android.app.Activity;

import com.talriro.video.base.task.OperationFailedException;
import com.talriro.video.base.task.ProgressRoboAsyncTask;
import com.talriro.video.scc.push.VideoPushManager;

import org.json.JSONObject;

public class EnterVideoWithRoomIDTask extends ProgressRoboAsyncTask<JSONObject> {
	private long mRoomId;
	private VideoEnterListener mListener;
	public EnterVideoWithRoomIDTask(long roomId, VideoEnterListener listener) {
		mRoomId = roomId;
		mListener = listener;
	}
	
	public EnterVideoWithRoomIDTask(Activity act, long roomId, VideoEnterListener listener) {
		super(act);
		mRoomId = roomId;
		mListener = listener;
	}


	@Override
	public JSONObject call() throws OperationFailedException {
		JSONObject resultDict = VideoPushManager.getInstance().enterExistVideo(mRoomId);
		if (resultDict != null) {
			// A missing "f" key defaults to true, so only an explicit false counts as a refusal;
			// e.g. {"f":false,"msg":"full"} throws with the message "full".
			if (!resultDict.optBoolean("f", true)) {
				String message = resultDict.optString("msg");
				throw new OperationFailedException(message);
			} else {
				return resultDict;
			}
	    } else {
	    	// A null reply fails with an empty message.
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
