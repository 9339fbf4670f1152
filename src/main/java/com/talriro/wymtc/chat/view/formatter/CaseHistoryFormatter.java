/*
 * Shows a case-history card as a labelled text bubble; a tap on it requests action 3.
 */
package com.talriro.wymtc.chat.view.formatter;

/** A case-history card (chat type 3). */
public class CaseHistoryFormatter extends TextBubbleFormatter {

    public CaseHistoryFormatter() {
        super("[病历]", 3);
    }
}
