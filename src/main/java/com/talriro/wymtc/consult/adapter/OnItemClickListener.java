package com.talriro.wymtc.consult.adapter;

/**
 * Taps on an order row, or on one of the row's buttons.
 */
public interface OnItemClickListener {

    void onItemClick(int position);

    void onItemChildClick(int viewId, int position);
}
