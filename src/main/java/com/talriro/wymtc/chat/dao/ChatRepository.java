/*
 * Wraps the IM SDK's message, chat and group managers behind one shared instance for the group
 * chat screens. getPagedMessages pulls a page from WDMsgManager and turns each WDMessage into a
 * ChatMessage through convertMessage. convertMessage uses the logged-in user id, the local group
 * member store and the in-memory heard set that readMessage2 fills. Sending, resending and server
 * group lookups go straight to the SDK and report through the given listener or callback.
 */
package com.talriro.wymtc.chat.dao;

import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.OnSendMsgCallbackListener;
import com.talriro.jupiter.client.WDChatManager;
import com.talriro.jupiter.client.WDGroupManager;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.jupiter.client.WDMsgManager;
import com.talriro.jupiter.core.MsgType;
import com.talriro.devkit.AR;
import com.talriro.wymtc.chat.model.PageResult;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.chat.view.actionbar.MessageType;
import com.talriro.wymtc.login.service.LoginService;
import com.talvetor.router.Router;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The IM group chat through the IM SDK: pages of a group's messages (newest page first), sending
 * and resending, marking a voice message heard, the group as the IM server knows it.
 */
public class ChatRepository {

    /**
     * Created eagerly, so every caller shares one heard set.
     */
    private static final ChatRepository INSTANCE = new ChatRepository();

    /**
     * Ids passed to readMessage2; kept only in memory, so it starts empty in each new process.
     */
    private final Set<Integer> heard = new HashSet<>();

    public static ChatRepository getInstance() {
        return INSTANCE;
    }

    /** Page 1 holds the newest size messages, page 2 the ones before, and so on; oldest first. */
    public PageResult<ChatMessage> getPagedMessages(long groupId, int page, int size) {
        WDMsgManager messages = WDMsgManager.getInstance();
        // A negative count from the SDK is treated as zero, so totalCount and totalPage never go
        // negative.
        int count = Math.max(0, messages.getGroupMessageNum(groupId));
        // Offset counts back from the newest message: page 3 with size 20 asks for 20 messages
        // starting 40 in, that is the 41st to 60th newest.
        List<WDMessage> found = messages.getGroupMessageList((page - 1) * size, size, groupId);
        List<ChatMessage> list = new ArrayList<>();
        if (found != null) {
            for (WDMessage message : found) {
                // The logged-in user id is looked up again for every message; a null list from the
                // SDK leaves the page empty.
                list.add(convertMessage(message, StorageManager.getInstance(), loggedInDoctor()));
            }
        }
        PageResult<ChatMessage> result = new PageResult<>();
        result.setCurrentPage(page);
        result.setPageSize(size);
        result.setTotalCount(count);
        // Ceiling division: 45 messages at size 20 give (45 + 19) / 20 = 3 pages, and 0 messages
        // give 0; size must be positive or this divides by zero.
        result.setTotalPage((count + size - 1) / size);
        result.setList(list);
        return result;
    }

    public void readMessage2(int chatType, Long messageId) {
        // Recorded here so later convertMessage calls mark this message heard; a null messageId
        // throws on unboxing.
        heard.add(messageId.intValue());
        WDMsgManager.getInstance().readMessage(chatType, messageId.intValue());
    }

    public void resendMessage(int chatType, long groupId, int messageId, OnSendMsgCallbackListener listener) {
        WDChatManager.getInstance().sendMsgAgainByMsgId(chatType, messageId, listener);
    }

    /** type: "text", "img" or "audio" (MessageType names); content: the text or the local file. */
    public void sendMessage(int chatType, long groupId, String type, String content, String localText, int duration,
                            boolean silent, OnSendMsgCallbackListener listener) {
        // Codes that match no MsgType fall back to text; the loop does not stop at the first
        // match, so the last matching MsgType wins.
        int code = MessageType.getTypeByStr(type);
        MsgType msgType = MsgType.TYPE_TXT;
        for (MsgType t : MsgType.values()) {
            if (t.getValue() == code) {
                msgType = t;
            }
        }
        WDChatManager.getInstance().send(chatType, groupId, msgType, content, listener);
    }

    /** An IM message as a bubble: mine when the doctor sent it; the sender's name from the group members. */
    public ChatMessage convertMessage(WDMessage message, StorageManager store, String doctorUserId) {
        if (message == null) {
            return null;
        }
        // Compared as strings, so the sender id must print exactly as the login service's user id;
        // with no login service the id is empty.
        boolean mine = String.valueOf(message.getSid()).equals(doctorUserId);
        int state = 0;
        // SENDING and CREATE map to state 3, SEND_FAILED to 4, and any other status to 0.
        if (message.getStatus() == WDMessage.MsgStatus.SENDING.getValue()
                || message.getStatus() == WDMessage.MsgStatus.CREATE.getValue()) {
            state = 3;
        } else if (message.getStatus() == WDMessage.MsgStatus.SEND_FAILED.getValue()) {
            state = 4;
        }
        // The final flag is true for the user's own messages and for ids recorded in heard.
        ChatMessage chat = new ChatMessage((long) message.getMsgId(), MessageType.getTypeByInt(message.getType()),
                message.getContent(), mine, state, mine || heard.contains(message.getMsgId()));
        chat.setTime(message.getTs());
        // The member is looked up by the message's receiver id and sender id; with no stored
        // member the sender name stays null.
        ContactInfo member = store.queryGroupMember(message.getRid(), String.valueOf(message.getSid()));
        chat.setSenderName(member != null ? member.getName() : null);
        return chat;
    }

    private static String loggedInDoctor() {
        LoginService login = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        // An empty string rather than null when the login service is missing, so convertMessage
        // compares against an empty id.
        return login == null ? "" : login.getUserId();
    }

    /**
     * The group arrives through callBack; GroupInfoDao reads the SDK's local copy instead.
     */
    public void getGroupInfoFromServer(long groupId, ModuleCallBack callBack) {
        WDGroupManager.getInstance().getGroupInfoFromServer(groupId, callBack);
    }
}
