/*
 * Accepts a video invitation from a sender for a given room, logging the request and the reply
 * under the videoDebugInfo tag. call() passes the sender, receiver, room id, room info and
 * provider to VideoPushManager.acceptInvitation, then checks the reply the same way the enter
 * tasks do. On a refusal it also tells the listener that the video has finished before throwing,
 * so a listener sees onVideoFinish ahead of any later failure callback.
 */
package com.talriro.video.scc.videotask;

import android.app.Activity;

import com.talriro.video.base.task.OperationFailedException;
import com.talriro.video.base.task.ProgressRoboAsyncTask;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.push.VideoPushManager;

import org.json.JSONObject;

public class VideoAcceptTask extends ProgressRoboAsyncTask<JSONObject> {

	/**
	 * sendId starts out empty, but both constructors overwrite it.
	 */
	private String sendId = "";
	private String receiveId;
	private long roomId;
	private String roomInfo;
	private VideoAcceptListener mListener;
	/**
	 * Holds the constructor's token argument, which is sent as the provider.
	 */
	private String provider;
	public VideoAcceptTask(Activity act, String sid, String rid, String token, long roomId, String roomInfo, VideoAcceptListener listener) {
		super(act);
		sendId = sid;
		receiveId = rid;
		provider = token;
		this.roomId = roomId;
		this.roomInfo = roomInfo;
		mListener = listener;
	}
	
	public VideoAcceptTask(String sid, String rid, String token, long roomId, String roomInfo, VideoAcceptListener listener) {
		sendId = sid;
		receiveId = rid;
		provider = token;
		this.roomId = roomId;
		this.roomInfo = roomInfo;
		mListener = listener;
	}


	@Override
	public JSONObject call() throws OperationFailedException {
		VideoLog.d("videoDebugInfo", "video accept request: sendId " + sendId + ", receiveId " + receiveId + 
				", roomId " + roomId + ", roomInfo " + roomInfo + ", provider " + provider);
		JSONObject resultDict = VideoPushManager.getInstance().acceptInvitation(sendId, receiveId, roomId, roomInfo, provider);
		if (resultDict != null) {
			VideoLog.d("videoDebugInfo", "video accept response " + resultDict.toString());
		} else {
			VideoLog.d("videoDebugInfo", "video accept response is null");
			throw new OperationFailedException("");
		}
		if (!resultDict.optBoolean("f", true)) {
			String message = resultDict.optString("msg");
			// This callback runs inside call() itself rather than through onSuccess or
			// onException, so it fires on whatever thread runs call().
			if(mListener!=null){
				mListener.onVideoFinish();
			}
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
	
	public interface VideoAcceptListener {
		public void onSuccess(JSONObject json);
		public void onException(Exception e);
		public void onVideoFinish();
	}

}
