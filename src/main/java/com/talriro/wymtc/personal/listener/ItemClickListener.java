/*
 * Callback that passes only the tapped row's index, with no view or item.
 */
package com.talriro.wymtc.personal.listener;

/**
 * A row of a list was tapped.
 */
public interface ItemClickListener {

    void onItemClick(int position);
}
