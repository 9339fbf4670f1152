/*
 * Holds one chat message whose fields Gson serializes in toString, so the field names form the
 * JSON contract with the native layer. Outgoing messages are created by MessageBuilder.build. It
 * sets type, content, chat type, receiver, CREATE status and the current time, and leaves msgId
 * and sid at their defaults. Type, sid and rid have no setters, so once built they are not changed
 * through this class. Status is stored as the int of MsgStatus, and setStatus moves it from CREATE
 * through SENDING to a final success or failure.
 */
package com.talriro.jupiter.client;

import com.google.gson.Gson;
import com.talriro.jupiter.bean.FileContentBean;
import com.talriro.jupiter.core.MsgType;

/**
 * Chat message, moved between the processes and the native layer as JSON (toString()).
 */
public class WDMessage {

    /**
     * 消息状态
     */
    public enum MsgStatus {
        CREATE(0),
        SENDING(1),
        SEND_SUCCESS(2),
        SEND_FAILED(3);

        /**
         * Stored status uses this explicit value rather than the ordinal, so reordering constants
         * leaves saved statuses valid.
         */
        private int value;

        MsgStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 本地消息id
     */
    private int msgId;
    /**
     * 1 单聊 2 群聊
     */
    private int chatType;
    /**
     * MsgType value
     */
    private int type;
    /**
     * For image and audio messages built here, this starts as the local file path, the same string
     * as filePath inside localText.
     */
    private String content;
    /**
     * Local extra data; for image and audio messages the JSON of FileContentBean.
     */
    private String localText;
    /**
     * MsgStatus value
     */
    private int status;
    /**
     * Starts as the device clock in milliseconds at build time; setTs lets a later value replace
     * it.
     */
    private long ts;
    /**
     * 发送者id
     */
    private long sid;
    /**
     * 接收者id（单聊为用户id，群聊为群id）
     */
    private long rid;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalText() {
        return localText;
    }

    public void setLocalText(String localText) {
        this.localText = localText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public long getSid() {
        return sid;
    }

    public long getRid() {
        return rid;
    }

    /**
     * The JSON form, which is what the native layer stores and sends.
     */
    @Override
    public String toString() {
        // A new Gson on each call; with Gson defaults, null fields such as localText on a text
        // message are omitted instead of being written as null.
        return new Gson().toJson(this);
    }

    public static class MessageBuilder {

        /**
         * Builds a new outgoing message. For image and audio, content is the local file path and
         * is also kept in localText for the upload.
         */
        public static WDMessage build(MsgType type, String content, int chatType, long receiverId) {
            WDMessage message = new WDMessage();
            // Keeps the int value rather than the enum, so the JSON carries the MsgType number.
            message.type = type.getValue();
            message.content = content;
            message.chatType = chatType;
            message.rid = receiverId;
            message.status = MsgStatus.CREATE.getValue();
            message.ts = System.currentTimeMillis();
            // Only image and audio messages get a FileContentBean; other types keep localText
            // null, so a text message's JSON has no localText key.
            if (type == MsgType.TYPE_IMG || type == MsgType.TYPE_AUDIO) {
                FileContentBean bean = new FileContentBean();
                bean.filePath = content;
                bean.chatType = chatType;
                bean.fileType = type.getValue();
                // kanoFileId and fileUrl are still null, so Gson leaves them out and this JSON
                // holds only filePath, chatType and fileType.
                message.localText = new Gson().toJson(bean);
            }
            return message;
        }
    }
}
