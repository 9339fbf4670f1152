/*
 * Shows a plain text message as an unlabelled bubble, and passes its content through
 * ChatSpanParser so that links become tappable spans.
 */
package com.talriro.wymtc.chat.view.formatter;

import com.talriro.wymtc.chat.linkspan.ChatSpanParser;
import com.talriro.wymtc.chat.linkspan.LinkTouchMethod;
import com.talriro.wymtc.chat.view.item.ChatItem;

/** A text message (chat type 0); links in it can be tapped. */
public class TextFormatter extends TextBubbleFormatter {

    public TextFormatter() {
        super(null);
    }

    @Override
    protected CharSequence text(ChatItem message) {
        // Set at every bind, before the spans are built, because the movement method is what
        // delivers touches to link spans; null content is parsed as an empty string.
        textView.setMovementMethod(LinkTouchMethod.getInstance(false));
        return ChatSpanParser.getInstance().parse(context, message.content == null ? "" : message.content,
                mine, textView);
    }
}
