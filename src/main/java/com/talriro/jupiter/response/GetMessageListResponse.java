/*
 * Carrier for a list of WDMessage records under one public field.
 */
package com.talriro.jupiter.response;

import com.talriro.jupiter.client.WDMessage;

import java.util.List;

/**
 * 消息列表
 */
public class GetMessageListResponse {
    public List<WDMessage> list;
}
