/*
 * Subclasses supply the content, side and state. The base class adds one listener slot that bubble
 * views read. It also defaults useOriginalUrl to false, so images use sized copies unless a
 * subclass overrides it.
 */
package com.talriro.wymtc.chat.model;

/**
 * A message of an IM chat as its bubble shows it: its content (text, image address or voice
 * file), whose side it is on, its send state (3 sending, 4 failed) and who hears its actions.
 */
public abstract class ChatMessage2 {

    private ChatMessageListener chatListener;

    public abstract Object getChatContent();

    public abstract boolean isMe();

    public abstract int getState();

    /** Whether an image is shown from its original address rather than a sized copy. */
    public boolean useOriginalUrl() {
        return false;
    }

    public ChatMessageListener getChatListener() {
        return chatListener;
    }

    public void setChatListener(ChatMessageListener chatListener) {
        this.chatListener = chatListener;
    }

    /** Actions on a bubble: 1 read (played), 2 resend. */
    public interface ChatMessageListener {
        void onMessageAction(int action, ChatMessage2 message);

        void onMessageChanged(ChatMessage2 message);
    }
}
