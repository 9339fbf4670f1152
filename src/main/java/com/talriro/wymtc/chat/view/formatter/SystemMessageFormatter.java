/*
 * Shows a system notice as a labelled text bubble with no tap action.
 */
package com.talriro.wymtc.chat.view.formatter;

/** A system notice (chat type 7). */
public class SystemMessageFormatter extends TextBubbleFormatter {

    public SystemMessageFormatter() {
        super("[系统消息]");
    }
}
