/*
 * f, code and msg carry the outcome; announcement and announceTime hold the saved announcement.
 */
package com.talriro.jupiter.response;

/**
 * Reply of updateGroupAnnouncement.
 */
public class UpdateGroupAnnouncementResponse {
    public boolean f;
    public String code;
    public String msg;
    /**群公告*/
    public String announcement;
    /**群公告时间*/
    public long announceTime;
}
