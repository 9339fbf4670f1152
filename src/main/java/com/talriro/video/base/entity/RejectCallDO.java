/*
 * Holds two boxed room ids and an action; either id may be null.
 */
package com.talriro.video.base.entity;

public class RejectCallDO {

    public Long roomId;
    public String action;
    public Long videoRoomId;
}
