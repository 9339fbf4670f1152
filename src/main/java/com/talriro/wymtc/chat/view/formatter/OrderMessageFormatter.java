/*
 * Shows an order notice as a labelled text bubble with no tap action.
 */
package com.talriro.wymtc.chat.view.formatter;

/** An order notice (chat type 6). */
public class OrderMessageFormatter extends TextBubbleFormatter {

    public OrderMessageFormatter() {
        super("[订单]");
    }
}
