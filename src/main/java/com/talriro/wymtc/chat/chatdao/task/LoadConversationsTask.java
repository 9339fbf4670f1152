/*
 * Loads the sorted conversation copy from LatestChatStoreManager in the task and hands it to the
 * listener; the first load also fills the store's cache from the database.
 */
package com.talriro.wymtc.chat.chatdao.task;

import android.content.Context;

import com.talriro.android.listener.DataListener;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.chatdao.LatestChatStoreManager;

import java.util.List;

/** All conversations, newest first. */
public class LoadConversationsTask extends DataTask<List<LatestChat>> {

    public LoadConversationsTask(Context context, DataListener<List<LatestChat>> listener) {
        super(context, listener);
    }

    @Override
    public List<LatestChat> call() {
        return LatestChatStoreManager.getInstance().getChats();
    }
}
