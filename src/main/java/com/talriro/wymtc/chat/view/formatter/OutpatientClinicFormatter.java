/*
 * Shows an outpatient clinic card as a labelled text bubble with no tap action.
 */
package com.talriro.wymtc.chat.view.formatter;

/** An outpatient clinic card (chat type 11). */
public class OutpatientClinicFormatter extends TextBubbleFormatter {

    public OutpatientClinicFormatter() {
        super("[门诊信息]");
    }
}
