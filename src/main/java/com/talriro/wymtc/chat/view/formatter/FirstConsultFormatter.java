/*
 * Shows the first consult description as a labelled text bubble with no tap action.
 */
package com.talriro.wymtc.chat.view.formatter;

/** The patient's first consult description (chat type 4). */
public class FirstConsultFormatter extends TextBubbleFormatter {

    public FirstConsultFormatter() {
        super("[首诊信息]");
    }
}
