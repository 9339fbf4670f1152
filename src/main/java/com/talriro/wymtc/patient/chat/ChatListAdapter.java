/*
 * Binds the recent-chat list to rows of m_patient_item_chat. setData swaps in a new list and
 * redraws everything. Each bind fills one row from its LatestChat and wires the row tap and the
 * clear view to the single OnItemClickListener. That listener gets the row's position at click
 * time, plus the chat or chat id captured at bind time.
 */
package com.talriro.wymtc.patient.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chattime.ChatTimeUtils;
import com.talriro.wymtc.patient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the recent chats: name, last message, time and unread count; a row's "清空" clears
 * that chat, a tap opens it.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatHolder> {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is zero before setData. setData stores the caller's list
     * itself, not a copy, so later edits to it show only after another notify.
     */
    private List<LatestChat> chats = new ArrayList<>();
    private OnItemClickListener listener;

    public ChatListAdapter(Context context, RecyclerView recyclerView) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<LatestChat> chats) {
        this.chats = chats;
        notifyDataSetChanged();
    }

    /**
     * May be set or cleared at any time; clicks check it when they happen, not when the row was
     * bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(inflater.inflate(R.layout.m_patient_item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChatHolder holder, int position) {
        final LatestChat chat = chats.get(position);
        holder.name.setText(chat.getName());
        holder.content.setText(chat.getContent());
        holder.time.setText(ChatTimeUtils.formatChatTime(chat.getTimestamp()));
        // The badge hides for a count of zero or less, while its text is set either way.
        holder.unread.setVisibility(chat.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(chat.getUnreadNum()));
        // Listeners are set again on every bind, so a recycled row acts on its new chat rather
        // than on the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time and can be RecyclerView.NO_POSITION
                    // while the row is being removed.
                    listener.onChatItemClick(holder.getAdapterPosition(), chat);
                }
            }
        });
        holder.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClearChat(holder.getAdapterPosition(), chat.getChatId());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onClearChat(int position, String chatId);

        void onChatItemClick(int position, LatestChat chat);
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView unread;
        final TextView clear;

        /**
         * Views are looked up once per inflated row and reused across binds.
         */
        ChatHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_chat_name);
            content = itemView.findViewById(R.id.tv_chat_content);
            time = itemView.findViewById(R.id.tv_chat_time);
            unread = itemView.findViewById(R.id.tv_chat_unread);
            clear = itemView.findViewById(R.id.tv_chat_clear);
        }
    }
}
