/*
 * Scans chat text with the platform's web-address pattern and wraps each match in a LinkSpan. Each
 * span carries the matched text, a side code and the target view.
 */
package com.talriro.wymtc.chat.linkspan;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Matcher;

/** Turns the web addresses in a chat text into LinkSpans (white on my side, blue on the other). */
public class ChatSpanParser {

    private static final ChatSpanParser INSTANCE = new ChatSpanParser();

    public static ChatSpanParser getInstance() {
        return INSTANCE;
    }

    public SpannableStringBuilder parse(Context context, String text, boolean isMe, TextView view) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            // Side code 1 is for my messages and 2 for the other side's. Exclusive bounds keep
            // text added at either end of the address out of the link.
            builder.setSpan(new LinkSpan(context, matcher.group(), isMe ? 1 : 2, view),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
