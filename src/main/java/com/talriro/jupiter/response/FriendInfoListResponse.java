/*
 * Carrier for a list of FriendInfo records under one public field.
 */
package com.talriro.jupiter.response;

import java.util.List;

/**
 * 好友列表
 */
public class FriendInfoListResponse {
    public List<FriendInfo> list;
}
