/*
 * Loads one chat's group details through a task and hands them to a callback. call() builds a
 * ChatDetailRequest from the chat id and content and runs it with its toast hidden. onSuccess
 * casts the result and forwards it through deliverDetail. onException shows a toast and reports
 * null through the same callback, so a caller can tell failure from success only by the null
 * argument.
 */
package com.talriro.wymtc.chat.group;

import android.content.Context;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.ErrorMessageUtil;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.request.ChatDetailRequest;
import com.talriro.wymtc.chat.response.GroupInfoResponse;

import java.io.IOException;

import org.json.JSONException;

public class ChatDetailLoadTask extends RoboAsyncTask {

    private long chatId;
    private String content;
    private ChatDetailCallback callback;
    private Context context;

    public ChatDetailLoadTask(Context context, long chatId, String content, ChatDetailCallback callback) {
        super(context);
        this.context = context;
        this.chatId = chatId;
        this.content = content;
        this.callback = callback;
    }

    /**
     * Runs synchronously, so any request or parsing error propagates out of call() to onException.
     */
    public GroupInfoResponse loadDetail() throws ApiException, ResponseException, RequestException, IOException, IllegalAccessException, JSONException {
        ChatDetailRequest request = new ChatDetailRequest(chatId, content);
        GroupInfoResponse response = (GroupInfoResponse) request.hideToast().execute();
        return response;
    }

    @Override
    public Object call() throws ApiException, ResponseException, RequestException, IOException, IllegalAccessException, JSONException {
        return loadDetail();
    }

    /**
     * The base class's onSuccess runs first, then the callback; a null callback is skipped.
     */
    protected void deliverDetail(GroupInfoResponse detail) throws ApiException {
        super.onSuccess(detail);
        if (callback != null) {
            callback.onDetailLoaded(detail);
        }
    }

    @Override
    protected void onSuccess(Object result) throws ApiException {
        GroupInfoResponse detail = (GroupInfoResponse) result;
        deliverDetail(detail);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // I/O failures get a fixed network message; any other exception shows the text
        // ErrorMessageUtil derives from it.
        if (e instanceof IOException) {
            ToastUtils.show(context, "网络异常");
        } else {
            ToastUtils.show(context, ErrorMessageUtil.getErrorMessage(e));
        }
        // Reports null so a caller waiting on onDetailLoaded is still answered after a failure.
        if (callback != null) {
            callback.onDetailLoaded(null);
        }
    }

    /**
     * Receives the loaded detail, or null when loading failed.
     */
    public interface ChatDetailCallback {
        void onDetailLoaded(GroupInfoResponse detail);
    }
}
