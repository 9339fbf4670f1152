/*
 * Shows the patient's base information as a labelled text bubble with no tap action.
 */
package com.talriro.wymtc.chat.view.formatter;

/** The patient's base information card (chat type 10). */
public class PatientBaseMessageFormatter extends TextBubbleFormatter {

    public PatientBaseMessageFormatter() {
        super("[患者信息]");
    }
}
