/*
 * Deletes one reply both locally and on the server inside a progress task. call() adds the
 * message's replyId to the id list, deletes the stored row by message id and then sends
 * DeleteRepliesRequest. onSuccess receives the null result and reports action 4 for the message to
 * its click listener.
 */
package com.talriro.wymtc.chat.group;

import android.app.Activity;
import android.content.Context;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talriro.wymtc.base.ProgressRoboAsyncTask;
import com.talriro.wymtc.chat.request.DeleteRepliesRequest;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.chat.view.item.ChatItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ReplyDeleteTask extends ProgressRoboAsyncTask {
    private ChatItem message;
    private List<Long> replyIds;

    /**
     * The context is cast to Activity, so any other Context fails here with a ClassCastException.
     */
    public ReplyDeleteTask(Context context,ChatItem message) {
        super((Activity)context);
        this.message = message;
    }

    public String deleteReplies() throws ApiException, ResponseException, RequestException, IOException, IllegalAccessException, JSONException {
       // The id list is created on first use and kept in the field between calls.
       if(replyIds ==null) {
           replyIds = new ArrayList<>();
       }

       replyIds.add(message.replyId);
       // The local row is removed before the server request, so it stays deleted even if that
       // request throws.
       StorageManager.getInstance().deleteFollowUpMessage(message.id);
       new DeleteRepliesRequest(replyIds).execute();
        return null;
    }

    /**
     * The base onSuccess runs first; the listener call is skipped when the message has none.
     */
    protected void deliverDeleteResult(String result) throws ApiException {
       super.onSuccess(result);
        if(message.clickListener!=null) {
            message.clickListener.onMessageAction(4, message);
        }
    }

    @Override
    public Object call() throws ApiException, ResponseException, RequestException, IOException, IllegalAccessException, JSONException {
        return deleteReplies();
    }

    @Override
    protected void onSuccess(Object result) throws ApiException {
       deliverDeleteResult((String) result);
    }
}
