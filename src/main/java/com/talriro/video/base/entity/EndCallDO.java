/*
 * Field holder for an ended call; the boxed roomId may be null.
 */
package com.talriro.video.base.entity;

public class EndCallDO {

    public String action;
    public String msg;
    public Long roomId;
}
