/*
 * Shows a Chinese medicine prescription as a labelled text bubble with no tap action.
 */
package com.talriro.wymtc.chat.view.formatter;

/** A Chinese medicine prescription card (chat type 12). */
public class TcmRecipeFormatter extends TextBubbleFormatter {

    public TcmRecipeFormatter() {
        super("[中药处方]");
    }
}
