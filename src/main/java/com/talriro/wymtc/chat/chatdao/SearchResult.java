/*
 * Holds one LatestChat found by SearchChatsTask and exposes it together with its getType() value.
 */
package com.talriro.wymtc.chat.chatdao;

/** A conversation found by a search, and its kind (1 follow-up chat, 2 group chat). */
public class SearchResult {

    private final LatestChat chat;

    public SearchResult(LatestChat chat) {
        this.chat = chat;
    }

    public LatestChat getChat() {
        return chat;
    }

    public Integer getUnreadCount() {
        return chat.getType();
    }
}
