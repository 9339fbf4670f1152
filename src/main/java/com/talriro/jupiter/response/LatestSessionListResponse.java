/*
 * Carrier for a list of LatestMessage records under one public field.
 */
package com.talriro.jupiter.response;

import java.util.List;

/**
 * 最近会话列表
 */
public class LatestSessionListResponse {
    public List<LatestMessage> list;
}
