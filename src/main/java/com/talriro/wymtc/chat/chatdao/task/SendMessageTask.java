/*
 * Removes one chat from the store and its table and reports the chat id as the result; an unknown
 * chat id changes nothing and still succeeds.
 */
package com.talriro.wymtc.chat.chatdao.task;

import android.content.Context;

import com.talriro.android.listener.DataListener;
import com.talriro.wymtc.chat.chatdao.LatestChatStoreManager;

/** Clears a conversation: it leaves the conversation list. */
public class SendMessageTask extends DataTask<Object> {

    private final String chatId;

    public SendMessageTask(Context context, String chatId, DataListener<Object> listener) {
        super(context, listener);
        this.chatId = chatId;
    }

    @Override
    public Object call() {
        LatestChatStoreManager.getInstance().remove(chatId);
        return chatId;
    }
}
