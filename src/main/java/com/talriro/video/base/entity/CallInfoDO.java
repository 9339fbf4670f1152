/*
 * Two-string holder that pairs a business type with its id.
 */
package com.talriro.video.base.entity;

public class CallInfoDO {
    public String bizType;
    public String bizId;
}
