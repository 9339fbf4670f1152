/*
 * Carrier for a list of JGroupInfo records under one public field.
 */
package com.talriro.jupiter.response;

import java.util.List;

/**
 * 群列表
 */
public class GroupInfoListResponse {
    public List<JGroupInfo> list;
}
