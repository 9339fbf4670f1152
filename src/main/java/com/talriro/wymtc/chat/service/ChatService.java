/*
 * A callback-based contract for chat conversations: loading the latest chats, finding one chat by
 * patient or by a pair of ids, clearing, deleting and searching conversations, and watching chat
 * counts. Results come through a `DataListener` rather than return values, except that
 * `searchChats` also returns its task so the caller keeps a handle on the running search.
 */
package com.talriro.wymtc.chat.service;

import com.talriro.android.listener.DataListener;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.chatdao.ChatCountListener;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.chatdao.SearchResult;

import java.util.List;

public interface ChatService {
    void loadConversations(DataListener<List<LatestChat>> callback);

    void loadChat(String patientId, DataListener<LatestChat> callback);

    void findChat(String myId, String toId, DataListener<LatestChat> callback);

    void clearConversation(final DataListener<Object> l, String id);

    void deleteConversation(final DataListener<Object> l, String id);

    RoboAsyncTask<List<SearchResult>> searchChats(String key, DataListener<List<SearchResult>> l);

    /**
     * Pairs with `removeChatListener`, which takes the same listener instance.
     */
    void addChatListener(ChatCountListener chatCountListener);

    void removeChatListener(ChatCountListener chatCountListener);

    void getUnreadCount(DataListener<Integer> l);
}
