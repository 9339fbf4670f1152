/*
 * Each constructor fills a private LatestChat with the incoming message as a preview and stamps it
 * with the current time. create then merges it into the store, through update when the
 * conversation exists or by saving it as new. flush must be called before create or update for the
 * unread count to be zeroed. build wraps create in a new task that the caller still has to
 * execute.
 */
package com.talriro.wymtc.chat.chatdao.task;

import android.content.Context;
import android.text.TextUtils;

import com.talriro.jupiter.client.WDGroupManager;
import com.talriro.jupiter.response.JGroupInfo;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.chatdao.LatestChatStoreManager;
import com.talriro.wymtc.chat.model.ChatUserInfo;
import com.talriro.wymtc.chat.model.ReminderParams;

/**
 * Writes the preview of a conversation's last message into the conversation list: for a group
 * chat (ChatUserInfo: create, or update a known one) or for the follow-up chat of a patient
 * (ReminderParams: build().execute()).
 */
public class ReminderTask {

    private final Context context;
    private final LatestChat chat = new LatestChat();
    private boolean clearUnread;

    /** A group chat message: sender, text, send state (kept as the message type). */
    public ReminderTask(Context context, ChatUserInfo info, String sender, String message, int sendState,
                        String localId) {
        this.context = context;
        chat.setType(2);
        // A group chat's id is the IM group id carried in userId; create later parses it as a
        // long.
        chat.setChatId(info.userId);
        chat.setDoctorGroupId(info.doctorGroupId);
        chat.setPatientId(info.patientId);
        chat.setName(info.name);
        chat.setGender(info.gender);
        chat.setSenderName(sender);
        chat.setContent(message);
        // msgType holds the send state here, while the follow-up constructor puts the notice type
        // in the same field.
        chat.setMsgType(sendState);
        chat.setExt(localId);
        chat.setTimestamp(String.valueOf(System.currentTimeMillis()));
    }

    /** The last follow-up message of a patient: notice type (5001-5004) and text. */
    public ReminderTask(Context context, ReminderParams params, int type, String message, String doctorUserId) {
        this.context = context;
        chat.setType(1);
        chat.setChatId(params.patientId);
        chat.setPatientId(params.patientId);
        chat.setName(params.patientName);
        chat.setSenderName(doctorUserId);
        chat.setContent(message);
        chat.setMsgType(type);
        chat.setTimestamp(String.valueOf(System.currentTimeMillis()));
    }

    /** The conversation counts as read with this write. */
    public void flush() {
        clearUnread = true;
    }

    /** Writes the preview over a known conversation. */
    public void update(LatestChat known) {
        known.setSenderName(chat.getSenderName());
        known.setContent(chat.getContent());
        known.setMsgType(chat.getMsgType());
        known.setExt(chat.getExt());
        known.setTimestamp(chat.getTimestamp());
        // Without flush the stored unread count is left as it is.
        if (clearUnread) {
            known.setUnreadNum(0);
        }
        // save posts CHANGE_MESSAGE to the store's observers.
        LatestChatStoreManager.getInstance().save(known);
    }

    /** Adds the conversation, or updates it when it is already listed. */
    public void create() {
        LatestChat known = LatestChatStoreManager.getInstance().findChat(chat.getChatId());
        if (known != null) {
            update(known);
        } else {
            // clearUnread is not read on this path; the new chat is saved as built.
            if (chat.getType() == 2 && TextUtils.isEmpty(chat.getName())) {
                // a new group conversation is named as the IM group is
                JGroupInfo group = WDGroupManager.getInstance().getGroupInfo(Long.parseLong(chat.getChatId()));
                chat.setName(group == null ? null : group.mucGroupName);
            }
            LatestChatStoreManager.getInstance().save(chat);
        }
    }

    /** A background job that writes the preview. */
    public RoboAsyncTask<Object> build() {
        // Each call returns a new task, and create runs inside its call().
        return new RoboAsyncTask<Object>(context) {
            @Override
            public Object call() {
                create();
                return null;
            }
        };
    }
}
