/*
 * Declares a callback that receives a view and its slide fraction.
 */
package com.talriro.wymtc.consult.widget;

import android.support.annotation.NonNull;
import android.view.View;

public interface SlideCallback  {

    interface OnSlideListener {
        void onSlide(@NonNull View view, float fraction);
    }
}
