/*
 * Fetches the chat list in a progress-showing task and reports it through a LoadCallback. call()
 * runs a ChatListRequest with its toast hidden and returns the response's replies list. onSuccess
 * casts it back and delivers it with a true flag, and onException forwards the exception to
 * onError.
 */
package com.talriro.wymtc.chat.group;

import android.app.Activity;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talriro.wymtc.base.ProgressRoboAsyncTask;
import com.talriro.wymtc.chat.model.ChatItem;
import com.talriro.wymtc.chat.request.ChatListRequest;
import com.talriro.wymtc.chat.response.ReplyListResponse;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

// 聊天列表加载任务
public class ChatListLoadTask extends ProgressRoboAsyncTask {
    /**
     * Raw LoadCallback, so onResult receives the List<ChatItem> without a type check.
     */
    private LoadCallback callback;
    private Activity activity;

    public ChatListLoadTask(Activity activity, LoadCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Returns response.replies as it comes, so whatever list the server sent reaches the callback
     * unchanged.
     */
    public List<ChatItem> fetchChatList() throws ApiException, ResponseException, RequestException, IOException, IllegalAccessException, JSONException {
        ChatListRequest request = new ChatListRequest();
        ReplyListResponse response = (ReplyListResponse) request.hideToast().execute();
        return response.replies;
    }

    @Override
    public Object call() throws ApiException, ResponseException, RequestException, IOException, IllegalAccessException, JSONException {
        List<ChatItem> list = fetchChatList();
        return list;
    }

    protected void deliverList(List<ChatItem> list) throws ApiException {
        super.onSuccess(list);
        if (callback != null) {
            callback.onResult(true, list);
        }
    }

    @Override
    protected void onSuccess(Object result) throws ApiException {
        // Unchecked cast; it holds because call() returns only the list from fetchChatList.
        List<ChatItem> groups = (List<ChatItem>) result;
        deliverList(groups);
    }

    @Override
    protected void onException(Exception e) {
        // The base handler runs before the callback, in the same order as the success path.
        super.onException(e);
        if (callback != null) {
            callback.onError(e);
        }
    }
}
