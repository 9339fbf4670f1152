/*
 * Runs a progress task that does no work, then reports action 3 for a message to its click
 * listener. call() returns null from placeholder(), and onSuccess passes it through
 * deliverPlaceholder, which notifies the listener after the base class.
 */
package com.talriro.wymtc.chat.group;

import android.app.Activity;
import android.content.Context;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talriro.wymtc.base.ProgressRoboAsyncTask;
import com.talriro.wymtc.chat.view.item.ChatItem;

public class ReplyStatusTask extends ProgressRoboAsyncTask {

    private ChatItem message;

    /**
     * Requires an Activity, because the constructor casts the context.
     */
    public ReplyStatusTask(Context context, ChatItem message) {
        super((Activity)context);
        this.message = message;
    }

    public String placeholder() {
        return null;
    }

    protected void deliverPlaceholder(String placeholder) throws ApiException {
        super.onSuccess(placeholder);
        if(message.clickListener!=null) {
            message.clickListener.onMessageAction(3, message);
        }
    }

    @Override
    public Object call() {
        return placeholder();
    }

    @Override
    protected void onSuccess(Object result) throws ApiException {
        deliverPlaceholder((String) result);
    }
}
