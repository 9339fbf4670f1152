/*
 * Hang-up flow: the constructor stores the room, action and message, call() asks VideoPushManager
 * to end the call, and the outcome reaches the optional listener after the spinner is dismissed.
 */
package com.talriro.video.base.task.video;

import android.app.Activity;

import com.talriro.video.base.task.ProgressRoboAsyncTask;
import com.talriro.video.scc.push.VideoPushManager;

import org.json.JSONObject;

/** Ends a call at the server (endCall, sync in the background). */
public class HangUpTask extends ProgressRoboAsyncTask<JSONObject> {

    public interface HangUpListener {
        void onSuccess(JSONObject response);

        void onException(Exception e);
    }

    private final long roomId;
    private final String action;
    private final String msg;
    private final HangUpListener listener;

    public HangUpTask(Activity activity, long roomId, String action, String msg, HangUpListener listener) {
        super(activity);
        this.roomId = roomId;
        this.action = action;
        this.msg = msg;
        this.listener = listener;
    }

    @Override
    public JSONObject call() {
        // The returned JSONObject becomes the onSuccess response; an exception goes to onException
        // instead.
        return VideoPushManager.getInstance().hangUpVideo(roomId, action, msg);
    }

    @Override
    protected void onSuccess(JSONObject response) {
        // super dismisses the dialog before the listener sees the response; a null listener is
        // simply skipped.
        super.onSuccess(response);
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    protected void onException(Exception e) {
        // super logs, dismisses the dialog and toasts the message before the listener is told.
        super.onException(e);
        if (listener != null) {
            listener.onException(e);
        }
    }
}
