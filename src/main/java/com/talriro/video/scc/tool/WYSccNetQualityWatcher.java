/*
 * Times how long poor network conditions last, locally or remotely, and reports through one
 * listener. Callers start a timer when quality drops and stop it when quality recovers. A local
 * timer left running calls onBadNetQuality after 10 s and onCloseCamera after 13 s; a remote one
 * calls onRemoteBadNet after 10 s. setIWYBadNetQualityListener must come first, since it builds
 * the handler the start and stop calls use.
 */
package com.talriro.video.scc.tool;

import android.os.Handler;

import com.talriro.video.base.tool.VideoLog;

public class WYSccNetQualityWatcher {
	private IWYBadNetQualityListener mListener;
	private static WYSccNetQualityWatcher instance;
	private WYIMBadNetQualityHandler mHandler;

	private static final String TAG = "WYSccNetQualityWatcher";

	public static WYSccNetQualityWatcher getInstance() {
		if (instance == null) {
			synchronized (WYSccNetQualityWatcher.class) {
				if (instance == null) {
					instance = new WYSccNetQualityWatcher();
				}
			}
		}
		return instance;
	}

	private WYSccNetQualityWatcher() {

	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public void setIWYBadNetQualityListener(IWYBadNetQualityListener listener) {
		mListener = listener;
		createWatch();
	}

	public interface IWYBadNetQualityListener {

		public void onBadNetQuality();

		public void onCloseCamera();
		
		public void onRemoteBadNet();
	}

	/******************************* handler ********************************/
	private void createWatch() {
		// Clears callbacks still pending on the previous handler so an earlier timer cannot fire
		// into the new session.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		// A Handler built without a Looper binds to the calling thread's looper, so this must run
		// on a thread that has one, and all callbacks run there.
		mHandler = new WYIMBadNetQualityHandler();
	}

	public void startLocalTimeGoing() {
		if (mHandler != null) {
			mHandler.startLocalBadNetQuality();
		}
	}

	public void stopLocalTimeGoing() {
		if (mHandler != null) {
			mHandler.stopLocalBadNetQuality();
		}
	}
	
	public void startRemoteTimeGoing() {
		if (mHandler != null) {
			mHandler.startRemoteBadNetQuality();
		}
	}

	public void stopRemoteTimeGoing() {
		if (mHandler != null) {
			mHandler.stopRemoteBadNetQuality();
		}
	}

	public void destoryWatch() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	class WYIMBadNetQualityHandler extends Handler {

		private static final int IM_TIME_BAD_NET = 10 * 1000;// 10s网络差回调
		private static final int IM_TIME_CLOSE_CAMERA = 13 * 1000;// 13s关闭摄像头

		/**
		 * These flags make each start idempotent: repeated starts while a timer runs keep the
		 * first deadline.
		 */
		private boolean isStartLocalBadNet = false;
		private boolean isStartRemoteBadNet = false;

		public void startLocalBadNetQuality() {
			if (!isStartLocalBadNet) {
				VideoLog.i("videoDebugInfo", "本地 网络差，开始计时");
				isStartLocalBadNet = true;
				// Example: a start at t=0 gives onBadNetQuality at 10 s and onCloseCamera at 13 s,
				// unless stopLocalBadNetQuality runs earlier.
				postDelayed(mRunnable, IM_TIME_BAD_NET);
				postDelayed(mCloseRunnable, IM_TIME_CLOSE_CAMERA);
			}
		}

		public void stopLocalBadNetQuality() {
			if (isStartLocalBadNet) {
				VideoLog.i("videoDebugInfo", "本地 网络恢复，结束计时");
				removeCallbacks(mRunnable);
				removeCallbacks(mCloseRunnable);
				isStartLocalBadNet = false;
			}
		}

		/**
		 * Only clears the flag, so the next local start schedules a fresh 10 s and 13 s pair.
		 */
		public void resetLocal() {
			isStartLocalBadNet = false;
		}

		public void startRemoteBadNetQuality() {
			if (!isStartRemoteBadNet) {
				VideoLog.i("videoDebugInfo", "对方网络差，开始计时");
				isStartRemoteBadNet = true;
				postDelayed(mRemoteRunnable, IM_TIME_BAD_NET);
			}
		}

		public void stopRemoteBadNetQuality() {
			if (isStartRemoteBadNet) {
				VideoLog.i("videoDebugInfo", "对方网络恢复，结束计时");
				removeCallbacks(mRemoteRunnable);
				isStartRemoteBadNet = false;
			}
		}

		public void resetRemote() {
			isStartRemoteBadNet = false;
		}
	}

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// The flag stays set after this fires, because the 13 s close callback is still
			// pending.
			if (mListener != null) {
				mListener.onBadNetQuality();
			}
		}
	};

	private Runnable mCloseRunnable = new Runnable() {

		@Override
		public void run() {
			if (mListener != null) {
				mListener.onCloseCamera();
				// Resetting after the camera closes lets the next startLocalTimeGoing begin a new
				// cycle.
				mHandler.resetLocal();
			}
		}
	};
	
	private Runnable mRemoteRunnable = new Runnable() {

		@Override
		public void run() {
			if (mListener != null) {
				mListener.onRemoteBadNet();
				// Same as the local reset, so a later remote start begins a new 10 s wait.
				mHandler.resetRemote();
			}
		}
	};
}
