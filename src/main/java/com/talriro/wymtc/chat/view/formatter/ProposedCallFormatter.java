/*
 * Shows a call-back request as a labelled text bubble; a tap on it requests action 5.
 */
package com.talriro.wymtc.chat.view.formatter;

/** The patient asks for a call back (chat type 8). */
public class ProposedCallFormatter extends TextBubbleFormatter {

    public ProposedCallFormatter() {
        super("[电话回拨]", 5);
    }
}
