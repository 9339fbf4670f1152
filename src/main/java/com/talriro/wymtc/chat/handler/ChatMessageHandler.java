package com.talriro.wymtc.chat.handler;

import android.content.Context;

import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.chatdao.LatestChatStoreManager;
import com.talriro.wymtc.module.ModuleManager;
import com.talriro.wymtc.module.ModuleMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new chat message for the doctor (module "chatMessage": {"chatId","type","name","content",
 * "senderName","patientId","doctorGroupId","timestamp"}): the conversation list shows it as the
 * conversation's last message and counts it unread.
 */
public class ChatMessageHandler implements ModuleManager.ModuleListener {

    public static final String MODULE = "chatMessage";

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return DisplayMode.ALWAYS_MODE;
    }

    @Override
    public ModuleMessage parseMessage(String module, String msgtype, String data) throws JSONException {
        if (!MODULE.equals(module)) {
            return null;
        }
        JSONObject json = new JSONObject(data);
        ChatPush push = new ChatPush();
        LatestChat chat = push.chat;
        chat.setChatId(json.getString("chatId"));
        chat.setType(json.optInt("type", 1));
        chat.setName(json.optString("name"));
        chat.setContent(json.optString("content"));
        chat.setSenderName(json.optString("senderName"));
        chat.setPatientId(json.optString("patientId"));
        chat.setDoctorGroupId(json.optString("doctorGroupId"));
        chat.setTimestamp(json.optString("timestamp", String.valueOf(System.currentTimeMillis())));
        return push;
    }

    @Override
    public void onMessage(Context context, ModuleMessage message) {
        final LatestChat incoming = ((ChatPush) message).chat;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LatestChatStoreManager store = LatestChatStoreManager.getInstance();
                LatestChat known = store.findChat(incoming.getChatId());
                if (known == null) {
                    incoming.setUnreadNum(1);
                    store.save(incoming);
                } else {
                    known.setContent(incoming.getContent());
                    known.setSenderName(incoming.getSenderName());
                    known.setTimestamp(incoming.getTimestamp());
                    known.setUnreadNum(known.getUnreadNum() + 1);
                    store.save(known);
                }
            }
        }).start();
    }

    private static class ChatPush extends ModuleMessage {
        final LatestChat chat = new LatestChat();
    }
}
