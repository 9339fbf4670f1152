/*
 * Shows an inquiry card as a labelled text bubble with no tap action.
 */
package com.talriro.wymtc.chat.view.formatter;

/** An inquiry card (chat type 14). */
public class InquiryCardFormatter extends TextBubbleFormatter {

    public InquiryCardFormatter() {
        super("[问诊卡]");
    }
}
