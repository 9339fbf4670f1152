/*
 * Shows a message refused for sensitive words as a labelled bubble, rendering the server's
 * HTML-marked text.
 */
package com.talriro.wymtc.chat.view.formatter;

import android.text.Html;

import com.talriro.wymtc.chat.view.item.ChatItem;

/** A message refused for sensitive words (chat type 9): the text the server marked (HTML markup). */
public class SensitiveFormatter extends TextBubbleFormatter {

    public SensitiveFormatter() {
        super("[含敏感词，未发送]");
    }

    @Override
    protected CharSequence text(ChatItem message) {
        // extBizDesc carries the marked copy when present, and plain content is the fallback; when
        // both are null, only the label is shown.
        String marked = message.extBizDesc != null ? message.extBizDesc : message.content;
        return marked == null ? "" : Html.fromHtml(marked);
    }
}
