/*
 * Callbacks that VideoPushManager calls on each registered listener, one for each kind of
 * dispatched push: invitation, two-party entry, cancelled invitation, closed video and multi-party
 * refusal.
 */
package com.talriro.video.scc.push;

import com.talriro.video.base.notify.VideoCloseNotify;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoOpsNotify;
import com.talriro.video.base.notify.VideoPagePopNotify;
import com.talriro.video.base.notify.VideoRefuseNotify;

public interface VideoUIActionInterface
{
	/** 视频 邀请 */
	public void invitationVideo(VideoPagePopNotify notify);

	/** 视频 2 人 进入 */
	public void enterVideo(VideoEntryNotify notify);

	/** 取消视频 邀请 */
	public void closeInvitation(VideoOpsNotify notify);

	/** 关闭视频 */
	public void closeVideo(VideoCloseNotify notify);

	/** 多人 拒绝 */
	public void refuseInvitation(VideoRefuseNotify notify);
}
