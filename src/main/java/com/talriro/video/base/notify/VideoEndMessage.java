/*
 * Plain data for a finished call's message, sent on by VideoMeaasgeBroadcastMgr as intent extras.
 */
package com.talriro.video.base.notify;

/** The chat message a finished call leaves. */
public class VideoEndMessage {
    public int type;
    public String bizType;
    public long sendId;
    public int status;
    public String msg;
    public boolean isLaunch;
}
