package com.talriro.wymtc.chat.view.actionbar;

import android.content.Context;

/** A group notice in the group chat, shown as its text. */
public class AnnounceFormatter extends TextFormatter {

    public AnnounceFormatter(Context context) {
        super(context);
    }
}
