/*
 * Loads the latest chats from the chat service and hands them to the view. A load starts on
 * ON_CREATE and again on each refresh call. chatList keeps the last list delivered, so a failed
 * load can show that list again.
 */
package com.talriro.wymtc.patient.chat;

import com.talvetor.router.Router;
import com.talriro.android.callback.AsyncCallback;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.service.ChatService;
import com.talriro.wymtc.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatListPresenter extends BasePresenter<ChatListView> {

    List<LatestChat> chatList = new ArrayList<>();

    public ChatListPresenter(ChatListView view) {
        super(view);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadInitialChats();
    }

    private void loadInitialChats() {
        fetchLatestChats();
    }


    public void refresh() {
        fetchLatestChats();
    }


    private void fetchLatestChats() {
        ChatService chatService = Router.getService(AR.M.CHATMODULE, AR.ChatModule.S.CHAT_SERVICE, ChatService.class);
        if (chatService != null) {
            // The result arrives through the callback. If refreshes overlap, both callbacks call
            // useChats and the one that arrives last sets chatList.
            chatService.loadConversations(new AsyncCallback<List<LatestChat>>() {
                @Override
                public void onSuccess(List<LatestChat> latestChats) {
                    // A null success result is shown as an empty list.
                    useChats(latestChats == null ? new ArrayList<LatestChat>() : latestChats);
                }

                @Override
                public void onFailure(Exception e) {
                    // On failure the previous list is delivered again, so the view still settles
                    // into its content or empty state.
                    LogUtils.recordError("ChatListPresenter", "查询latest chat 列表失败", e);
                    // keep the previously loaded list
                    deliverChats();
                }
            });
        } else {
            // Without a chat service, the view gets an empty list.
            useChats(null);
        }
    }

    private void useChats(List<LatestChat> chats) {
        if (chats == null) {
            chatList = new ArrayList<>();
        } else {
            chatList = chats;
        }
        deliverChats();
    }


    private void deliverChats() {
        getView().showChats(chatList);
    }
}
