/*
 * Holds numeric codes for message content types and service notifications, grouped by service into
 * the ranges noted beside them. It also holds helpers that convert numeric user or group ids to
 * and from jid strings. getJidStrByUserId appends a fixed resource after a slash, and the parsers
 * read the digits before the first slash, so a generated jid parses back to its id.
 */
package com.talriro.video.scc.tool;

public class EChatUtil {

	public static final int TYPE_TEXT = 0;
	public static final int TYPE_IMG = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_CASE = 3;
	/** 腾讯视频 */
	public static final int TYPE_TENCENT_VIDEO = 6;
	/** t-bridge视频 */
	public static final int TYPE_TBRIDGE_VIDEO = 7;

	// ---- 基础服务 ----
	public static final int SYNC_RESULT = 303;

	// ---- 用户服务 ----
	public static final int USER_S2S_REPEAT_LOGIN = 1005;

	// ---- 好友服务 ---- 3000-3100
	public static final int FRIENDS_APPLY_NOTICE = 3002;
	public static final int FRIENDS_APPLY_ACCEPT_NOTICE = 3004;

	public static final int FRIEND_DELETE_NOTICE = 3052;
	
	// ---- 组服务 ---- 4000 - 4100
	/* up 容联 */
	// 更新组结果
	public static final int GROUP_UPDATE_RESULT = 4017;
	// 解散组
	public static final int GROUP_DISSOLUTION = 4020;
	// 解散组的通知
	public static final int GROUP_DISSOLUTION_NOTICE = 4021;

	// 删除成员的通知
	public static final int GROUP_DEL_MEM_NOTICE = 4037;
	// 创建组成功的通知
	public static final int GROUP_CREATE_NOTICE = 4038;
	// 收到被邀请进组的通知
	public static final int GROUP_ADD_NOTICE = 4039;
	public static final int GROUP_MEMBER_UPDATE_NOTICE = 4040;
	public static final int GROUP_VEDIO_NOTICE = 4041;

	/* down 容联 */

	// 发组消息返回
	public static final int GROUP_MSG = 4004;
	// 退出组的通知
	public static final int GROUP_QUIT_NOTICE = 4036;

	/**
	 * CHAT and its offline results 2004 and 2006 sit in the 2000 block, outside the group range
	 * they are listed among.
	 */
	public static final int CHAT = 2000;

	/**
	 * 专有
	 */
	// 组离线消息存储的结果通知
	public static final int GROUP_OFFLINE_MSG_RESULT = 4031;
	// 组离线消息查询结果的通知
	public static final int GROUP_OFFLINE_MSG_QUERY_RESULT = 4033;

	public static final int CHAT_OFFLINE_RESULT = 2004;
	public static final int CHAT_OFFLINE_QUERY_RESULT = 2006;

	// ---- 发布订阅服务 ---- 5000-5100
	public static final int PUB_PUSH_MSG_RESULT = 5004;
	public static final int PUB_PUSH_OFFLINE_MSG_RESULT = 5007;
	/** 推送消息给离线用户的结果通知 */
	public static final int PUB_PUSH_OFFLINE = 5018;

	// ---- 推送服务 ---- 6000 - 6100
	public static final int PUSH_RESULT = 6001;

	// ---- 视频服务 ----
	// 音视频推送协议
	/** 进入视频服务费电话界面 */
	public static final int VIDEO_PAGE_POP = 7100;
	/** 点击进入视频界面 */
	public static final int VIDEO_ENTER = 7101;
	/** 视频中操作 */
	public static final int VIDEO_OPS = 7102;
	/** 关闭视频 */
	public static final int VIDEO_CLOSE = 7103;
	/** 视频拒绝 */
	public static final int VIDEO_REFUSE = 7104;
	/** 视频推送 */
	public static final int VIDEO_INFO = 7301;

	// ---- 家庭医生 ---- 8000 - 8100
	/** 点击家庭医生文字 */
	public static final int CHAT_FAMILY_DOCTOR = 8000;
	/** 家庭医生点绿色按钮 */
	public static final int CHAT_FAMILY_DOCTOR_OFFLINE = 8006;

	// ---- 托管服务 ---- 9000 - 9100
	/** 需要强制服务器关闭长连接 */
	public static final int NOTICE_FORCE_CLOSE_CONNECTION = 9000;
	/** 托管服务返回未认证 */
	public static final int NOTICE_UN_AUTH = 9001;
	/** 通用错误处理 */
	public static final int NOTICE_COMMON = 9002;
	/** 集线器的离线消息通知 */
	public static final int NOTICE_OFFLINE_RESULT = 9004;
	/** 给客户端的查询离线消息结果 */
	public static final int NOTICE_OFFLINE_QUERY_RESULT = 9006;

	/** packet default timeout (millisecond) */
	public static final int PACKET_TIMEOUT = 30 * 1000;

	/**
	 * Example: userId 42 gives "42/d_android_weiyi", and getUserIdByJidStr turns that back into
	 * 42.
	 */
	public static String getJidStrByUserId(long userId) {
		return userId + "/d_android_weiyi";
	}

	/**
	 * Returns 0 for null, empty or the literal text "null". Otherwise it parses the part before
	 * the first slash, or the whole string when there is no slash, so "42/x" and "42" both give
	 * 42. Non-numeric text makes Long.valueOf throw NumberFormatException, which is not caught
	 * here.
	 */
	public static long getUserIdByJidStr(String jidStr) {
		long userId = 0;
		if ((jidStr == null) || (jidStr.equals("")) || (jidStr.equals("null"))) {
			return userId;
		}
		int index = jidStr.indexOf("/");
		if (-1 != index) {
			// A slash in the first position leaves an empty string here, which also makes
			// Long.valueOf throw.
			userId = Long.valueOf(jidStr.substring(0, index)).longValue();
		} else {
			userId = Long.valueOf(jidStr).longValue();
		}
		return userId;
	}

	/**
	 * Same parsing rules as getUserIdByJidStr, applied to group jids; for example "1001/room"
	 * yields 1001.
	 */
	public static long getGroupIdByGroupJid(String jidStr) {
		long groupId = 0;
		if ((jidStr == null) || (jidStr.equals("")) || (jidStr.equals("null"))) {
			return groupId;
		}

		int index = jidStr.indexOf("/");
		if (-1 != index) {
			groupId = Long.valueOf(jidStr.substring(0, index)).longValue();
		} else {
			groupId = Long.valueOf(jidStr).longValue();
		}

		return groupId;
	}
}
