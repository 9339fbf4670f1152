package com.talriro.jupiter.response;

import java.util.List;

/**
 * Client-side group record. receState codes 0-2 are receive settings, and 3 and 4 are extra
 * states, as listed below.
 */
public class JGroupInfo {

    /**
     * Codes stored in gtype. JServerGroupInfo documents only types 0 and 1.
     */
    public static final int GROUP_TYPE_NORMAL = 0;  // 普通群
    public static final int GROUP_TYPE_SPECIALIST = 1; // 专家讨论组
    public static final int GROUP_TYPE_CONSULTATION = 2;  // 会诊组
    public static final int GROUP_TYPE_DISCUSSION = 3; // 讨论组
    public static final int GROUP_TYPE_PUBLIC = 4;  // 公共组

    /**群ID*/
    public long gid;
    /**群创建人id*/
    public long creator;
    /**群组类型*/
    public int gtype;
    /**群名称*/
    public String mucGroupName;
    /**群成员数量*/
    public int memberCount;
    /**群头像url*/
    public String img;
    /**群状态*/
    public int state;
    /**
     * 群消息屏蔽（设置）状态 {RECE_SETTING:0} 普通接收;
     {RECE_BACKGROUND:1} 免打扰模式;
     {RECE_HIDE:2} 群组隐藏
     (附加信息：
     {RECE_QUIET:3} 群屏蔽;
     {RECE_GBAN:4} 群禁言)
     */
    public int receState;
    /**群公告*/
    public String announcement;
    /**群公告时间*/
    public long announceTime;
    /**群管理者的uid集合*/
    public List<Long> groupAdmin;
}
