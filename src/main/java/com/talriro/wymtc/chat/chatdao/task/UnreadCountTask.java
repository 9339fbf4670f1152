/*
 * Sums the unread counts of every stored conversation in the task and passes the total to the
 * listener; with no conversations it reports 0.
 */
package com.talriro.wymtc.chat.chatdao.task;

import android.content.Context;

import com.talriro.android.listener.DataListener;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.chatdao.LatestChatStoreManager;

import java.util.List;

/** The unread count of all conversations. */
public class UnreadCountTask extends DataTask<Integer> {

    public UnreadCountTask(Context context, DataListener<Integer> listener) {
        super(context, listener);
    }

    @Override
    public Integer call() {
        return LatestChatStoreManager.getInstance().getUnreadCount();
    }
}
