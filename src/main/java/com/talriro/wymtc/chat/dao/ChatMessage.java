/*
 * A plain holder for one group chat message: the constructor sets id, type, content, sender flag,
 * state and read flag, and three overrides hand content, isMe and state to ChatMessage2.
 * senderName, time and the audio flag start as null, 0 and false and are set afterwards.
 */
package com.talriro.wymtc.chat.dao;

import com.talriro.wymtc.chat.model.ChatMessage2;

/** One IM group message: its local id, kind ("text", "img", "audio"...), sender and states. */
public class ChatMessage extends ChatMessage2 {

    private Long id;
    /**
     * The kind string that MessageType.getItemType maps to a row view type in ChatMessageAdapter.
     */
    private String type;
    private String content;
    private boolean me;
    private int state;
    private boolean read;
    /**
     * Changes only through setAudioOpen, while read is fixed by the constructor.
     */
    private boolean audioOpen;
    private String senderName;
    private long time;

    public ChatMessage(Long id, String type, String content, boolean me, int state, boolean read) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.me = me;
        this.state = state;
        this.read = read;
    }

    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public Object getChatContent() {
        return content;
    }

    @Override
    public boolean isMe() {
        return me;
    }

    @Override
    public int getState() {
        return state;
    }

    public boolean isRead() {
        return read;
    }

    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen = audioOpen;
    }

    public boolean isAudioOpen() {
        return audioOpen;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
