/*
 * Carrier for a list of JGroupMember records under one public field.
 */
package com.talriro.jupiter.response;

import java.util.List;

/**
 * 群成员列表
 */
public class GroupMemberListResponse {
    public List<JGroupMember> list;
}
