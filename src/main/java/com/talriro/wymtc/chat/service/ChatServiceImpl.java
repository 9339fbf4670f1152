/*
 * Implements `ChatService`. Most operations start a new async task built with `ChatModule`'s
 * context and the caller's listener. The two single-chat lookups go through `RequestManager` with
 * `ChatCallbackAdapter`, which stores every returned chat in `LatestChatStoreManager` and hands
 * only the first to the caller. Chat count listeners are registered as observers on that same
 * store manager.
 */
package com.talriro.wymtc.chat.service;

import com.talriro.android.listener.DataListener;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.chatdao.ChatCountListener;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.chatdao.LatestChatStoreManager;
import com.talriro.wymtc.chat.chatdao.SearchResult;
import com.talriro.wymtc.chat.chatdao.task.DeleteMessageTask;
import com.talriro.wymtc.chat.chatdao.task.LoadConversationsTask;
import com.talriro.wymtc.chat.chatdao.task.SearchChatsTask;
import com.talriro.wymtc.chat.chatdao.task.SendMessageTask;
import com.talriro.wymtc.chat.chatdao.task.UnreadCountTask;
import com.talriro.wymtc.chat.chatdao.request.RequestCallback;
import com.talriro.wymtc.chat.chatdao.request.RequestManager;
import com.talriro.wymtc.chat.init.ChatModule;

import java.util.ArrayList;
import java.util.List;

public class ChatServiceImpl implements ChatService {
    @Override
    public void loadConversations(DataListener<List<LatestChat>> l) {
        // Each call builds and starts a fresh task, and the listener receives the result.
        new LoadConversationsTask(ChatModule.getInstance().getContext(), l).execute();
    }

    @Override
    public void getUnreadCount(final DataListener<Integer> l) {
        new UnreadCountTask(ChatModule.getInstance().getContext(), l).execute();
    }

    @Override
    public void addChatListener(ChatCountListener chatCountListener) {
        LatestChatStoreManager.getInstance().addObserver(chatCountListener);
    }

    @Override
    public void removeChatListener(ChatCountListener chatCountListener) {
        LatestChatStoreManager.getInstance().removeObserver(chatCountListener);
    }

    @Override
    public RoboAsyncTask<List<SearchResult>> searchChats(String key, DataListener<List<SearchResult>> l) {
        // The task is kept so it can be returned to the caller after starting.
        SearchChatsTask task = new SearchChatsTask(ChatModule.getInstance().getContext(), l, key);
        task.execute();
        return task;
    }

    @Override
    public void clearConversation(final DataListener<Object> l, String id) {
        // Runs `SendMessageTask` with the conversation id and listener.
        new SendMessageTask(ChatModule.getInstance().getContext(), id, l).execute();
    }

    @Override
    public void deleteConversation(final DataListener<Object> l, String id) {
        new DeleteMessageTask(ChatModule.getInstance().getContext(), id, l).execute();
    }

    @Override
    public void loadChat(String patientId, DataListener<LatestChat> callback) {
        // The adapter turns the request's list callbacks into single-chat callbacks for the
        // listener.
        RequestManager.getInstance().queryByPatient(patientId)
                .setCallback(new ChatCallbackAdapter(callback)).execute2();
    }

    @Override
    public void findChat(String myId, String toId, DataListener<LatestChat> callback) {
        RequestManager.getInstance().queryByPair(myId, toId)
                .setCallback(new ChatCallbackAdapter(callback)).execute2();
    }

    /**
     * Bridges `RequestCallback` list results to a `DataListener<LatestChat>`, and it accepts a
     * null listener.
     */
    private static class ChatCallbackAdapter implements RequestCallback {
        DataListener<LatestChat> callback;

        public ChatCallbackAdapter(DataListener<LatestChat> callback) {
            this.callback = callback;
        }

        @Override
        public void onPreResult(ArrayList<LatestChat> users) {
            // Runs whether or not there is a listener, so the store is updated even when the
            // caller passed null.
            LatestChatStoreManager.getInstance().updateChatList(users);
        }

        @Override
        public void onResult(ArrayList<LatestChat> users) {
            // Only the first chat is delivered. An empty list produces no `onSuccess`, so the
            // listener then sees only `onComplete` if `onFinish` runs. `users` must not be null.
            if (callback != null && users.size() > 0)
                callback.onSuccess(users.get(0));
        }

        @Override
        public void onError(Exception e) {
            if (callback != null)
                callback.onError(e);
        }

        @Override
        public void onFinish() {
            // A null listener is skipped here as well.
            if (callback != null)
                callback.onComplete();
        }
    }
}
