/*
 * Binds ChatItem rows through per-type formatters: typeOf picks a ChatItemType from the item's
 * chatType, that type's formatter builds the row view once and is stored as the view's tag, and
 * every later bind goes through the tag. Before each bind the adapter fills the item's click and
 * touch listeners and, when audio is off, clears its audio flag, so the formatter reads them from
 * the item. setAudioEnabled makes the visible rows bind again.
 */
package com.talriro.wymtc.chat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talriro.devkit.AR;
import com.talriro.wymtc.base.adapter.BaseItemListAdapter;
import com.talriro.wymtc.chat.model.TouchCallback;
import com.talriro.wymtc.chat.view.formatter.ChatItemFormatter;
import com.talriro.wymtc.chat.view.formatter.ChatItemType;
import com.talriro.wymtc.chat.view.item.ChatItem;
import com.talriro.wymtc.chat.view.item.ChatViewCallback;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;

import java.util.List;

/**
 * The rows of a consult or follow-up chat, each drawn by the formatter of its chat type. Row
 * actions go to the callback; a touch tells the touch callback; the patient's photo opens his page.
 * With audio disabled, no voice row keeps playing.
 */
public class ChatListAdapter extends BaseItemListAdapter<ChatItem> {

    private final ChatViewCallback callback;
    private final TouchCallback touchCallback;
    private String doctorName;
    private Integer pageSize;
    private boolean audioEnabled = true;

    public ChatListAdapter(Activity activity, List<ChatItem> items, ChatViewCallback callback,
                           TouchCallback touchCallback) {
        super(activity, items);
        this.callback = callback;
        this.touchCallback = touchCallback;
    }

    /** The doctor of the chat (kept for the rows of the doctor's side). */
    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /** The server's page size for this chat. */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        notifyDataSetChanged();
    }

    /**
     * A chatType whose factory result has no formatter falls back to TEXT, so getView always gets
     * a formatter to build and bind with.
     */
    private ChatItemType typeOf(ChatItem item) {
        ChatItemType type = ChatItemType.formatterFactory(item.chatType);
        if (type.getFormatter() == null) {
            return ChatItemType.TEXT;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return ChatItemType.COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Android requires this value to lie below getViewTypeCount, here ChatItemType.COUNT, so
        // every ordinal must stay under that constant.
        return typeOf(getItem(position)).ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatItem item = getItem(position);
        ChatItemFormatter formatter;
        if (convertView == null) {
            formatter = typeOf(item).getFormatter();
            convertView = formatter.createView(context);
            convertView.setTag(formatter);
        } else {
            // ListView hands back only a view of the same view type, so the formatter kept in the
            // tag matches this item's type.
            formatter = (ChatItemFormatter) convertView.getTag();
        }
        item.clickListener = callback;
        if (!audioEnabled) {
            item.isAudioOpen = false;
        }
        // A new listener on every bind makes a head click use this row's patientId, not the one
        // the recycled view showed before.
        item.touchListener = new ChatItem.TouchListener() {
            @Override
            public void onHeadClick() {
                RouterParams params = new RouterParams();
                params.put("patientId_extra", "" + item.patientId);
                Router.navigate(context, AR.MTCPatientModule.R.PATIENTINFO, params);
            }

            @Override
            public void onTouch() {
                if (touchCallback != null) {
                    touchCallback.onTouchDown();
                }
            }
        };
        formatter.bindData(position, item);
        return convertView;
    }
}
