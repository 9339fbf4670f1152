/*
 * Fetches one group's status from the server on a background task and hands it to an optional
 * GroupInfoCallback. call() runs fetchGroup, and onSuccess casts the result and passes it to
 * deliverResult. onException reports failure by passing null, so onGroupResult must accept null.
 */
package com.talriro.wymtc.chat.group;

import android.app.Activity;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.request.GroupStatusRequest;
import com.talriro.wymtc.chat.response.StatusResponse;

import java.io.IOException;

import org.json.JSONException;

public class GroupInfoTask extends RoboAsyncTask {

    private Activity activity;
    private long groupId;
    private GroupInfoCallback callback;

    public GroupInfoTask(Activity activity, long groupId, GroupInfoCallback callback) {
        super(activity);
        this.activity = activity;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public Object call() throws ApiException, ResponseException, RequestException, IOException,
            IllegalAccessException, JSONException {
        return fetchGroup();
    }

    /**
     * The cast holds because fetchGroup is the only thing call() returns.
     */
    @Override
    protected void onSuccess(Object t) throws ApiException {
        deliverResult((StatusResponse) t);
    }

    public StatusResponse fetchGroup() throws ApiException, ResponseException, RequestException, IOException,
            IllegalAccessException, JSONException {
        return (StatusResponse) new GroupStatusRequest(groupId)
                .hideToast()
                .execute();
    }

    /**
     * Runs the base success handling first, then notifies the callback; a null callback just skips
     * the notification.
     */
    protected void deliverResult(StatusResponse response) throws ApiException {
        super.onSuccess(response);
        if (callback != null) {
            callback.onGroupResult(response);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // Failure is signalled to the callback as a null response rather than as the exception
        // itself.
        if (callback != null) {
            callback.onGroupResult(null);
        }
    }

    public interface GroupInfoCallback {
        void onGroupResult(StatusResponse response);
    }

}
