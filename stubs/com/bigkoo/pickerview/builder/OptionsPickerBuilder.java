/*
 * Keeps only the select listener, layout and custom listener for OptionsPickerView. The text size,
 * title, colour and divider setters ignore their arguments, while Android-PickerView's builder
 * applies them to the picker.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

/**
 * Stand-in for Android-PickerView's builder (the obfuscated setters a/b/c of the app's copy:
 * content text size, title, title size, title colour).
 */
public class OptionsPickerBuilder {

    final Context context;
    final OnOptionsSelectListener selectListener;
    int layoutRes;
    CustomListener customListener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return this;
    }

    /** Content text size (the wheels keep their own). */
    public OptionsPickerBuilder a(int textSize) {
        return this;
    }

    /** Title; the custom layout sets its own. */
    public OptionsPickerBuilder a(String title) {
        return this;
    }

    /** Title size. */
    public OptionsPickerBuilder b(int textSize) {
        return this;
    }

    /** Title colour. */
    public OptionsPickerBuilder c(int color) {
        return this;
    }

    public OptionsPickerBuilder setDividerType(WheelView.DividerType type) {
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, layoutRes, customListener, selectListener);
    }
}
