/*
 * Carrier for a list of FriendApplicationInfo records under one public field.
 */
package com.talriro.jupiter.response;

import java.util.List;

/**
 * 好友申请列表
 */
public class FriendApplicationInfoResponse {
    public List<FriendApplicationInfo> list;
}
