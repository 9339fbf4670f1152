/*
 * Turns system call-state changes into callbacks on registered IPhoneStateListener objects. The
 * first getInstance call builds the single instance and subscribes an inner PhoneStateListener to
 * TelephonyManager call-state events; later calls ignore their Context. Each change reaches
 * onCallStateChanged, which maps idle, off-hook and ringing to the end, start and ring notifiers.
 * Each notifier calls the matching method on a snapshot of the listener list.
 */
package com.talriro.video.scc.tool;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.talriro.video.base.tool.VideoLog;

import java.util.ArrayList;
import java.util.List;

public class PhoneStateManager {

	private static final String TAG = "PhoneStateManager";
	private static PhoneStateManager instance;

	public static PhoneStateManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PhoneStateManager.class) {
				if (instance == null) {
					instance = new PhoneStateManager(context);
				}
			}
		}
		return instance;
	}

	private List<IPhoneStateListener> mListeners;
	private WYSccPhoneStateListener mPhoneStateListener;

	/**
	 * The TelephonyManager subscription is made once, here, and this class never calls listen
	 * again, so it lasts as long as the instance.
	 */
	private PhoneStateManager(Context context) {
		mListeners = new ArrayList<PhoneStateManager.IPhoneStateListener>();
        
		mPhoneStateListener = new WYSccPhoneStateListener();
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public interface IPhoneStateListener {
		/** 电话呼入 */
		public void systemPhoneRing();

		/** 电话接通 */
		public void systemPhoneStart();

		/** 通话结束 */
		public void systemPhoneEnd();
	}

	/**
	 * Registration and removal lock on mListeners, so a duplicate check and its add cannot
	 * interleave with another thread's change.
	 */
	public void registerPhoneListener(IPhoneStateListener listener) {
		synchronized (mListeners) {
			if (!mListeners.contains(listener)) {
				mListeners.add(listener);
			}
		}
	}

	public void unregisterPhoneListener(IPhoneStateListener listener) {
		synchronized (mListeners) {
			mListeners.remove(listener);
		}
	}

	private void notifySystemPhoneEnd() {
		if ((mListeners == null) || (mListeners.isEmpty())) {
			VideoLog.d(TAG, "SystemPhoneEnd -> no-listener");
			return;
		}
		// The copy lets a listener unregister during its callback without breaking the loop; the
		// ring and start notifiers do the same.
		List<IPhoneStateListener> list = new ArrayList<IPhoneStateListener>(
				mListeners);
		for (IPhoneStateListener l : list) {
			l.systemPhoneEnd();
		}
		VideoLog.d(TAG, "SystemPhoneEnd -> size:" + list.size()
				+ "system phone call end");
	}

	private void notifySystemPhoneRing() {
		if ((mListeners == null) || (mListeners.isEmpty())) {
			VideoLog.d(TAG, "SystemPhoneRing -> no-listener");
			return;
		}
		List<IPhoneStateListener> list = new ArrayList<IPhoneStateListener>(
				mListeners);
		for (IPhoneStateListener l : list) {
			l.systemPhoneRing();
		}
		VideoLog.d(TAG, "SystemPhoneRing -> size:" + list.size()
				+ "system phone call ring");
	}

	private void notifySystemPhoneStart() {
		if ((mListeners == null) || (mListeners.isEmpty())) {
			VideoLog.d(TAG, "SystemPhoneStart -> no-listener");
			return;
		}
		List<IPhoneStateListener> list = new ArrayList<IPhoneStateListener>(
				mListeners);
		for (IPhoneStateListener l : list) {
			l.systemPhoneStart();
		}
		VideoLog.d(TAG, "SystemPhoneStart -> size:" + list.size()
				+ "system phone call start");
	}

	private class WYSccPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Any state other than these three reaches no listener.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE://通话结束
				notifySystemPhoneEnd();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK://通话接通
				notifySystemPhoneStart();
				break;
			case TelephonyManager.CALL_STATE_RINGING://电话呼入
				notifySystemPhoneRing();
				break;
			}

		}
	}
}
