/*
 * Draws one pull-down icon at its intrinsic size in the top-left corner. The RefreshIndicator
 * callbacks only record a state number and request a redraw. Drawing does not read that state, so
 * the picture is the same in every state.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.R;

public class WeiyiDoctorCircleView extends View implements RefreshIndicator {

    private Drawable icon;
    private int iconWidth, iconHeight;
    private int circleState = 0;

    public WeiyiDoctorCircleView(Context context) {
        super(context);
        initIcon(context);
    }

    public WeiyiDoctorCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIcon(context);
    }

    public WeiyiDoctorCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initIcon(context);
    }

    public WeiyiDoctorCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initIcon(context);
    }

    /**
     * The cast requires the resource to be a bitmap drawable. Its intrinsic size is read once and
     * reused as the drawing bounds.
     */
    private void initIcon(Context context) {
        Resources r = context.getResources();
        icon = r.getDrawable(R.drawable.weiyi_doctor_icon_pull_down);
        ((BitmapDrawable) icon).setAntiAlias(true);
        iconWidth = icon.getIntrinsicWidth();
        iconHeight = icon.getIntrinsicHeight();
    }

    @Override
    public void setPullProgress(float progress) {
        // Progress is not used; only the state flag changes.
        circleState = 1;
        invalidate();
    }

    @Override
    public void startLoading() {
        circleState = 2;
        invalidate();
    }

    @Override
    public void stopLoading() {
        circleState = 0;
        invalidate();
    }

    @Override
    public void resetToIdle() {
        circleState = 0;
        invalidate();
    }

    @Override
    public View getViewImp() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIcon(canvas);
    }

    private void drawIcon(Canvas canvas) {
        // Bounds are reset on each draw, placing the icon at the view's origin with no centring or
        // scaling.
        int iconLeft = 0;
        int iconTop = 0;
        int iconRight = iconLeft + iconWidth;
        int iconBottom = iconTop + iconHeight;
        icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        icon.draw(canvas);
    }
}
