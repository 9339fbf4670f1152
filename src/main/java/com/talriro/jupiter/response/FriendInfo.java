package com.talriro.jupiter.response;

/**
 * 好友信息
 */
public class FriendInfo {
    /**好友用户id*/
    public long uid;
    /**好友状态 0:正常 1:已屏蔽*/
    public int state;
    /**成为好友的时间*/
    public long ts;
}
