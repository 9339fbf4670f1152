/*
 * Runs one 60-second wait on the main thread and calls the listener's onPartTimeOut unless the
 * wait is stopped first. setListener must come before startWaitTimeoutGoing, because it creates
 * the main-looper handler that start and stop use; until then both do nothing. removeListener
 * clears the listener, drops any pending timeout and discards the handler.
 */
package com.talriro.video.scc.tool;

import android.os.Handler;
import android.os.Looper;

import com.talriro.video.base.tool.VideoLog;

public class WYAVWaitTimeOutWatcher {
	private IWYAVWaitTimeOutListener mListener;
	private static WYAVWaitTimeOutWatcher instance;
	private WYAVSixtySecondHandler mHandler;

	public static WYAVWaitTimeOutWatcher getInstance() {
		if (instance == null) {
			synchronized (WYAVWaitTimeOutWatcher.class) {
				if (instance == null) {
					instance = new WYAVWaitTimeOutWatcher();
				}
			}
		}
		return instance;
	}

	private WYAVWaitTimeOutWatcher() {

	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public void setListener(IWYAVWaitTimeOutListener listener) {
		// Each call also creates a fresh handler whose timer is not yet running.
		mListener = listener;
		createWatch();
	}

	public interface IWYAVWaitTimeOutListener {

		public void onPartTimeOut();
	}

	/******************************* handler ********************************/
	private void createWatch() {
		mHandler = new WYAVSixtySecondHandler(Looper.getMainLooper());
	}

	public void startWaitTimeoutGoing() {
		if (mHandler != null) {
			mHandler.startWaitTimeout();
		}
	}

	public void stopWaitTimeoutGoing() {
		if (mHandler != null) {
			mHandler.stopWaitTimeout();
		}
	}

	public void removeListener() {
		VideoLog.i("videoDebugInfo","移除超时等待监听");
		mListener = null;
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	class WYAVSixtySecondHandler extends Handler {

		private static final int IM_TIME_WAIT_DOCTOR = 60 * 1000;

		/**
		 * Guards against stacking timers: a second start within the 60 s is ignored, so the
		 * timeout counts from the first start.
		 */
		private boolean isStartLocalJoined = false;

		public WYAVSixtySecondHandler(Looper looper) {
			super(looper);
		}

		public void startWaitTimeout() {
			if (!isStartLocalJoined) {
				VideoLog.i("videoDebugInfo","多人视频...开始60s计时");
				isStartLocalJoined = true;
				postDelayed(mWaitRunnable, IM_TIME_WAIT_DOCTOR);
			}
		}

		public void stopWaitTimeout() {
			if (isStartLocalJoined) {
				VideoLog.i("videoDebugInfo","多人视频...结束60s计时");
				removeCallbacks(mWaitRunnable);
				isStartLocalJoined = false;
			}
		}
	}

	/**
	 * Firing does not clear isStartLocalJoined, so stopWaitTimeoutGoing must run before another
	 * start will schedule a new timeout.
	 */
	private Runnable mWaitRunnable = new Runnable() {

		@Override
		public void run() {
			if (mListener != null) {
				mListener.onPartTimeOut();
			}
		}
	};
}
