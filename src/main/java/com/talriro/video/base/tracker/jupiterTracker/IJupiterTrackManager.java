/*
 * Declares a tracking call for each step of a video call and hands out one shared implementation.
 * Each step method takes an event tag plus step-specific values typed as Object, and the
 * implementation turns them into a JSON message passed to logEventWithTime. commitToServer is a
 * separate call that logging never triggers.
 */
package com.talriro.video.base.tracker.jupiterTracker;

import java.util.Map;

public abstract class IJupiterTrackManager{

    protected static final String TAG = "IJupiterTrackManager";
    protected static final String KEY_MSG = "msg";

    /**
     * Holder class: instance is created when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once even with concurrent callers.
     */
    private static class VideoTrackerHolder{
        /**
         * The abstract base names its concrete subclass here, so every caller of getInstance gets
         * a JupiterTrackManager.
         */
        private static IJupiterTrackManager instance = new JupiterTrackManager();
    }

    public static IJupiterTrackManager getInstance(){
        return VideoTrackerHolder.instance;
    }

    /**
     * eventTag is turned into text with toString, so JupiterEventTagDO or any object with a useful
     * toString fits; a null tag makes the implementation throw NullPointerException.
     */
    public abstract void judgeVideoState(Object eventTag ,Object notifyRoomId, Object currRoomId);
    public abstract void systemPhoneBusy(Object eventTag);
    public abstract void invitationVideoCMD(Object eventTag,Object policyMake,Object receiverId,
                                            Object bizId,Object bizType,Object chatType);
    public abstract void invitationVideoCMDACK(Object eventTag,Object msg);
    public abstract void showInvitationView(Object eventTag);
    public abstract void cancelInvitationVideoCMD(Object eventTag,Object msg);
    public abstract void cancelInvitationVideoCMD(Object eventTag,Object extra1,Object extra2,Object extra3);
    public abstract void rejectInvitationVideoCMD(Object eventTag,Object msg);
    public abstract void showInvitedView(Object eventTag,Object msg);
    public abstract void acceptInvitationVideoCMD(Object eventTag,Object receiveId,Object provider);
    public abstract void addMeetingCMD(Object eventTag,Object bizId,Object bizType,Object subType);
    public abstract void addMeetingCMD(Object eventTag,Object roomId);
    public abstract void receiveEnterMeetingCMD(Object eventTag,Object rid);
    public abstract void receiveCloseInvitationView(Object eventTag,Object rid);
    public abstract void receiveCloseMeetingCMD(Object eventTag,Object rid);
    public abstract void receiveRejectCMD(Object eventTag,Object rid,Object jid);
    public abstract void showVideoView(Object eventTag);
    public abstract void callTQCreateVideo(Object eventTag,Object initResult,Object appKey);
    public abstract void signOutMeetingCMD(Object eventTag,Object msg);
    public abstract void callTQCloseVideo(Object eventTag,Object leaveResult,Object endReasonMsg);
    public abstract void changeVideoState(Object eventTag,Object jid,Object action);

    protected abstract String createJSONObject(Map<String, Object> map);
    public abstract void logEventWithTime(long eventTime, String eventId, String eventTag, String eventInfo);
    public abstract void commitToServer();
}
