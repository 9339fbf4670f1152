/*
 * Sends one chat message to the server while keeping a local copy in StorageManager. onPreExecute
 * stores the message with send state 3 and records the new row id. call() builds the outgoing text
 * by message type, possibly through extra translate requests, sends it and deletes the stored row.
 * On failure onException marks the message, rewrites it for flag 2, saves it again and tells the
 * callback; on success the response goes to the callback.
 */
package com.talriro.wymtc.chat.group;

import android.content.Context;
import android.text.TextUtils;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talriro.android.utils.DateUtil;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.manager.ChatTextUtils;
import com.talriro.wymtc.chat.request.SendMessageRequest2;
import com.talriro.wymtc.chat.request.TranslateRequest;
import com.talriro.wymtc.chat.response.SendMessageResponse;
import com.talriro.wymtc.chat.response.TranslateResponse;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.chat.view.item.ChatItem;
import com.talriro.wymtc.chat.view.item.ChatMessageMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageTask extends RoboAsyncTask {
    private StorageManager dao;
    private ChatItem message;
    /**
     * Id of the row stored in onPreExecute; sendMessage deletes that row once the send request
     * returns.
     */
    private long messageId = 0;
    private ResultCallback<SendMessageResponse> callback;
    private String doctorId;
    private String patientId;

    public SendMessageTask(Context context, ChatItem message, ResultCallback<SendMessageResponse> callback) {
        super(context);
        this.message = message;
        this.callback = callback;
        dao = StorageManager.getInstance();
        // The ids are converted to strings once here for the requests and the storage lookups.
        this.patientId = "" + message.patientId;
        this.doctorId = "" + message.doctorUserId;
    }

    public SendMessageResponse sendMessage() throws ApiException, ResponseException, RequestException, IOException, IllegalAccessException, JSONException {
        String msg = null;
        // chatType picks how msg is built: 0 sends content as is, 1 translates it piece by piece,
        // 2 sends content through TranslateRequest as a URL, and any other type sends a null text.
        switch (message.chatType) {
            case 0:
                msg = message.content;
                break;
            case 1:
                if (!TextUtils.isEmpty(message.content)) {
                    // Each piece from ChatTextUtils.split is translated on its own, and a piece
                    // whose response is null or empty is kept untranslated, so join gets one entry
                    // per piece. With two pieces where only the first translates, the joined text
                    // holds the first translation followed by the second original piece.
                    List<String> textListToBe = ChatTextUtils.split(message.content);
                    List<String> textListToCh = new ArrayList<>();
                    for (String textToBe : textListToBe) {
                        TranslateResponse response = (TranslateResponse) new TranslateRequest(1, textToBe, 16).execute();
                        if (response != null && StringUtil.isNotEmpty(response.result)) {
                            textListToCh.add(response.result);
                        } else {
                            textListToCh.add(textToBe);
                        }
                    }
                    msg = ChatTextUtils.join(textListToCh);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(message.content)) {
                    String url = message.content;
                    // Unlike type 1 there is no fallback: msg is the response's result as
                    // returned.
                    TranslateResponse response = (TranslateResponse) new TranslateRequest(2, url, 4).execute();
                    msg = response.result;
                }
                break;
            default:
                break;
        }
        // If this request throws, the delete below is skipped and the stored row stays for
        // onException to update.
        SendMessageResponse response = (SendMessageResponse) new SendMessageRequest2(doctorId, patientId, message.chatType, msg).execute();
        deleteSavedMessage(messageId);
        return response;
    }


    @Override
    protected void onPreExecute() {
        // The local copy is saved and message.id set before the base class's pre-execute step.
        message.sendState = 3;
        messageId = saveMessage(message);
        message.id = messageId;
        super.onPreExecute();
    }

    @Override
    protected void onException(Exception error) {
        super.onException(error);
        // 4 marks a failed send. Flag 2 turns the message into type 9 (the sensitive-word row),
        // state 88, using the highlighted reply text from the response's item, or the original
        // content if that is missing. Flag 5 toasts the server message.
        message.sendState = 4;
        if (error instanceof ApiException) {
            ApiException e = (ApiException) error;
            if (e.getFlag() == 2) {
                try {
                    // Any failure reading the item or its field, including a missing response
                    // object, falls back to the raw content.
                    JSONObject json = e.getResponseObject().getJSONObject("item");
                    message.extBizDesc = json.getString("replyContentHighLight");
                } catch (Exception ee) {
                    message.extBizDesc = message.content;
                }
                message.chatType = 9;
                message.sendState = 88;
            } else if (e.getFlag() == 5) {
                ToastUtils.show(this.context, error.getMessage());
            }
        }
        // The message is saved with its final state before the callback hears of the failure.
        saveMessage(message);
        if (callback != null) {
            callback.onFailed(error);
        }
    }

    @Override
    public Object call() throws ApiException, ResponseException, RequestException, IOException, IllegalAccessException, JSONException {
        return sendMessage();
    }

    protected void deliverSendResult(SendMessageResponse response) throws ApiException {
        super.onSuccess(response);
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    protected void onSuccess(Object result) throws ApiException {
        deliverSendResult((SendMessageResponse) result);
    }

    /********************************************
     * inner methods
     ********************************************/

    private long saveMessage(ChatItem message) {
        // The row's time is derived from the latest stored message time for this patient, as
        // worked out in formatTime.
        long timestamp = Long.valueOf(dao.getLatestFollowUpMessageTime(patientId));
        message.replyTime = formatTime(timestamp);
        return dao.insertFollowUpMessage(ChatMessageMapper.toChatMessage(message));
    }

    private void deleteSavedMessage(Long messageId) {
        dao.deleteFollowUpMessage(messageId);
    }

    /**
     * A non-positive latest time means nothing usable is stored, so the current time is used;
     * otherwise the time is one second after the latest. For a latest time of 1,700,000,000,000 ms
     * the saved replyTime formats 1,700,000,001,000 ms, keeping the new message after it.
     */
    private String formatTime(long timestamp) {
        long time = timestamp;
        if (timestamp <= 0) {
            time = System.currentTimeMillis();
            return DateUtil.format(time, DateUtil.DEFAULT_FORMAT);
        }
        return DateUtil.format(time + (1000), DateUtil.DEFAULT_FORMAT);
    }
}
