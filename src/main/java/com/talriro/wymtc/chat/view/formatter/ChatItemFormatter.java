/*
 * The contract of a row kind: createView builds the row's view once for a context, and bindData
 * later fills that view with each message and its position.
 */
package com.talriro.wymtc.chat.view.formatter;

import android.content.Context;
import android.view.View;

import com.talriro.wymtc.chat.view.item.ChatItem;

/** Builds one kind of chat row once, then shows a message in it at every bind. */
public interface ChatItemFormatter {

    View createView(Context context);

    void bindData(int position, ChatItem message);
}
