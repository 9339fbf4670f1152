package com.talriro.wymtc.chat.view.formatter;

import com.talriro.wymtc.chat.view.item.ChatItem;

/** A message refused for sensitive words (chat type 9): the text the server marked. */
public class SensitiveFormatter extends TextBubbleFormatter {

    public SensitiveFormatter() {
        super("[含敏感词，未发送]");
    }

    @Override
    protected CharSequence text(ChatItem message) {
        return message.extBizDesc != null ? message.extBizDesc : message.content;
    }
}
