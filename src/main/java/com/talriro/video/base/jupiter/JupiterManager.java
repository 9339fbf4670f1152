/*
 * Receives system messages from the WDManager client and turns video notices into typed
 * VideoNotify objects. It records tracking events for them and forwards each notify to listeners
 * keyed by provider. registerListener must run first, because it stores the Application handed to
 * listeners and hooks the channel-status and system-message callbacks. A message flows from
 * onSystemMessageReceived to handleMessage, then handleVideoMessage, then createVideoNotify, which
 * builds the notify and calls reportFlows and then dispatchSystemMessage. The listener map is the
 * shared state, guarded by synchronizing on the map itself.
 */
package com.talriro.video.base.jupiter;

import android.app.Application;
import android.text.TextUtils;

import com.talriro.jupiter.callback.OnIMChannelStatusListener;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.video.base.notify.VideoCloseNotify;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoInfoNotify;
import com.talriro.video.base.notify.VideoNotify;
import com.talriro.video.base.notify.VideoOpsNotify;
import com.talriro.video.base.notify.VideoPagePopNotify;
import com.talriro.video.base.notify.VideoRefuseNotify;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.tracker.VideoTracker;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum JupiterManager {

	/**
	 * The single enum constant gives one process-wide manager with one listener map.
	 */
	INSTANCE;

	public static String TYPE_TB = "tb";

	public static String TYPE_SCC = "scc";

	public static String TYPE_TX = "tx";

	/**
	 * Set by registerListener and passed to every dispatched listener; it stays null until that
	 * call.
	 */
	private Application application;

	/**
	 * Maps a provider key to exactly one listener, so a second put on the same key replaces the
	 * first. add, remove, clear and dispatch all lock on this map.
	 */
	private HashMap<String, OnDispatchVideoNotifyListener> mSystemMessageListeners = new HashMap<>();

	private static final String TAG = "JupiterManager";

	public static JupiterManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 注册消息监听
	 */
	public void registerListener(Application application) {
		VideoLog.d("videoDebugInfo", "registerListener enter...");
		// Stored before the callbacks are registered, so a message arriving right after
		// registration already finds the Application set.
		this.application = application;
		// 注册通道状态监听
		registerChannelStatusListener();
		// 注册消息监听
		registerSystemMessageListener();
	}



	/**
	 * channel状态回调
	 */
	private void registerChannelStatusListener() {
		// Each call adds a new callback to WDManager, and this manager keeps no handle for
		// removing it.
		WDManager.getInstance().addChannelStatusListener(new OnIMChannelStatusListener() {
			@Override
			public void onChannelStatus(ChannelStatus channelStatus) {
				// Only logs the status; channel transitions change no state here.
				VideoLog.d(TAG, "jupiter received channel status ====> " + channelStatus.getVal());
			}
		});
	}

	private void registerSystemMessageListener() {
		WDManager.getInstance().addSystemMessageListener(new OnIMSystemMessageListener() {
			@Override
			public void onSystemMessageReceived(WDSystemMessage message) {
				// Null messages are dropped here, so handleMessage only receives non-null input
				// from this path.
				if (message != null) {
					// Logging is wrapped so that an exception from the message getters is logged
					// and handleMessage still runs below.
					try {
						VideoLog.d(TAG, "jupiter received system message content ====> " + message.getContent());
						VideoLog.d(TAG, "jupiter received system message type ====> " + message.getSystemMsgType().getValue());
						// An unqualified toString() here resolves to the anonymous listener
						// instance, not to the manager.
						VideoLog.d(TAG, "OnIMSystemMessageListener name ====> " + toString());
					} catch (Exception e) {
						e.printStackTrace();
						VideoLog.e(TAG, e.getMessage());
					}
					//处理系统消息
					handleMessage(message);

				}
			}
		});
	}

	/**
	 * 处理system消息
	 */
	private void handleMessage(WDSystemMessage systemMessage) {
		VideoLog.d(TAG, "handleMessage ===> [message.type : " + (systemMessage == null ? "message 为 空" : systemMessage.getSystemMsgType().getValue()) + "]");

		// Only ServerNotice messages continue; every other type is ignored.
		if (JupiterUtil.isVideoMessage(systemMessage)) {
			handleVideoMessage(systemMessage);
		}
	}




	/**
	 * VIDEO消息
	 */
	private void handleVideoMessage(WDSystemMessage systemMessage) {
		// Null when the content is empty or not valid JSON.
		JupiterMessageContent messageContent = JupiterMessageContent.getInstance(systemMessage.getContent());
		if (messageContent == null) {
			VideoLog.e("handleVideoMessage ==> [messageContent 为空]");
		} else {
			Map<String, Object> hashMap = new HashMap<>();
			hashMap.put("messageType", messageContent.getMsgType());
			hashMap.put("data", messageContent.getMsg());
			// The monitor event records the raw type and inner msg before any parsing, so
			// unsupported types are tracked too.
			VideoTracker.getInstance().monitor("video_echat_handlemessage", hashMap);
			createVideoNotify(messageContent.getMsgType(), messageContent.getMsg());
		}
	}

	/**
	 * 离线消息处理
	 */
	private void handleOfflineSysMessage(WDSystemMessage systemMessage) {
		try {
			JupiterMessageContent messageContent = JupiterMessageContent.getInstance(systemMessage.getContent());
			if (messageContent != null) {
				// Expects the inner msg to be a JSON object holding a list array. An empty msg or
				// a missing list throws JSONException, which is caught below and abandons the
				// whole batch.
				JSONObject content = new JSONObject(messageContent.getMsg());
				JSONArray list = content.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject msg = list.getJSONObject(i);
					if (msg != null) {
						// optInt yields 0 when syncMsgType is missing; that falls outside the
						// video range and the entry is skipped.
						int type = msg.optInt("syncMsgType");

						//视频消息(7000-8000)
						if (type >= 7000 && type < 8000) {
							VideoLog.d("videoDebugInfo", "离线消息，type is " + type + ", content is " +msg.toString());
							// The list item itself, not the outer content, becomes the notify's
							// message.
							isOfflineMessageTimeout(type, msg);
						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断消息是否过期
	 */
	public void isOfflineMessageTimeout(int msgType, JSONObject content) {
		// Null content does nothing.
		if (content != null) {
			// Missing ts or currTs defaults to the device clock, so an entry lacking both gives a
			// dt near 0 and is delivered.
			long msgTime = content.optLong("ts", System.currentTimeMillis());
			long currentTime = content.optLong("currTs", System.currentTimeMillis());
			long dt = currentTime - msgTime;
			// The window is inclusive and one-sided. ts 1000 with currTs 61000 gives dt 60000 and
			// is delivered, while currTs 61001 is dropped. A negative dt, with ts after currTs,
			// also passes.
			if (dt <= 60 * 1000) {
				createVideoNotify(msgType, content.toString());
			}
		}
	}

	/**
	 * 创建VideoNotify
	 */
	private void createVideoNotify(int msgType, String message) {
		VideoLog.d(TAG, "JupiterManager--createVideoNotify ====> ");
		VideoLog.d(TAG, "msgType ====> " + msgType);
		VideoLog.d(TAG, "message ====> " + message);

		// An empty or null message stops before JSON parsing; JupiterMessageContent yields an
		// empty msg when the field is missing.
		if (TextUtils.isEmpty(message)) {
			VideoLog.e(TAG, "message ====> 为空");
			return;
		}

		try {
			// Parsed up front so that invalid JSON fails before any notify object is built.
			JSONObject msg = new JSONObject(message);
			VideoNotify videoNotify = null;
			// Maps the server type to videoType: 7100 to 1, 7101 to 2, 7102 to 3, 7103 to 4, 7301
			// to 5 and 7104 to 6. Any other type leaves videoNotify null. Only VideoPagePopNotify
			// receives the raw string.
			switch (msgType) {
				case 7100:
					videoNotify = new VideoPagePopNotify(message);
					videoNotify.videoType = 1;
					break;
				case 7101:
					videoNotify = new VideoEntryNotify();
					videoNotify.videoType = 2;
					break;
				case 7102:
					videoNotify = new VideoOpsNotify();
					videoNotify.videoType = 3;
					break;
				case 7103:
					videoNotify = new VideoCloseNotify();
					videoNotify.videoType = 4;
					break;
				case 7104:
					videoNotify = new VideoRefuseNotify();
					videoNotify.videoType = 6;
					break;
				case 7301:
					videoNotify = new VideoInfoNotify();
					videoNotify.videoType = 5;
					break;
			}
			// videoType is set before parseJSONObject, and reportFlows switches and casts on it.
			// Tracking runs before listeners, so an exception thrown by a listener, which is not
			// caught here, leaves tracking already done.
			if (videoNotify != null) {
				VideoLog.e(TAG, "createVideoNotify ====> [videoNotify ：" + videoNotify.toString() + "]");
				videoNotify.parseJSONObject(msg);
				//上报流程
				reportFlows(videoNotify);
				//消息分发
				dispatchSystemMessage(videoNotify);
			} else {
				VideoLog.e(TAG, "createVideoNotify ====> [videoNotify ：为空]");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			VideoLog.e(TAG, "createVideoNotify ====> [message 解析异常：" + e.getMessage() + "]");
		}
	}

	/**
	 * 消息分发
	 */
	private void dispatchSystemMessage(VideoNotify videoNotify) {
		// Logs before taking the lock; the null check happens inside it.
		VideoLog.d("videoDebugInfo", "dispatchSystemMessage ===> [videoNotify : " + (videoNotify == null ? "为空" : videoNotify.toString()) + "]");
		// Listeners run while the map lock is held, so add and remove calls from other threads
		// wait until dispatch ends. Calls from the same thread re-enter the lock.
		synchronized (mSystemMessageListeners) {
			VideoLog.d(TAG, "JupiterManager --- VideoNotify =====> " + videoNotify);
			if (videoNotify == null) {
				VideoLog.e(TAG, "JupiterManager --- VideoNotify =====> 为空");
				return;
			}
			// The notify's provider field picks the recipients; see listSystemMessageListener for
			// how.
			List<OnDispatchVideoNotifyListener> onDispatchVideoNotifyListeners = listSystemMessageListener(videoNotify.provider);
			if (onDispatchVideoNotifyListeners != null && onDispatchVideoNotifyListeners.size() > 0) {
				VideoLog.d(TAG, "JupiterManager --- listener size =====> " + onDispatchVideoNotifyListeners.size());
				for (OnDispatchVideoNotifyListener listener : onDispatchVideoNotifyListeners) {
					VideoLog.d(TAG, "dispatchSystemMessage =====> [listener name : " + listener.getClass().getName() + "]");
					listener.onReceiveVideoNotify(application, videoNotify);
				}
			} else {
				VideoLog.d(TAG, "dispatchSystemMessage ====> OnDispatchVideoNotifyListener of " + videoNotify.provider + " ===> no listener");
			}
		}
	}

	/**
	 * An empty key or a null listener is ignored silently, and a repeated key replaces the earlier
	 * listener.
	 */
	public void addSystemMessageListener(String key, OnDispatchVideoNotifyListener listener) {
		synchronized (mSystemMessageListeners) {
			if (!TextUtils.isEmpty(key) && listener != null) {
				mSystemMessageListeners.put(key, listener);
			}
		}
	}

	/**
	 * Empty or unknown keys are a no-op.
	 */
	public void removeSystemMessageListener(String key) {
		synchronized (mSystemMessageListeners) {
			if (!TextUtils.isEmpty(key) && mSystemMessageListeners.containsKey(key)) {
				mSystemMessageListeners.remove(key);
			}
		}
	}

	/**
	 * Leaves no recipients, so later notifies are only logged.
	 */
	public void removeAllSystemMessageListener() {
		synchronized (mSystemMessageListeners) {
			mSystemMessageListeners.clear();
		}
	}

	/**
	 * Returns null for an empty or unregistered key.
	 */
	private OnDispatchVideoNotifyListener getSystemMessageListener(String key) {
		return !TextUtils.isEmpty(key) && mSystemMessageListeners.containsKey(key) ? mSystemMessageListeners.get(key) : null;
	}

	/**
	 * Given the map {tb: A, tx: B}, provider tb gives [A], an empty or null provider gives [A, B],
	 * and an unregistered scc gives an empty list. Never returns null.
	 */
	private List<OnDispatchVideoNotifyListener> listSystemMessageListener(String key) {
		List<OnDispatchVideoNotifyListener> list = new ArrayList<>();
		if (!TextUtils.isEmpty(key) && mSystemMessageListeners.containsKey(key)) {
			list.add(mSystemMessageListeners.get(key));
		} else if (TextUtils.isEmpty(key)) {
			for (Map.Entry<String, OnDispatchVideoNotifyListener> entry : mSystemMessageListeners.entrySet()) {
				list.add(entry.getValue());
			}
		}
		VideoLog.d(TAG, "listSystemMessageListener ===> [list.size : " + list.size() + "]");
		return list;
	}

	/**
	 * 消息上报
	 */
	private void reportFlows(VideoNotify videoNotify) {
		// Only videoTypes 2, 3, 4 and 6 are tracked; 1 and 5 pass through untracked. The casts
		// rely on createVideoNotify pairing 2 with VideoEntryNotify and 6 with VideoRefuseNotify.
		switch (videoNotify.videoType) {
			case 2://收到问诊邀请
				// The entry notify's model goes into the tag; the other cases pass an empty string
				// or null there.
				IJupiterTrackManager.getInstance().receiveEnterMeetingCMD(new JupiterEventTagDO(videoNotify.roomId, ((VideoEntryNotify) videoNotify).model, WDVideoHandlerManager.getInstance().getCurrentUserId()), videoNotify.rid);
				break;
			case 3:
				IJupiterTrackManager.getInstance().receiveCloseInvitationView(new JupiterEventTagDO(videoNotify.roomId, "", WDVideoHandlerManager.getInstance().getCurrentUserId()), videoNotify.rid);
				break;
			case 4://收到结束会议
				IJupiterTrackManager.getInstance().receiveCloseMeetingCMD(new JupiterEventTagDO(videoNotify.roomId, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), videoNotify.rid);
				break;
			case 6://收到拒绝通知
				IJupiterTrackManager.getInstance().receiveRejectCMD(new JupiterEventTagDO(videoNotify.roomId, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), videoNotify.rid, ((VideoRefuseNotify) videoNotify).jid);
				break;
		}
	}
}
