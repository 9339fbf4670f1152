package com.talvetor.talriro.webkit.navbar;

/**
 * Contract for an object that supplies the text of a label.
 */
public interface LabelProvider {

    /**
     * get label text
     */
    String getLabel();
}
