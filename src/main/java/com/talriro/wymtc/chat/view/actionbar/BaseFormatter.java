/*
 * Adds nothing to its TextFormatter parent but a constructor that passes the context on.
 */
package com.talriro.wymtc.chat.view.actionbar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.talriro.wymtc.chat.model.ChatMessage2;

/** The content of one IM bubble kind; it shows a message at every bind. */
public abstract class BaseFormatter extends RelativeLayout {

    public BaseFormatter(Context context) {
        super(context);
    }

    public abstract void bindData(ChatMessage2 message);
}
