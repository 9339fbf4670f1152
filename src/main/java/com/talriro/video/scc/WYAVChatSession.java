/*
 * Holds the state of one audio/video chat: ids, business type, status, timing, end reason, the
 * local, sponsor and remote users, invitees, participants and server config. Most members are
 * plain getters and setters with no checks, and list and map getters hand back the stored objects,
 * so callers share and can mutate them. Two helpers derive views from the participant list: one
 * drops the local user, the other finds the remote user and returns a clone. getReseiveId parses
 * the stored string id and returns 0 whenever parsing fails.
 */
package com.talriro.video.scc;

import android.text.TextUtils;

import com.talriro.video.base.entity.WYAVServerConfig;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatStatus;
import com.talriro.video.scc.entity.WYAVChatType;

import java.util.ArrayList;
import java.util.HashMap;

public class WYAVChatSession {
    private String sid;// 会话id
    private WYAVChatType chatType;
    private WYAVChatRoomType roomType;
    private Long roomId;//房间id
    private String bizId;//业务id
    private String bizType;//业务类型
    private String subBizType;//二级业务类型
    private WYAVChatStatus chatStatus; //房间状态
    private Long connectedTime;//连接时刻
    private Long endTime;//结束时刻
    private WYAVChatEndReason endReason;// 结束原因
    private String endReasonMsg;//结束原因
    private WYAVUserInfo localUser;// 本地呼叫用户信息
    private WYAVUserInfo sponsor;// 发起者用户信息
    private WYAVUserInfo remoteUser;//对方用户信息
    private WYAVUserInfo halfwayInviter;//中途加入房间者的用户信息
    private ArrayList<WYAVUserInfo> inviteUserList;//被邀请的用户信息的列表
    private ArrayList<WYAVUserInfo> participantsList;//房间成员列表
    /**
     * Starts as an empty map, so getOtherUidMap returns non-null until setOtherUidMap is given
     * null.
     */
    private HashMap<Integer, WYAVUserInfo> otherUidMap = new HashMap<>();//房间内其他成员
    private String provider;
    private String roomKey;
    private long chronometerTime;//通话计时
    private long chroVoiceTime;//通话计时(音频会话)
    private WYAVServerConfig serverConfig;
    private String reseiveId;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public WYAVChatType getChatType() {
        return chatType;
    }

    public void setChatType(WYAVChatType chatType) {
        this.chatType = chatType;
    }

    public WYAVChatRoomType getRoomType() {
        return roomType;
    }

    public void setRoomType(WYAVChatRoomType roomType) {
        this.roomType = roomType;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getSubBizType() {
        return subBizType;
    }

    public void setSubBizType(String subBizType) {
        this.subBizType = subBizType;
    }

    public WYAVChatStatus getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(WYAVChatStatus chatStatus) {
        this.chatStatus = chatStatus;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getConnectedTime() {
        return connectedTime;
    }

    public void setConnectedTime(Long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public WYAVChatEndReason getEndReason() {
        return endReason;
    }

    public void setEndReason(WYAVChatEndReason endReason) {
        this.endReason = endReason;
    }

    public String getEndReasonMsg() {
        return endReasonMsg;
    }

    public void setEndReasonMsg(String endReasonMsg) {
        this.endReasonMsg = endReasonMsg;
    }

    public WYAVUserInfo getLocalUser() {
        return localUser;
    }

    public void setLocalUser(WYAVUserInfo localUser) {
        this.localUser = localUser;
    }

    public WYAVUserInfo getSponsor() {
        return sponsor;
    }

    public void setSponsor(WYAVUserInfo sponsor) {
        this.sponsor = sponsor;
    }

    public WYAVUserInfo getRemoteUser() {
        return remoteUser;
    }

    public void setRemoteUser(WYAVUserInfo remoteUser) {
        this.remoteUser = remoteUser;
    }

    public WYAVUserInfo getHalfwayInviter() {
        return halfwayInviter;
    }

    public void setHalfwayInviter(WYAVUserInfo halfwayInviter) {
        this.halfwayInviter = halfwayInviter;
    }

    public ArrayList<WYAVUserInfo> getInviteUserList() {
        // Returns the stored list itself, not a copy; adding or removing through it changes the
        // session's invitees.
        return inviteUserList;
    }

    public void setInviteUserList(ArrayList<WYAVUserInfo> inviteUserList) {
        this.inviteUserList = inviteUserList;
    }

    public HashMap<Integer, WYAVUserInfo> getOtherUidMap() {
        return otherUidMap;
    }

    public void setOtherUidMap(HashMap<Integer, WYAVUserInfo> otherUidMap) {
        this.otherUidMap = otherUidMap;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    public long getChronometerTime() {
        return chronometerTime;
    }

    public void setChronometerTime(long chronometerTime) {
        this.chronometerTime = chronometerTime;
    }

    public long getChroVoiceTime() {
        return chroVoiceTime;
    }

    public void setChroVoiceTime(long chroVoiceTime) {
        this.chroVoiceTime = chroVoiceTime;
    }

    public ArrayList<WYAVUserInfo> getParticipantsList() {
        // Returns the stored list; the helpers below read the same list, so edits made through it
        // show up in their results.
        return participantsList;
    }

    public void setParticipantsList(ArrayList<WYAVUserInfo> participantsList) {
        this.participantsList = participantsList;
    }

    /**
     * 获取房间参与者列表（不包含自己）
     *
     * @return 参与者列表
     */
    public ArrayList<WYAVUserInfo> getParticipantUserListWithoutSelf() {
        ArrayList<WYAVUserInfo> userInfos = new ArrayList<>();
        // A null participant list yields an empty list rather than null.
        if (participantsList != null) {
            for (WYAVUserInfo userInfo : participantsList) {
                // localUser must be non-null once the list has entries, or this throws
                // NullPointerException; TextUtils.equals treats two null uids as equal. Example:
                // participant uids "a", "b", "c" with local uid "b" give ["a", "c"].
                if (!(TextUtils.equals(userInfo.uid, localUser.uid))) {
                    userInfos.add(userInfo);
                }
            }
        }
        // The result is a fresh ArrayList, but its elements are the same user objects held in
        // participantsList.
        return new ArrayList<>(userInfos);
    }

    /**
     * 获取对方参与者用户信息的副本，找不到时返回空用户信息
     */
    public WYAVUserInfo getRemoteParticipantUser() {
        // Blank default, so the method never returns null even when no match exists.
        WYAVUserInfo userInfo = new WYAVUserInfo();
        // If either the participant list or remoteUser is null, the search is skipped and a clone
        // of the blank user is returned.
        if (participantsList != null && remoteUser != null) {
            for (WYAVUserInfo participant : participantsList) {
                // The first participant whose uid equals remoteUser.uid is taken; later duplicates
                // are ignored.
                if (TextUtils.equals(participant.uid, remoteUser.uid)) {
                    userInfo = participant;
                    break;
                }
            }
        }
        // The caller gets the result of clone() rather than the stored participant object.
        return userInfo.clone();
    }

    public void setServerConfig(WYAVServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public WYAVServerConfig getServerConfig() {
        return serverConfig;
    }


    /**
     * Defaults to false and changes only through setVideoDestory.
     */
    private boolean isVideoDestory;

    /**
     * 标记视频画面是否已被销毁
     */
    public boolean isVideoDestory() {
        return isVideoDestory;
    }

    public void setVideoDestory(boolean videoDestory) {
        isVideoDestory = videoDestory;
    }

    public Long getReseiveId() {
        // This 0 is what the method returns when parsing fails.
        Long longId = 0L;
        try {
            // For example "1024" gives 1024, while null, "12a" or a value beyond the long range
            // throw NumberFormatException, which is caught, leaving 0; callers therefore cannot
            // tell a stored "0" from an unparseable id.
            longId = Long.parseLong(reseiveId);
        } catch (Exception e){
            // 无法解析时返回0
        }
        return longId;
    }

    public void setReseiveId(String reseiveId) {
        this.reseiveId = reseiveId;
    }
}
