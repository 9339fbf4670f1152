/*
 * Filters the store's newest-first conversation list by name and keeps that order.
 */
package com.talriro.wymtc.chat.chatdao.task;

import android.content.Context;

import com.talriro.android.listener.DataListener;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.chatdao.LatestChatStoreManager;
import com.talriro.wymtc.chat.chatdao.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** The conversations whose name contains the key, newest first. */
public class SearchChatsTask extends DataTask<List<SearchResult>> {

    private final String key;

    public SearchChatsTask(Context context, DataListener<List<SearchResult>> listener, String key) {
        super(context, listener);
        this.key = key;
    }

    @Override
    public List<SearchResult> call() {
        List<SearchResult> results = new ArrayList<>();
        for (LatestChat chat : LatestChatStoreManager.getInstance().getChats()) {
            // The match is a case-sensitive substring test: key "Ward" finds "Ward 3" but not
            // "ward 3". A null key or a chat with no name matches nothing, and an empty key
            // matches every named chat.
            if (chat.getName() != null && key != null && chat.getName().contains(key)) {
                results.add(new SearchResult(chat));
            }
        }
        return results;
    }
}
