/*
 * Fills the same row layout as ChatListAdapter from each search result's chat, reusing the name,
 * content and time views. It hides the unread badge and the clear view, so search rows show no
 * count and offer no clearing.
 */
package com.talriro.wymtc.patient.chat;

import com.bridatec.commonadapter.CommonAdapter;
import com.bridatec.commonadapter.base.BaseViewHolder;
import com.talriro.wymtc.chat.chatdao.SearchResult;
import com.talriro.wymtc.chattime.ChatTimeUtils;
import com.talriro.wymtc.patient.R;

/**
 * Rows of the chat search: the chat's name and its last message.
 */
public class SearchResultAdapter extends CommonAdapter<SearchResult> {

    public SearchResultAdapter() {
        super(R.layout.m_patient_item_chat);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchResult item) {
        holder.setText2(R.id.tv_chat_name, item.getChat().getName())
                .setText2(R.id.tv_chat_content, item.getChat().getContent())
                .setText2(R.id.tv_chat_time, ChatTimeUtils.formatChatTime(item.getChat().getTimestamp()))
                .setVisible(R.id.tv_chat_unread, false)
                .setVisible(R.id.tv_chat_clear, false);
    }
}
