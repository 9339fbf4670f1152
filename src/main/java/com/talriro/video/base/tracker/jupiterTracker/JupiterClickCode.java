/*
 * Holds the event ids that JupiterTrackManager passes as eventId to logEventWithTime, one per
 * tracked step.
 */
package com.talriro.video.base.tracker.jupiterTracker;

/**
 * Fields are package-private, so only classes in this package can read them; each value is a
 * camelCase step name, not a video_ prefixed code.
 */
public class JupiterClickCode{

    static final String VIDEO_JUDGEVIDEOSTATE = "judgeVideoState";
    static final String VIDEO_TELBUSYREJECTVIDEO = "telBusyRejectVideo";
    static final String VIDEO_INVITATIONVIDEOCMD = "invitationVideoCMD";
    static final String VIDEO_INVITATIONVIDEOCMDACK = "invitationVideoCMDACK";
    static final String VIDEO_SHOWINVITATIONVIEW = "showInvitationView";
    static final String VIDEO_CANCELINVITATIONVIDEOCMD = "cancelInvitationVideoCMD";
    static final String VIDEO_CLOSEINVITATIONVIEW = "closeInvitationView";
    static final String VIDEO_REJECTINVITATIONVIDEOCMD = "rejectInvitationVideoCMD";
    static final String VIDEO_SHOWINVITEDVIEW = "showInvitedView";
    static final String VIDEO_ACCEPTINVITATIONVIDEOCMD = "acceptInvitationVideoCMD";
    /**
     * Both addMeetingCMD overloads log under this one id, so their events are told apart only by
     * their msg text and extra fields.
     */
    static final String VIDEO_ADDMEETINGCMD = "addMeetingCMD";
    static final String VIDEO_RECVENTERMEETINGCMD = "recvEnterMeetingCMD";
    static final String VIDEO_RECVCLOSEMEETINGCMD = "recvCloseMeetingCMD";
    static final String VIDEO_RECVREJECTCMD = "recvRejectCMD";
    static final String VIDEO_SHOWVIDEOVIEW = "showVideoView";
    static final String VIDEO_CALLTQCREATEVIDEO = "callTQCreateVideo";
    static final String VIDEO_SIGNOUTMEETINGCMD = "signOutMeetingCMD";
    static final String VIDEO_CALLTQCLOSEVIDEO = "callTQCloseVideo";
    static final String VIDEO_CHANGEVIDEOSTATE = "changeVideoState";


}
