/*
 * Broadcasts a "video closed from the chat side" event to registered listeners through one lazily
 * created, process-wide instance. Each listener is held once, because duplicates are ignored.
 * notifyCloseVideoByEChat calls closeVideoByEChat on each listener in registration order, working
 * over a copy of the list.
 */
package com.talriro.video.scc.tool;

import com.talriro.video.base.tool.VideoLog;

import java.util.ArrayList;
import java.util.List;

public class EChatDisconManager {

	private static final String TAG = "EChatDisconManager";
	private static EChatDisconManager instance;

	private EChatDisconManager() {
		mListeners = new ArrayList<IEChatDisconListener>();
	}

	public static EChatDisconManager getInstance() {
		if (instance == null) {
			synchronized (EChatDisconManager.class) {
				if (instance == null) {
					instance = new EChatDisconManager();
				}
			}
		}
		return instance;
	}

	private List<IEChatDisconListener> mListeners;

	public interface IEChatDisconListener {
		/** 由聊天端关闭视频 */
		public void closeVideoByEChat();
	}

	/**
	 * contains uses equals, so registering the same listener twice keeps one entry and it is
	 * called once per notify.
	 */
	public void registerEChatDisconListener(IEChatDisconListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void unregisterEChatDisconListener(IEChatDisconListener listener) {
		mListeners.remove(listener);
	}

	public void notifyCloseVideoByEChat() {
		if ((mListeners == null) || (mListeners.isEmpty())) {
			VideoLog.d(TAG, "CloseVideoByEChat -> no-listener");
			return;
		}
		// Iterating a snapshot lets a listener unregister itself inside closeVideoByEChat without
		// the ArrayList iterator throwing ConcurrentModificationException.
		List<IEChatDisconListener> list = new ArrayList<IEChatDisconListener>(
				mListeners);
		for (IEChatDisconListener l : list) {
			l.closeVideoByEChat();
			VideoLog.d(TAG, "IEChatDisconListener:"
					+ l.getClass().getSimpleName() + "close video by echat");
		}
		VideoLog.d(TAG, "CloseVideoByEChat -> size:" + list.size()
				+ "close video by echat");
	}

}
