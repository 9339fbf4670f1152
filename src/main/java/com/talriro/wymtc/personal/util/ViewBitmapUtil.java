/*
 * Renders a view by drawing it onto a Canvas backed by a new ARGB_8888 bitmap, so a 300×400 view
 * gives 300×400 pixels at 4 bytes each.
 */
package com.talriro.wymtc.personal.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取 View 的图像
 */
public class ViewBitmapUtil {

    /** What the view shows now, at its laid-out size (null for a view without size). */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
