/*
 * Receives a chat query's outcome: onPreResult with the chats ahead of onResult, then onFinish
 * after a success, or onError alone on failure.
 */
package com.talriro.wymtc.chat.chatdao.request;

import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import com.talriro.wymtc.chat.chatdao.LatestChat;

import java.util.ArrayList;

public interface RequestCallback {
    @MainThread
    void onError(Exception e);

    @WorkerThread
    void onPreResult(ArrayList<LatestChat> chats);

    @MainThread
    void onResult(ArrayList<LatestChat> chats);

    void onFinish();

}
