package com.talriro.jupiter.response;

/**
 * receState uses the same codes as JGroupInfo.receState.
 */
public class GroupMemberInfo {
    /**群id*/
    public long gid;
    /**用户id*/
    public long uid;
    /**(1)NONE 普通群用户 (2)OWNER 管理员 */
    public int affiliation;
    /** 0:普通接收，1-免打扰模式，2-群组隐藏 (附加信息：3-群屏蔽，4-群禁言)*/
    public int receState;
}
