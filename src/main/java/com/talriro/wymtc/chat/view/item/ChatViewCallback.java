/*
 * The single callback that rows use to report an action code together with its message.
 */
package com.talriro.wymtc.chat.view.item;

/** Actions on a chat row: 1 read, 2 resend, 3 status changed, 4 deleted. */
public interface ChatViewCallback {
    void onMessageAction(int action, ChatItem item);
}
