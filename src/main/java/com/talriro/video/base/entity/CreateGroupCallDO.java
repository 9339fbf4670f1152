/*
 * Same six fields as CreateCallDO plus subBizType and policyMake, with no shared base type between
 * them.
 */
package com.talriro.video.base.entity;

public class CreateGroupCallDO {
    public String bizId;
    public String bizType;
    public String model;
    public String sid;
    public String provider;
    public String rid;
    public String subBizType;
    public String policyMake;
}
