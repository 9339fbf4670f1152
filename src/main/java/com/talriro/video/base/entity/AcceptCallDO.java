/*
 * Plain field holder for an accepted call; the boxed roomId may be null.
 */
package com.talriro.video.base.entity;

public class AcceptCallDO {

    public String action;
    public String provider;
    public String rid;
    public Long roomId;
    public String sid;
    public String roomInfo;

}
