/*
 * Receives the chat member list, or the exception that stopped loading it, from GroupLoader.
 */
package com.talriro.wymtc.chat.group;

import com.talriro.wymtc.chat.model.ChatItem;

import java.util.List;

public interface MembersCallback {
    void onMembersLoaded(List<ChatItem> list);
    void onMembersFailed(Exception e);
}
