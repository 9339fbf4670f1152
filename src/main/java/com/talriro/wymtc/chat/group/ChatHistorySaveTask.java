/*
 * Records a chat message into the latest-chat store on a background task. call() runs
 * saveChatMessage, which looks up the stored chat for userId. If one is found, it fills a
 * ChatUserInfo from that chat and has a ReminderTask update it. Otherwise it first asks the server
 * for the group id and ticket and has a ReminderTask create a new entry. The flushFirst flag makes
 * the ReminderTask flush before either the update or the create.
 */
package com.talriro.wymtc.chat.group;

import android.content.Context;
import android.text.TextUtils;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.chatdao.LatestChatStoreManager;
import com.talriro.wymtc.chat.chatdao.task.ReminderTask;
import com.talriro.wymtc.chat.model.ChatUserInfo;
import com.talriro.wymtc.chat.request.GroupIdRequest;
import com.talriro.wymtc.chat.response.GroupIdResponse;

import java.io.IOException;

import org.json.JSONException;

public class ChatHistorySaveTask extends RoboAsyncTask {
    private Context context;
    private long userId;
    private String message;
    private String sender;
    private int msgType;
    private int sendState;
    private boolean flushFirst = false;
    private String localId;
    
    public ChatHistorySaveTask(Context context, long userId, String message, String sender,
			int msgType, int sendState, boolean flushFirst, String localId) {
        super(context);
        this.context = context;
        this.userId = userId;
        this.message = message;
        this.sender = sender;
        this.msgType = msgType;
        this.sendState = sendState;
        this.flushFirst = flushFirst;
        this.localId = localId;
		// An empty or null localId is replaced by the current time in milliseconds, so
		// ReminderTask always receives a non-empty id.
		if (TextUtils.isEmpty(this.localId)) {
			this.localId = String.valueOf(System.currentTimeMillis());
		}
    }
    
    @Override
    public Object call() throws ApiException, ResponseException, RequestException, IOException,
            IllegalAccessException, JSONException {
        return saveChatMessage();
    }
    
    public Boolean saveChatMessage() throws ApiException, ResponseException, RequestException, IOException,
            IllegalAccessException, JSONException {
        // The store is keyed by the user id as a decimal string, so userId 123 looks up "123".
        LatestChat chat = LatestChatStoreManager.getInstance().findChat(userId + "");
        ChatUserInfo info = new ChatUserInfo();
        info.userId = String.valueOf(userId);
        if (chat != null) {
            info.doctorGroupId = chat.getDoctorGroupId();
            info.patientId = chat.getPatientId();
            info.name = chat.getName();
            info.gender = chat.getGender();
            ReminderTask task = new ReminderTask(getContext(), info, sender, message, sendState, localId);
			if (flushFirst) {
				task.flush();
			}
            task.update(chat);
        } else { // 获取IM群组ID
            GroupIdResponse response = (GroupIdResponse) new GroupIdRequest(userId)
                    .hideToast()
                    .execute();
            // A record is created only when both statusCode and statusFlag are 0. Any other status
            // saves nothing, yet the method still returns true.
            if (response.statusCode == 0 && response.statusFlag == 0) {
                info.doctorGroupId = String.valueOf(response.groupId);
                info.patientId = response.ticket;
                ReminderTask task = new ReminderTask(getContext(), info, sender, message, sendState, localId);
    			if (flushFirst) {
    				task.flush();
    			}
                task.create();
            }
        }
        // Returns true on every path that does not throw; request and store failures reach the
        // caller as exceptions instead.
        return true;
    }
}
