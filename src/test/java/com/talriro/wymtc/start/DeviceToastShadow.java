/*
 * Lets Toast.makeText take a null text by handing ShadowToast an empty string instead.
 */
package com.talriro.wymtc.start;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host part: on a device Toast.makeText accepts a null text (the app sets the text afterwards);
 * Robolectric's shadow does not, so this one passes "" on, as the device's TextView would show.
 */
@Implements(Toast.class)
public class DeviceToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Only null is replaced; an empty or non-empty text reaches ShadowToast as given.
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
