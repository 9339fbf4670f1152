/*
 * Binds ChatMessage rows into ChatItemBaseView rows: the view type comes from
 * MessageType.getItemType on the message's type string, and a new row gets that content type once,
 * when it is created. On every bind the shared message listener is attached before the message is
 * shown.
 */
package com.talriro.wymtc.chat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talriro.wymtc.base.adapter.BaseItemListAdapter;
import com.talriro.wymtc.chat.dao.ChatMessage;
import com.talriro.wymtc.chat.model.ChatMessage2;
import com.talriro.wymtc.chat.view.ChatItemBaseView;
import com.talriro.wymtc.chat.view.actionbar.MessageType;

import java.util.List;

/** The bubbles of an IM group chat, one row kind per message kind. */
public class ChatMessageAdapter extends BaseItemListAdapter<ChatMessage> {

    private final ActionListener actionListener;
    private final ChatMessage2.ChatMessageListener messageListener;

    public ChatMessageAdapter(Activity activity, List<ChatMessage> items, ActionListener actionListener,
                              ChatMessage2.ChatMessageListener messageListener) {
        super(activity, items);
        this.actionListener = actionListener;
        this.messageListener = messageListener;
    }

    @Override
    public int getViewTypeCount() {
        return MessageType.COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return MessageType.getItemType(getItem(position).getType());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the content type set when it was created; this works because
        // ListView reuses a view only for an item of the same view type.
        ChatItemBaseView row = (ChatItemBaseView) convertView;
        if (row == null) {
            row = new ChatItemBaseView(context);
            row.setContentType(getItemViewType(position));
        }
        ChatMessage message = getItem(position);
        // The listener is attached at bind time, not when messages are added, so every message
        // gets it once it is shown.
        message.setChatListener(messageListener);
        row.bindMessage(message);
        return row;
    }

    /** The group chat page. */
    public interface ActionListener {
        void onRefresh();
    }
}
