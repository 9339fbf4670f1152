package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView's listener: the picker was closed.
 */
public interface OnDismissListener {

    void onDismiss(Object o);
}
