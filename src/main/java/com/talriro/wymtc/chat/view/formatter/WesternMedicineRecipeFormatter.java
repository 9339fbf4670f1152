/*
 * Shows a western medicine prescription as a labelled text bubble with no tap action.
 */
package com.talriro.wymtc.chat.view.formatter;

/** A western medicine prescription card (chat type 13). */
public class WesternMedicineRecipeFormatter extends TextBubbleFormatter {

    public WesternMedicineRecipeFormatter() {
        super("[西药处方]");
    }
}
