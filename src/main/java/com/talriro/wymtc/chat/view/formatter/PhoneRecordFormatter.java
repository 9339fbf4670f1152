/*
 * Shows a phone consult record as a labelled text bubble with no tap action.
 */
package com.talriro.wymtc.chat.view.formatter;

/** A record of a phone consult (chat type 5). */
public class PhoneRecordFormatter extends TextBubbleFormatter {

    public PhoneRecordFormatter() {
        super("[电话问诊]");
    }
}
