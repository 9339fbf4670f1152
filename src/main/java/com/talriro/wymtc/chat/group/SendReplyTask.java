/*
 * Sends a consultation reply on a background task while keeping a local copy of the message.
 * sendMessage stores the message with send state 3 and uploads any image or voice content to get
 * file ids. It then sends the reply request and deletes the local copy once that request returns.
 * On any exception, onException applies sensitive-word handling, stores the message again with
 * send state 4, and then notifies the callback.
 */
package com.talriro.wymtc.chat.group;

import android.content.Context;
import android.text.TextUtils;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.manager.ChatTextUtils;
import com.talriro.wymtc.chat.manager.MessageConverter;
import com.talriro.wymtc.chat.manager.SensitiveWordsHandler;
import com.talriro.wymtc.chat.view.item.ChatItem;
import com.talriro.wymtc.chat.request.ConsultReplyRequest;
import com.talriro.wymtc.chat.request.FileUploadRequest;
import com.talriro.wymtc.chat.response.AddressResponse;
import com.talriro.wymtc.chat.response.ConsultReplyResponse;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.ui.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SendReplyTask extends RoboAsyncTask {

    private ResultCallback<ConsultReplyResponse> callback;
    private ChatItem message;
    private StorageManager dao;
    private long messageId = 0;

    public SendReplyTask(Context context, ChatItem message, ResultCallback<ConsultReplyResponse> callback) {
        super(context);
        this.message = message;
        this.callback = callback;
        dao = StorageManager.getInstance();
    }

    @Override
    public Object call() throws ApiException, ResponseException, RequestException, IOException,
            IllegalAccessException, JSONException {
        return sendMessage();
    }

    @Override
    protected void onSuccess(Object t) throws ApiException {
        deliverResult((ConsultReplyResponse) t);
    }

    public ConsultReplyResponse sendMessage() throws ApiException, ResponseException, RequestException,
            IOException, IllegalAccessException, JSONException {
        // The local save comes before any upload, so the message exists in storage while it is
        // sending; its id is kept for the later delete.
        message.sendState = 3;
        messageId = saveLocal(message);
        message.id = messageId;
        String orderCodes = null;
        String orderNum = null;
        String type = null;
        int replyType = 1;
        // 0: text, 1: images uploaded one by one, 2: voice file
        switch (message.chatType) {
            case 0:
                type = null;
                orderCodes = message.content;
                break;
            case 1:
                if (!TextUtils.isEmpty(message.content)) {
                    // Each key is uploaded in turn, and a missing kanoId keeps the original key.
                    // Keys [a, b] where only a returns id k1 become [k1, b] before joining.
                    List<String> keys = ChatTextUtils.split(message.content);
                    List<String> kanoIds = new ArrayList<String>();
                    for (String key : keys) {
                        AddressResponse response = (AddressResponse) new FileUploadRequest(1, key, 0, message.orderKey)
                                .hideToast()
                                .execute();
                        if (response != null && !StringUtils.isEmpty(response.kanoId)) {
                            kanoIds.add(response.kanoId);
                        } else {
                            kanoIds.add(key);
                        }
                    }
                    orderNum = ChatTextUtils.join(kanoIds);
                    replyType = 2;
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(message.content)) {
                    String path = message.content;
                    // A single voice file is uploaded, and its one kanoId is joined to form the
                    // type value.
                    AddressResponse response = (AddressResponse) new FileUploadRequest(2, path, 0, message.orderKey).execute();
                    List<String> kanoIds = new ArrayList<String>();
                    kanoIds.add(response.kanoId);
                    type = ChatTextUtils.join(kanoIds);
                    replyType = 3;
                }
                break;
        }
        
        ConsultReplyResponse response = (ConsultReplyResponse) new ConsultReplyRequest(message.orderKey, orderCodes, orderNum, type, replyType)
                .hideToast()
                .execute();
        // The local copy is deleted only after the reply request returns without throwing; an
        // exception skips this step and goes to onException.
        removeLocal(message);
        return response;
    }

    protected void deliverResult(ConsultReplyResponse response) throws ApiException {
        super.onSuccess(response);
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // Marks the message failed and stores it again with a fresh replyTime, after
        // sensitive-word handling may have changed it.
        message.sendState = 4;
        SensitiveWordsHandler.applySensitiveWords(e, message);
        saveLocal(message);
        if (callback != null) {
            callback.onFailed(e);
        }
    }

    @Override
    protected void onThrowable(Throwable t) {
        super.onThrowable(t);
    }

    /**
     * Stamps the task's message with the current time in milliseconds before inserting, and
     * returns the id that storage assigns.
     */
    private long saveLocal(ChatItem message) {
        String now = "" + System.currentTimeMillis();
        this.message.replyTime = now;
        return dao.insertChatMessage(MessageConverter.toEntity(message));
    }

    private void removeLocal(ChatItem message) {
        dao.deleteChatMessage(message.id);
    }
}
