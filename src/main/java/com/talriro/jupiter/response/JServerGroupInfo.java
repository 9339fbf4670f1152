/*
 * Holds a group's details as sent by the server, plus the reply's status fields msg and code; it
 * has no logic.
 */
package com.talriro.jupiter.response;

public class JServerGroupInfo {
    public long gid;
    /**
     * 群管理者uid
     */
    public long affiliationUid;
    /**
     * 群成员数量
     */
    public int memberCount;
    /**
     * 群成员上限
     */
    public int memberLimit;
    /**
     * 群图标地址
     */
    public String img;
    /**
     * IS_VALID_GROUP ==1,TEMP_GROUP ==0
     */
    public int state;
    /**
     * 群公告内容
     */
    public String announce;
    /**
     * 上一次群公告的更新时间
     */
    public long announceTime;
    /**
     * 群类型，0  普通群，1  专家组
     */
    public int gtype;
    /**
     * No range is documented here; JGroupInfo documents a field of the same name with values 0 to
     * 4.
     */
    public int receState;
    /**
     * daodao_muc_group创建时间
     */
    public long createTime;

    public long creator;
    /**
     * 群名称
     */
    public String mucGroupName;

    public boolean f;

    public String msg;
    public String code;
}
