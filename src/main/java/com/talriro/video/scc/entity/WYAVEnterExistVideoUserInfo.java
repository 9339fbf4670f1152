/*
 * Plain holder of one's own display name and photo for joining a call.
 */
package com.talriro.video.scc.entity;

/** 入会时自己的显示信息 */
public class WYAVEnterExistVideoUserInfo {
    public String name;
    public String photo;
}
