package com.talriro.jupiter.response;

/**
 * 好友申请信息
 */
public class FriendApplicationInfo {
    /**申请人用户id*/
    public long uid;
    /**验证信息*/
    public String verifyMsg;
    /**申请状态 0:待处理 1:已同意 2:已拒绝 3:无申请*/
    public int applyStatus;
    /**申请时间*/
    public long ts;
}
