/*
 * Plain request holder with three caller-set string fields and no validation.
 */
package com.talriro.video.base.entity;

/** joinCall request: the business whose room to join. */
public class EnterCallDO {
    public String bizId;
    public String bizType;
    public String subType;
}
