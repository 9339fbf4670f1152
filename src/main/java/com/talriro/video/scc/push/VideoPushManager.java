/*
 * Routes video-call push messages to registered listeners and passes call-control requests through
 * to WDVideoHandlerManager. Raw push JSON enters through dispatchOffineMeaasge, and ready-made
 * notifies enter through mOnDispatchVideoNotifyListener. createVideoNotify maps a numeric type
 * code to a notify class and a videoType, and dispatchVideoMessage switches on that videoType to
 * pick one handler. An invitation (videoType 1) is filtered by product subBizType, then shown, or
 * rejected as busy, or rejected because a phone call is active; the other types go out to every
 * VideoUIActionInterface in pushMessageList. The singleton holds the shared state: the listener
 * lists, the receive delegate and the current room id sent when rejecting as busy.
 */
package com.talriro.video.scc.push;

import android.content.Context;
import android.text.TextUtils;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.CreateGroupCallDO;
import com.talriro.video.base.entity.EnterCallDO;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.jupiter.OnDispatchVideoNotifyListener;
import com.talriro.video.base.jupiter.VideoStatus;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.VideoCloseNotify;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoInfoNotify;
import com.talriro.video.base.notify.VideoNotify;
import com.talriro.video.base.notify.VideoOpsNotify;
import com.talriro.video.base.notify.VideoPagePopNotify;
import com.talriro.video.base.notify.VideoRefuseNotify;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.tool.WYAVStatusManager;
import com.talriro.video.base.tool.WYVideoUtils;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.delegate.WYAVChatReceiveDelegate;
import com.talriro.video.scc.delegate.WYAVChatTelRejectDelegate;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.entity.WYAVOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPushManager {
	/** 日志 TAG */
	private static final String TAG = "VideoPushManager";

	/** UI 界面监听列表 */
	private List<VideoUIActionInterface> pushMessageList = new ArrayList<VideoUIActionInterface>();
	/** 视频接听方 监听 */
	private WYAVChatReceiveDelegate receiveDelegate;

	/** 系统拨打电话时 接听方 监听列表 */
	private List<WYAVChatTelRejectDelegate> mTelRejectDelegateList = new ArrayList<WYAVChatTelRejectDelegate>();

	/**
	 * The private constructor means getInstance is the only way to reach the shared listener and
	 * room state.
	 */
	private VideoPushManager() {
	}

	/** VideoUIActionInterface 接口添加 */
	public VideoPushManager addPushMessageListener(
			VideoUIActionInterface videoUIActionInterface) {
		// The contains check registers a listener once, so a repeated add does not cause duplicate
		// callbacks; returning this lets adds be chained.
		if (!pushMessageList.contains(videoUIActionInterface)) {
			pushMessageList.add(videoUIActionInterface);
		}
		return this;
	}

	/** VideoUIActionInterface 接口移除 */
	public VideoPushManager removePushMessageListener(
			VideoUIActionInterface videoUIActionInterface) {
		// Removing a listener that is not registered changes nothing; a dispatch already looping
		// over its copy of the list still reaches the removed listener in that pass.
		pushMessageList.remove(videoUIActionInterface);
		return this;
	}

	/**
	 * Room id of the call in progress; handlePopMessage sends it with an onvideo rejection and
	 * with the busy tracking. It stays 0 until setVideoRoomId is called.
	 */
	private long mVideoRoomId;
	private String mOtherId;

	/** 设置 当前视频 房间号 */
	public void setVideoRoomId(long videoRoomId) {
		mVideoRoomId = videoRoomId;
	}

	public void setOtherId(String otherId) {
		mOtherId = otherId;
	}

	/**
	 * VideoPushManager 对象
	 */
	private static VideoPushManager instance;

	/**
	 * 获取 VideoPushManager 对象
	 */
	public static synchronized VideoPushManager getInstance() {
		// Creation happens under the class lock, so concurrent first calls still share one
		// instance.
		if (instance == null) {
			instance = new VideoPushManager();
		}

		return instance;
	}

	/** 设置 视频接听方 监听 */
	public VideoPushManager setReceiveDelegate(
			WYAVChatReceiveDelegate receiveDelegate) {
		// Only one receive delegate is held, and a later call replaces it; with null,
		// openInvitationView reports noReceiveDelegateImpl instead of building an order.
		this.receiveDelegate = receiveDelegate;
		return this;
	}

	/** 系统拨打电话时 接听方 监听*/
	public void setWYAVChatTelRejectDelegate(
			WYAVChatTelRejectDelegate delegate) {
		VideoLog.i("videoDebugInfo","setWYAVChatTelRejectDelegate enter...");
		// Duplicates are ignored, so each delegate gets onTelRejectInvitation once per rejected
		// invitation.
		if (!mTelRejectDelegateList.contains(delegate)) {
			mTelRejectDelegateList.add(delegate);
		}
	}

	/** 系统拨打电话时 接听方 监听 移除*/
	public void removeWYAVChatTelRejectDelegate(WYAVChatTelRejectDelegate delegate) {
		VideoLog.i("videoDebugInfo","removeWYAVChatTelRejectDelegate enter...");
		mTelRejectDelegateList.remove(delegate);
	}

	/**
	 * 创建 VideoNotify
	 * 
	 * @param msgName
	 * @param jb
	 * @param type
	 * @return
	 * @throws JSONException
	 */
	public VideoNotify createVideoNotify(String msgName, JSONObject jb, int type)
			throws JSONException {
		VideoNotify notify = null;
		// Maps the server type code to a notify subclass and to the videoType that
		// dispatchVideoMessage switches on; for example 7103 gives VideoCloseNotify with videoType
		// 4. An unknown code leaves notify null and skips parsing.
		switch (type) {
		case 7100:
			// Only the page-pop notify is built with msgName, the raw data string.
			notify = new VideoPagePopNotify(msgName);
			notify.videoType = 1;
			break;
		case 7101:
			notify = new VideoEntryNotify();
			notify.videoType = 2;
			break;
		case 7102:
			notify = new VideoOpsNotify();
			notify.videoType = 3;
			break;
		case 7103:
			notify = new VideoCloseNotify();
			notify.videoType = 4;
			break;
		case 7104:
			notify = new VideoRefuseNotify();
			notify.videoType = 6;
			break;
		case 7301:
			notify = new VideoInfoNotify();
			notify.videoType = 5;
			break;
		}
		if (notify != null) {
			// A JSONException raised while filling the notify propagates to the caller;
			// dispatchOffineMeaasge catches it.
			notify.parseJSONObject(jb);
		}
		return notify;
	}

	/**
	 * 分发 VideoNotify 消息
	 * @param videoNotify
	 * @param isOffline
	 */
	public void dispatchVideoMessage(Context context, VideoNotify videoNotify,
			boolean isOffline) {
		VideoLog.d("videoDebugInfo",
				"dispatchVideoMessage =====> [Thread : "
						+ Thread.currentThread().getName() + "] "
						+ " [notify ：" + (videoNotify==null?"为空":videoNotify.toString()) + "]");
		// A null notify, such as the result of an unmapped type code, stops here after the log
		// line and reaches neither the tracker nor any listener.
		if (videoNotify == null)
			return;
		// 埋点
		IWYAVTrackerManager.getInstance().dispatchVideoMessage(
				videoNotify.roomId, videoNotify.videoType,
				videoNotify.toString());
		// Only videoType 1, 2, 3, 4 and 6 have a branch, and other values end after the tracker
		// call. Each cast relies on createVideoNotify pairing the videoType with its subclass.
		switch (videoNotify.videoType) {
		case 1:
			VideoLog.d("videoDebugInfo", "VideoNotify.TYPE_VIDEO_PAGE_POP");
			handlePopMessage(context, videoNotify);
			break;
		case 3:
			VideoLog.d("videoDebugInfo", "VideoNotify.TYPE_VIDEO_OPS");
			closeInvation((VideoOpsNotify) videoNotify);
			break;
		case 2:
			VideoLog.d("videoDebugInfo", "VideoNotify.TYPE_VIDEO_ENTRY");
			enterVideo((VideoEntryNotify) videoNotify);
			break;
		case 4:
			VideoLog.d("videoDebugInfo", "VideoNotify.TYPE_VIDEO_CLOSE");
			closeVideo((VideoCloseNotify) videoNotify);
			break;
		case 6:
			VideoLog.d("videoDebugInfo", "VideoNotify.TYPE_VIDEO_REFUSE");
			refuseInvation((VideoRefuseNotify) videoNotify);
			break;
		}
	}

	/**
	 * 处理 透传 消息
	 * @param what
	 * @param jb
	 * @return
	 */
	public boolean dispatchOffineMeaasge(Context context,int what, JSONObject jb) {

		// Both timestamps fall back to the local clock, so a message with neither field has an age
		// near zero and is not treated as expired.
		long ts = jb.optLong("ts", System.currentTimeMillis());
		long now = jb.optLong("currTs", System.currentTimeMillis());
		// 60 seconds expired
		boolean isExpired = (now - ts) > 60 * 1000;
		// Example: ts 1000 and currTs 70000 give an age of 69000 ms, which is over the 60000
		// limit, so the message is dropped without dispatch.
		if (!isExpired) {
			try {
				// The data field holds a JSON document as a string; it is parsed for the notify
				// fields and also passed whole as msgName.
				String msgName = jb.optString("data");
				JSONObject data_jb = new JSONObject(msgName);
				VideoNotify notify = createVideoNotify(msgName, data_jb, what);
				dispatchVideoMessage(context, notify, false);
			} catch (JSONException e) {
			}
		}

		// Returns true whether the message was dispatched, expired or failed to parse; a
		// JSONException from either parse only skips dispatch.
		return true;
	}

	/**
	 * 创建 2 人 视频房间
	 * id1:医生id
	 * id2：患者id
	 * referId：订单id
	 */
	public JSONObject sendVideoInvitation(String id1, String id2,
			String referId, String subBizType, String deviceToken,
			String provider) {
		// Two-party call creation is passed unchanged to createCall, and its JSONObject result
		// comes straight back to the caller.
		return WDVideoHandlerManager.getInstance().createCall(id1, id2, referId,
				subBizType, deviceToken, provider);

	}

	/**
	 * 创建 多人 视频房间
	 * id1:医生id
	 * id2：多人
	 */
	public JSONObject sendMultiVideoInvitation(String id1, String id2,
			String subBizId, String customerUserId, String subBizType,
			String otherRoles, String deviceToken) {

		return WDVideoHandlerManager.getInstance().createGroupCall(id1, id2,
				subBizId, customerUserId, subBizType, deviceToken);

	}

	/**
	 * 创建 多人 视频房间
	 */
	public JSONObject sendMultiVideoInvitation(CreateGroupCallDO cgcd) {
		// The same group call is created from a single CreateGroupCallDO instead of separate
		// strings.
		return WDVideoHandlerManager.getInstance().createGroupCall(cgcd);
	}

	/**
	 * 取消视频请求
	 */
	public void cancelInvitation(long roomId) {
		// Cancel, timeout and reject all go through rejectCall with no extra room id or callback;
		// only the reason string differs: cancel, the caller's reason, or reject.
		WDVideoHandlerManager.getInstance().rejectCall(roomId, "cancel", null,
				null);
	}

	/**
	 * 超时取消视频请求
	 */
	public void timeoutCancelInvitation(long roomId,String reason) {
		WDVideoHandlerManager.getInstance().rejectCall(roomId, reason, null,
				null);
	}

	/**
	 * 拒绝视频请求
	 */
	public void rejectInvitation(long roomId) {
		WDVideoHandlerManager.getInstance().rejectCall(roomId, "reject", null,
				null);
	}

	/** 接受视频请求 */
	public JSONObject acceptInvitation(String id1, String id2, long roomId,
			String subBizid, String subBizType) {
		// Accepting sends the fixed reason accept together with both ids and the sub-business
		// fields.
		return WDVideoHandlerManager.getInstance().acceptCall(id1, id2, roomId,
				"accept", subBizid, subBizType);
	}

 

   /**
	 * 关闭视频 单人 结束 同步
	 *
	 * @param id
	 *            roomid
	 * @param id2
	 *            curruid
	 * @param reason
	 *            endcalling
	 */
	public JSONObject hangUpVideo(long id, String id2, String reason) {
		// Blocking variant that returns the endCall result; the overload below passes a WDCallBack
		// to endCall instead of returning a value.
		return WDVideoHandlerManager.getInstance()
				.endCall(id, id2, reason);
	}

	/** 关闭视频 异步 */
	public void hangUpVideo(long id, String id2, String reason,
			WDCallBack callBack) {
		WDVideoHandlerManager.getInstance().endCall(id, id2, reason,
				callBack);
	}

	/**
	 * 视频 内 用户 状态通知
	 * 
	 * @param id
	 *            房间id
	 * @param currentUserId
	 *            当前用户id
	 * @param status
	 *            用户状态
	 */
	public void videoMemberStatusNotice(long id, String currentUserId,
			String status) {
		// The state change is first recorded by the tracker, tagged with the room id, an empty
		// model and the current user id, and then sent to the server with no callback.
		IJupiterTrackManager.getInstance().changeVideoState(
				new JupiterEventTagDO(id, "", WDVideoHandlerManager
						.getInstance().getCurrentUserId()), currentUserId,
				status);
		WDVideoHandlerManager.getInstance().videoMemberStatusNotice(id,
				currentUserId, status, null);
	}

	/** 加入已存在视频 */
	public JSONObject enterExistVideo(long id) {
		// Joins by room id alone; the EnterCallDO overload passes a full request object.
		return WDVideoHandlerManager.getInstance().joinCallByRoomId(id);
	}

	/** 加入已存在视频 */
	public JSONObject enterExistVideo(EnterCallDO ecd) {
		return WDVideoHandlerManager.getInstance().joinCall(ecd);
	}

	/** 获取已存在 视频 的 信息 */
	public JSONObject getExistVideoInfo(String subBizid, String currentUserId) {
		return WDVideoHandlerManager.getInstance().getCallInfo(subBizid,
				currentUserId);
	}

	/** 处理 服务端推过来的 信息 */
	private void handlePopMessage(Context context, VideoNotify videoNotify) {
		// The cast holds because dispatchVideoMessage calls this for videoType 1, which
		// createVideoNotify pairs with VideoPagePopNotify.
		VideoPagePopNotify videoPagePopNotify = (VideoPagePopNotify) videoNotify;

		// 根据产品type判断
		String subBizType = "";
		String subBizType2 = "";
		// Maps this app's product resource to the one or two channel subBizType values it accepts.
		// For example, p_android_wit accepts witPlus or wit, while the drug resources set only the
		// first value.
		String resource = WYAVChatEngine.getInstance().getResource();
		if (ResourceType.P_ANDROID_JIUAI.toString().equals(resource)) {
			subBizType = ResourceType.SUBBIZTYPE_JIUAI.toString();
			subBizType2 = ResourceType.SUBBIZTYPE_JIUAIPLUS.toString();
		} else if (ResourceType.P_ANDROID_F1YJKYS.toString().equals(resource)) {
			subBizType = ResourceType.SUBBIZTYPE_F1YJKYS.toString();
			subBizType2 = ResourceType.SUBBIZTYPE_F1YJKYS2.toString();
		} else if (ResourceType.P_ANDROID_DRUG.toString().equals(resource)) {
			subBizType = ResourceType.SUBBIZTYPE_DRUG.toString();
		} else if (ResourceType.P_ANDROID_DRUG_F.toString().equals(resource)) {
			subBizType = ResourceType.SUBBIZTYPE_DRUG_F.toString();
		} else if (ResourceType.P_ANDROID_DRUG_F1s.toString().equals(resource)) {
			subBizType = ResourceType.SUBBIZTYPE_DRUG_PLUS.toString();
		} else if (ResourceType.P_ANDROID_WIT.toString().equals(resource)) {
			subBizType = ResourceType.SUBBIZTYPE_WITPLUS.toString();
			subBizType2 = ResourceType.SUBBIZTYPE_WIT.toString();
		}
		// The incoming type and the expected types are tracked before the check, so an invitation
		// from another channel still leaves a trace.
		IWYAVTrackerManager.getInstance().checkSubBizType(
				videoPagePopNotify.roomId,
				videoPagePopNotify.provider,
				videoPagePopNotify.subBizType + "] [type:" + subBizType
						+ "] [type2:" + subBizType2 + "]");
		// An invitation whose subBizType matches neither value is dropped here: no reject is sent
		// and no listener hears of it.
		if (videoPagePopNotify.subBizType.equals(subBizType)
				|| videoPagePopNotify.subBizType.equals(subBizType2)) {
			// 判断 视频 是否 忙
			VideoLog.d("videoDebugInfo",
					"handlePopMessage ====> [isSccVideoBusy : "
							+ WYAVStatusManager.getInstance().isSccVideoBusy() + "]"
							+ "  [isTbVideoBusy : "
							+ WYAVStatusManager.getInstance().isTbVideoBusy() + "]");
			// Order of checks: a busy video state rejects with onvideo first; only in a free state
			// is the phone line checked, and an active phone call causes a tel_reject.
			if (WYAVStatusManager.getInstance().isFree()) {
				// 非忙，直接响应
				if(WYVideoUtils.isTelephonyIdle(context)){
					// 非系统电话接通
					openInvitationView(context, videoPagePopNotify);
				}else{
					// 系统电话接通
					// 发送 拒绝 请求
					WDVideoHandlerManager.getInstance().rejectCall(
							videoNotify.roomId, "tel_reject", null, null);
					// 通知 业务方
					notifyTelRejectInvitationVideo();
					IWYAVTrackerManager.getInstance().systemPhoneBusy(
							videoPagePopNotify.roomId, "tel_reject");
					IJupiterTrackManager.getInstance().systemPhoneBusy(
							new JupiterEventTagDO(videoNotify.roomId, ((VideoPagePopNotify) videoNotify).model,
									WDVideoHandlerManager.getInstance().getCurrentUserId()));
				}
			} else {
				// 忙，发送 拒绝 响应
				WDVideoHandlerManager.getInstance().rejectCall(videoNotify.roomId,
						"onvideo", mVideoRoomId, null);
				// The busy rejection sends mVideoRoomId with onvideo so the room already in use is
				// named; the tracker logs both room ids.
				IWYAVTrackerManager.getInstance().videoBusy(
						videoPagePopNotify.roomId, mVideoRoomId);
				// The event model comes from the current session's chat type, or is empty when no
				// session exists.
				IJupiterTrackManager
						.getInstance()
						.judgeVideoState(
								new JupiterEventTagDO(
										mVideoRoomId,
										WYAVChatEngine.getInstance().getmSession() == null ? ""
												: WYAVChatEngine.getInstance().getmSession().getChatType().getValue(),
										WDVideoHandlerManager.getInstance()
												.getCurrentUserId()),
								videoNotify.roomId, mVideoRoomId);
			}
		}
	}

	/** 打开 邀请 */
	private void openInvitationView(Context context,
			VideoPagePopNotify videoPagePopNotify) {
		// 埋点
		VideoLog.d("VideoPushManager", "openInvitationView ====> "
				+ "---收到" + videoPagePopNotify.provider
				+ "视频邀请---" + videoPagePopNotify.toString());
		IWYAVTrackerManager.getInstance().videoInvitation(videoPagePopNotify.roomId,
				videoPagePopNotify.provider);

		// 初始化 WYAVChatSession
		WYAVChatEngine.getInstance().registerListeners();
		// registerListeners runs before any listener hears of the invitation, so the session is
		// initialised by the time UI listeners and the receive delegate react.
		notifyInvitationVideo(videoPagePopNotify); // 定制 视频邀请
		if (receiveDelegate != null) {
			// The delegate receives an order built from the notify, with the sponsor fields taken
			// from its master member.
			WYAVOrderInfo wyOrderInfo = createWyOrderInfo(videoPagePopNotify);
			receiveDelegate.didReceiveChatInvitation(wyOrderInfo);
		} else {
			IWYAVTrackerManager.getInstance().noReceiveDelegateImpl(videoPagePopNotify.roomId);
		}
	}

	/** 通知 业务方 接听 视频 邀请 */
	private void notifyInvitationVideo(VideoPagePopNotify videoPagePopNotify) {
		// Listeners are called on a copy, so a listener that adds or removes itself inside
		// invitationVideo does not disturb the loop. With none registered, the tracker records
		// noInvitationImpl.
		if (pushMessageList != null && !pushMessageList.isEmpty()) {

			List<VideoUIActionInterface> tempPushMessageList = new ArrayList<VideoUIActionInterface>(
					pushMessageList);
			for (VideoUIActionInterface videoUIActionInterface : tempPushMessageList) {
				VideoLog.d("VideoPushManager", videoUIActionInterface
						.getClass().getSimpleName()
						+ "---进行scc视频---初始化WYAVChatSession---");
				videoUIActionInterface.invitationVideo(videoPagePopNotify);
			}
			VideoLog.d("VideoPushManager", "Scc - InvitationVideo -> size:"
					+ tempPushMessageList.size());
		} else {
			VideoLog.d("VideoPushManager",
					"Scc - InvitationVideo -> no-listener");
			IWYAVTrackerManager.getInstance().noInvitationImpl(
					videoPagePopNotify.roomId);
		}
	}

	/** 系统拨打电话时 接听方 回调 */
	private void notifyTelRejectInvitationVideo() {
		// Uses the same copy-then-iterate pattern as the UI listeners; with no delegates, only a
		// log line results.
		if (mTelRejectDelegateList != null && !mTelRejectDelegateList.isEmpty()) {

			List<WYAVChatTelRejectDelegate> tempPushMessageList = new ArrayList<WYAVChatTelRejectDelegate>(
					mTelRejectDelegateList);
			for (WYAVChatTelRejectDelegate delegate : tempPushMessageList) {
				VideoLog.d("VideoPushManager", "notifyTelRejectInvitationVideo" + delegate.getClass().getSimpleName());
				delegate.onTelRejectInvitation();
			}
			VideoLog.d("VideoPushManager", "Scc - notifyTelRejectInvitationVideo -> size:"
					+ tempPushMessageList.size());
		} else {
			VideoLog.d("VideoPushManager",
					"Scc - notifyTelRejectInvitationVideo -> no-listener");
		}
	}


	/**
	 * 获取WYAVOrderInfo
	 * 
	 * @param videoPagePopNotify
	 * @return
	 */
	private WYAVOrderInfo createWyOrderInfo(
			VideoPagePopNotify videoPagePopNotify) {
		// bizId and roomId are copied from the notify whether or not a sponsor is found.
		WYAVOrderInfo wyOrderInfo = new WYAVOrderInfo();
		wyOrderInfo.bizId = videoPagePopNotify.bizId;
		wyOrderInfo.roomId = videoPagePopNotify.roomId;

		List<WYAVUserInfo> tempWYAVUserInfo = new ArrayList<WYAVUserInfo>(
				videoPagePopNotify.memberInfos);
		// Scans the members in order; the first with role master fills the sponsor fields and
		// returns at once. With no master, the sponsor fields keep their defaults, and
		// TextUtils.equals tolerates a null role.
		for (WYAVUserInfo userInfo : tempWYAVUserInfo) {
			// master 表示 发起方
			if (TextUtils.equals(userInfo.role, "master")) {
				wyOrderInfo.sponsorUid = userInfo.uid;
				wyOrderInfo.sponsorName = userInfo.name;
				wyOrderInfo.sponsorPhoto = userInfo.photo;
				return wyOrderInfo;
			}
		}

		return wyOrderInfo;
	}

	/**
	 * 告诉 业务方 2 人 回调 已进入 房间
	 * 
	 * @param videoEntryNotify
	 */
	public void enterVideo(VideoEntryNotify videoEntryNotify) {
		// This method, closeInvation, closeVideo and refuseInvation share one pattern: copy the
		// listener list, call the matching VideoUIActionInterface method on each listener in
		// registration order, then log the count.
		if (pushMessageList != null && !pushMessageList.isEmpty()) {
			List<VideoUIActionInterface> tempPushMessageList = new ArrayList<VideoUIActionInterface>(
					pushMessageList);
			for (VideoUIActionInterface videoUIActionInterface : tempPushMessageList) {
				VideoLog.d("VideoPushManager", videoUIActionInterface.getClass()
						.getSimpleName() + "---进入视频---");
				videoUIActionInterface.enterVideo(videoEntryNotify);
			}
			VideoLog.d("VideoPushManager", "enterVideo -> size:"
					+ tempPushMessageList.size());
		} else {
			VideoLog.d("VideoPushManager", "enterVideo -> no-listener");
		}
	}

	/**
	 * 取消视频 邀请 的回调
	 * 
	 * @param videoOpsNotify
	 */
	public void closeInvation(VideoOpsNotify videoOpsNotify) {
		// Reached for videoType 3, which createVideoNotify assigns to type code 7102.
		if (pushMessageList != null && !pushMessageList.isEmpty()) {
			List<VideoUIActionInterface> tempPushMessageList = new ArrayList<VideoUIActionInterface>(
					pushMessageList);
			for (VideoUIActionInterface videoUIActionInterface : tempPushMessageList) {
				VideoLog.d("VideoPushManager", videoUIActionInterface.getClass()
						.getSimpleName() + "---关闭视频邀请---");
				videoUIActionInterface.closeInvitation(videoOpsNotify);
			}
			VideoLog.d("VideoPushManager", "closeInvation -> size:"
					+ tempPushMessageList.size());
		} else {
			VideoLog.d("VideoPushManager", "closeInvation -> no-listener");
		}
	}

	/**
	 * 关闭视频 的回调
	 * 
	 * @param videoCloseNotify
	 */
	public void closeVideo(VideoCloseNotify videoCloseNotify) {
		// Reached for videoType 4, which createVideoNotify assigns to type code 7103.
		if (pushMessageList != null && !pushMessageList.isEmpty()) {
			List<VideoUIActionInterface> tempPushMessageList = new ArrayList<VideoUIActionInterface>(
					pushMessageList);
			for (VideoUIActionInterface videoUIActionInterface : tempPushMessageList) {
				VideoLog.d("VideoPushManager", videoUIActionInterface.getClass()
						.getSimpleName() + "---关闭视频---");
				videoUIActionInterface.closeVideo(videoCloseNotify);
			}
			VideoLog.d("VideoPushManager", "closeVideo -> size:"
					+ tempPushMessageList.size());
		} else {
			VideoLog.d("VideoPushManager", "closeVideo -> no-listener");
		}
	}

	/**
	 * 多人视频 返回拒绝信息
	 * 
	 * @param videoRefuseNotify
	 */
	public void refuseInvation(VideoRefuseNotify videoRefuseNotify) {
		// Reached for videoType 6, which createVideoNotify assigns to type code 7104.
		if (pushMessageList != null && !pushMessageList.isEmpty()) {
			List<VideoUIActionInterface> tempPushMessageList = new ArrayList<VideoUIActionInterface>(
					pushMessageList);
			for (VideoUIActionInterface videoUIActionInterface : tempPushMessageList) {

				VideoLog.d(
						"VideoPushManager",
						videoUIActionInterface.getClass().getSimpleName()
								+ "---多人视频 返回拒绝信息---");
				videoUIActionInterface.refuseInvitation(videoRefuseNotify);
			}
			VideoLog.d("VideoPushManager", "refuseInvation -> size:"
					+ tempPushMessageList.size());
		} else {
			VideoLog.d("VideoPushManager", "UserLeft -> no-listener");
		}
	}

	/**
	 * Entry for notifies that arrive already built: they skip createVideoNotify and the 60-second
	 * expiry check and go straight to dispatchVideoMessage.
	 */
	public OnDispatchVideoNotifyListener mOnDispatchVideoNotifyListener = new OnDispatchVideoNotifyListener() {

		/** 视频 消息 */
		@Override
		public void onReceiveVideoNotify(Context context, VideoNotify msg) {
			VideoLog.d("VideoPushManager",
					"onReceiveVideoNotify =====> getVideoStatus: 收到系统消息 " + msg.toString());
			dispatchVideoMessage(context, msg, false);
		}
	};

	/**
	 * 判断是否在 进行 视频 或 语音，根据 session 的类型判断；session可能为空，需要判空
	 */
	public VideoStatus videoStatus = new VideoStatus() {

		// True only while a session exists, is not destroyed and has chat type VIDEO; the engine's
		// session is fetched again for each check.
		@Override
		public boolean getVideoStatus() {
			// session 不为空 并且 session 未结束 且 为 视频类型
			return WYAVChatEngine.getInstance().getmSession() != null &&
					!WYAVChatEngine.getInstance().getmSession().isVideoDestory() &&
					WYAVChatEngine.getInstance().getmSession()
							.getChatType() == WYAVChatType.VIDEO;
		}

		// Same checks as getVideoStatus but for AUDIO, so for one session state at most one of the
		// two methods returns true.
		@Override
		public boolean getVoiceStatus() {

			// session 不为空 并且 session 未结束 且 为 语音类型
			return WYAVChatEngine.getInstance().getmSession() != null &&
					!WYAVChatEngine.getInstance().getmSession().isVideoDestory() &&
					WYAVChatEngine.getInstance().getmSession()
							.getChatType() == WYAVChatType.AUDIO;
		}
	};

}
