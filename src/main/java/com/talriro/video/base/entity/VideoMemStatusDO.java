/*
 * Associates a jid and an action with a room; it has fields only.
 */
package com.talriro.video.base.entity;

public class VideoMemStatusDO {

    public Long roomId;
    public String jid;
    public String action;
}
