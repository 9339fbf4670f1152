package com.talriro.wymtc.chat.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/** Gives an image viewer page its look: a black page that keeps the screen on. */
public class ImageInjector {

    public static void inject(Activity activity) {
        activity.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
