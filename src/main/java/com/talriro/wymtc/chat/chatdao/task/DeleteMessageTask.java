/*
 * Runs markRead for one chat and reports the chat id as its result whether or not anything
 * changed; an unknown chat, or one with no unread messages, is left as it is.
 */
package com.talriro.wymtc.chat.chatdao.task;

import android.content.Context;

import com.talriro.android.listener.DataListener;
import com.talriro.wymtc.chat.chatdao.LatestChatStoreManager;

/** Marks a conversation read: its unread count becomes 0. */
public class DeleteMessageTask extends DataTask<Object> {

    private final String chatId;

    public DeleteMessageTask(Context context, String chatId, DataListener<Object> listener) {
        super(context, listener);
        this.chatId = chatId;
    }

    @Override
    public Object call() {
        LatestChatStoreManager.getInstance().markRead(chatId);
        return chatId;
    }
}
