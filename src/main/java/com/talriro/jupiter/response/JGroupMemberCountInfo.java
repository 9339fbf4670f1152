package com.talriro.jupiter.response;

/**
 * 群成员数量信息
 */
public class JGroupMemberCountInfo {
    /**群成员数量*/
    public int memberCount;
    /**群成员上限*/
    public int memberLimit;
}
