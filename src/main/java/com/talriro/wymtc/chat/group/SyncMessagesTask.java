/*
 * Downloads messages newer than those stored for a conversation and saves them in StorageManager.
 * syncMessages starts from the latest stored message id, fetches pages of 50, and follows each
 * page with a cursor taken from its last item. Every later page is appended to the first page's
 * item list before one bulk insert. The callback gets that first FetchResult, whose items then
 * hold all pages, or the failure from onException.
 */
package com.talriro.wymtc.chat.group;

import android.content.Context;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talriro.devkit.util.CollectionUtils;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.dao.FollowUpMessage;
import com.talriro.wymtc.chat.request.SyncMessagesRequest;
import com.talriro.wymtc.chat.response.FetchResult;
import com.talriro.wymtc.chat.session.StorageManager;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class SyncMessagesTask extends RoboAsyncTask {
    private boolean includeHistory;
    private StorageManager dao;
    private String conversationId;
    private String userId;
    private ResultCallback<FetchResult> callback;

    public SyncMessagesTask(Context context, boolean includeHistory, String userId, String conversationId, ResultCallback<FetchResult> callback) {
        super(context);
        this.conversationId = conversationId;
        this.userId = userId;
        this.dao = StorageManager.getInstance();
        this.includeHistory = includeHistory;
        this.callback = callback;
    }

    public FetchResult syncMessages() throws ApiException, ResponseException, RequestException, IOException, IllegalAccessException, JSONException {
        // The cursor is the latest locally stored id, so the first page starts after what is
        // already saved.
        long cursor = dao.getLatestFollowUpMessageId(conversationId);
        final int PAGE_SIZE = 50;
        SyncMessagesRequest request = new SyncMessagesRequest(PAGE_SIZE, userId, conversationId, cursor);
        FetchResult result = (FetchResult) request.execute();

        List<FollowUpMessage> messages = result.items;

        int total = result.total;
        // The page count is total divided by 50, rounded up: 120 gives 2 with remainder 20, so 3
        // pages; 50 gives exactly 1 and no further request; 0 gives none.
        int totalPages = total / PAGE_SIZE;
        if (total % PAGE_SIZE != 0) {
            totalPages++;
        }

        // remaining pages are appended to the first page's list
        if (totalPages > 1) {
            int pageNo = 2;
            // Each later page uses the replyId of the last item of the page before it; an empty
            // page yields cursor 0.
            long nextCursor = nextCursor(result);
            while (pageNo <= totalPages) {
                SyncMessagesRequest r = new SyncMessagesRequest(PAGE_SIZE, userId, conversationId, nextCursor);
                FetchResult pageResult = (FetchResult) r.execute();
                // messages is the same list object as result.items, so addAll grows the list the
                // caller receives.
                messages.addAll(pageResult.items);
                nextCursor = nextCursor(pageResult);
                pageNo++;
            }
        }

        // Only a non-empty combined list is written, in one insert after all pages arrive; a
        // failing page request throws before anything is saved.
        if (CollectionUtils.isNotEmpty(messages)) {
            dao.insertFollowUpMessages(messages);
        }
        return result;
    }


    @Override
    public Object call() throws ApiException, ResponseException, RequestException, IOException, IllegalAccessException, JSONException {
        return syncMessages();
    }

    private long nextCursor(FetchResult result) {
        long cursor = 0;
        if (result != null && !CollectionUtils.isEmpty(result.items)) {
            List<FollowUpMessage> messages = result.items;
            cursor = messages.get(messages.size() - 1).getReplyId();
        }
        return cursor;
    }

    protected void deliverSyncResult(FetchResult fetchResult) throws ApiException {
        super.onSuccess(fetchResult);
        if (callback != null) {
            callback.onSuccess(fetchResult);
        }
    }

    @Override
    protected void onSuccess(Object fetchResult) throws ApiException {
        deliverSyncResult((FetchResult) fetchResult);
    }


    @Override
    protected void onException(Exception e) {
        // The base handler runs first, then the callback's onFailed sees the error from whichever
        // page request failed.
        super.onException(e);
        if (this.callback != null) {
            this.callback.onFailed(e);
        }
    }
}
