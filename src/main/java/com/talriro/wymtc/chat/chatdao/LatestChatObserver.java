/*
 * Adapts a ChatCountListener to java.util.Observer so it can be added to an Observable that
 * broadcasts a count.
 */
package com.talriro.wymtc.chat.chatdao;

import android.util.Log;

import java.util.Observable;
import java.util.Observer;

public class LatestChatObserver implements Observer {

    ChatCountListener listener;

    public static LatestChatObserver wrap(ChatCountListener listener) {
        return new LatestChatObserver(listener);
    }

    private LatestChatObserver(ChatCountListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(Observable observable, Object data) {
        Log.d("LatestChatObserverWrapper", "update , observer :" + listener + " , arg :" + data);
        // The data must be an Integer. Any other type throws ClassCastException, and null throws
        // when it is unboxed for a non-null listener.
        Integer latest = (Integer) data;
        if (null != listener) {
            listener.onCountChanged(latest);
        }
    }
}
