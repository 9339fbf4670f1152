package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's listener: the custom picker layout has been inflated.
 */
public interface CustomListener {

    void customLayout(View v);
}
