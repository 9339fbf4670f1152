/*
 * Presenter-facing contract of the recent-chat screen: showChats hands it the chats to display.
 */
package com.talriro.wymtc.patient.chat;

import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.mvp.MvpView;

import java.util.List;

/**
 * The recent chats screen as its presenter sees it.
 */
public interface ChatListView extends MvpView {
    void showChats(List<LatestChat> chats);
}
