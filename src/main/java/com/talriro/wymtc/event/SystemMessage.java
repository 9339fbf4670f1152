/*
 * Carries a system message's id, type and text, and prints them as one line of the form "msgId: …,
 * sysMsgType: …, content: …".
 */
package com.talriro.wymtc.event;

import com.talriro.jupiter.client.WDSystemMessage;

public class SystemMessage {
    public int msgId;

    public WDSystemMessage.SystemMsgType sysMsgType;

    public String content;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("msgId: ").append(msgId).append(", ");
        // sysMsgType must be set before toString runs, since getValue() is called on it directly.
        builder.append("sysMsgType: ").append(sysMsgType.getValue()).append(", ");
        builder.append("content: ").append(content);
        return builder.toString();
    }
}
