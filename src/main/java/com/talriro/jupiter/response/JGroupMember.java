/*
 * Field holder for one group member record; every field is public and set directly, with no
 * checks.
 */
package com.talriro.jupiter.response;

/**
 * 群成员; affiliation and receState use the same codes as GroupMemberInfo.
 */
public class JGroupMember {
    /**群id*/
    public long gid;
    /**用户id*/
    public long uid;
    /**(1)NONE 普通群用户 (2)OWNER 管理员 */
    public int affiliation;
    public int receState;
}
