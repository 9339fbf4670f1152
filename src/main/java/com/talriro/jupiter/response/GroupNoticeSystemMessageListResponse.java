/*
 * Carrier for a list of JGroupNoticeSystemMsg records under one public field.
 */
package com.talriro.jupiter.response;

import java.util.List;

/**
 * 群通知消息列表
 */
public class GroupNoticeSystemMessageListResponse {
    public List<JGroupNoticeSystemMsg> list;
}
