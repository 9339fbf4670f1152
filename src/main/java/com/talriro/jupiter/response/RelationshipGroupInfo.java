/*
 * Public fields set directly: f, code and msg carry the outcome, the rest the group's name, type,
 * member count and member limit.
 */
package com.talriro.jupiter.response;

/**
 * Group record returned by queryRelationshipGroupInformation.
 */
public class RelationshipGroupInfo {
    public boolean f;
    public String code;
    public String msg;
    /**群ID*/
    public long gid;
    /**群名称*/
    public String mucGroupName;
    /**群类型*/
    public int gtype;
    /**群成员数量*/
    public int memberCount;
    /**群成员上限*/
    public int memberLimit;
}
