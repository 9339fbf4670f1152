/*
 * Loads one older page of stored follow-up messages in a background loader and maps each row to a
 * ChatItem. It also keeps the list view and a shared PageResult cache in step with that page. The
 * page number comes from the list view, so the view's current page decides which page is read.
 */
package com.talriro.wymtc.chat.data;

import android.app.Activity;

import com.talriro.wymtc.base.ThrowableLoader;
import com.talriro.wymtc.chat.dao.FollowUpMessage;
import com.talriro.wymtc.chat.model.PageResult;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.chat.view.UpPagedItemListView;
import com.talriro.wymtc.chat.view.item.ChatItem;
import com.talriro.wymtc.chat.view.item.ChatMessageMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the next older page of a patient's stored follow-up messages (the list's current page
 * plus one) and tells the list how many pages there are.
 */
public class ChatHistoryLoader extends ThrowableLoader<List<ChatItem>> {

    private final String patientId;
    private final UpPagedItemListView listView;
    private final PageResult<FollowUpMessage> cache;

    public ChatHistoryLoader(Activity activity, List<ChatItem> items, String patientId,
                             UpPagedItemListView listView, PageResult<FollowUpMessage> cache, int pageSize) {
        super(activity, items);
        this.patientId = patientId;
        this.listView = listView;
        this.cache = cache;
        // Only the page size is set here; each loadData fills the other cache fields.
        cache.setPageSize(pageSize);
    }

    @Override
    public List<ChatItem> loadData() {
        // Reads the page after the one the list shows, so a list on page 2 gets page 3.
        int page = listView.getCurrentPage() + 1;
        PageResult<FollowUpMessage> result = StorageManager.getInstance().queryFollowUpMessages(page, patientId);
        listView.setTotalPageNumber(result.getPageCount());
        cache.setPageIndex(page);
        cache.setTotalPage(result.getPageCount());
        // The cache's rows are replaced, not appended, so it holds only the last page read.
        cache.setList(result.getList());
        List<ChatItem> items = new ArrayList<>();
        for (FollowUpMessage message : result.getList()) {
            items.add(ChatMessageMapper.toChatItem(message));
        }
        return items;
    }
}
