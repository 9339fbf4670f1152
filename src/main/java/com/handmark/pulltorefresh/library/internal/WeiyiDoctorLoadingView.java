/*
 * Spins a bitmap, supplied through the loadingImg attribute, about the middle of the view without
 * stopping. A ValueAnimator feeds an angle from 0 to 360 degrees every two seconds into a field
 * and requests a redraw. onDraw rotates the bitmap about its own centre and places that centre at
 * the middle of the view. The animation starts at construction, restarts on attach if not running
 * and is cancelled on detach. Measurement sizes the view to the bitmap plus padding unless the
 * size is exact.
 */
package com.handmark.pulltorefresh.library.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.R;

public class WeiyiDoctorLoadingView extends View {

    private Paint paint;

    private Bitmap bitmap;
    private float rotationAngle;
    private float bitmapCenterX;
    private float bitmapCenterY;

    /**
     * Written by each measureDimension call. Height is measured last, so this holds the measured
     * height, which onDraw uses for both axes.
     */
    private int measuredSize;
    private int paddingTotal;

    private ValueAnimator rotationAnim;

    public WeiyiDoctorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public WeiyiDoctorLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initFromAttributes(context, attrs);
    }

    public WeiyiDoctorLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.attr.WeiyiDoctorLoadingView, 0, 0);

        // Without this attribute the bitmap stays null. The attribute must therefore be set
        // whenever either dimension is not given as an exact size, because measurement then reads
        // the bitmap's size.
        if (a.hasValue(R.attr.WeiyiDoctorLoadingView_loadingImg)) {
            BitmapDrawable drawable = (BitmapDrawable) a.getDrawable(R.attr.WeiyiDoctorLoadingView_loadingImg);
            if (drawable != null) {
                bitmap = drawable.getBitmap();
                if (bitmap != null) {
                    // These are integer halves: a 41 pixel wide bitmap gives a centre of 20.
                    bitmapCenterX = bitmap.getWidth() / 2;
                    bitmapCenterY = bitmap.getHeight() / 2;
                }
            }
        }

        a.recycle();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        startRotation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This is the top-left corner that would centre the unrotated bitmap. Example: a measured
        // size of 60 and a 40 pixel bitmap give 10.
        float dotCenterX = (float)(measuredSize / 2 - bitmapCenterX);
        float dotCenterY = (float)(measuredSize / 2 - bitmapCenterY);

        drawRotatedBitmap(canvas, paint, bitmap, rotationAngle, dotCenterX, dotCenterY);

    }

    private void drawRotatedBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float rotateAngle, float dotCenterX, float dotCenterY) {
        Matrix m = new Matrix();
        // Moves the bitmap centre to the origin so the rotation turns it in place, then shifts it
        // to the view centre. With the example above, the last step adds 10 plus 20 and puts the
        // centre at 30.
        m.postTranslate(-bitmapCenterX , -bitmapCenterY);
        m.postRotate(rotateAngle);
        m.postTranslate(dotCenterX + bitmapCenterX , dotCenterY + bitmapCenterY);
        canvas.drawBitmap(bitmap, m, paint);
    }

    private void startRotation() {
        // This turns 180 degrees per second. RESTART jumps from 360 back to 0, which looks
        // continuous because both are the same orientation.
        rotationAnim = ValueAnimator.ofFloat(0.0F, 360F);
        rotationAnim.setDuration(2000);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnim.setRepeatMode(ValueAnimator.RESTART);
        rotationAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotationAngle = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        rotationAnim.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only after the animation has been cancelled, for example by a detach, because
        // the constructor already started it.
        if (rotationAnim != null && !rotationAnim.isStarted()) {
            rotationAnim.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotationAnim != null) {
            rotationAnim.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = measureDimension(widthMeasureSpec, true);
        int height = measureDimension(heightMeasureSpec, false);

        setMeasuredDimension(width, height);

    }

    private int measureDimension(int measureSpec, boolean isWidth) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        paddingTotal = isWidth ? (getPaddingLeft() + getPaddingRight()) : (getPaddingTop() + getPaddingBottom());

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        else {
            // Example: a 40 pixel bitmap with 5 pixels of padding on each side wants 50. Under an
            // AT_MOST limit of 45 it gets 45.
            result = isWidth ? bitmap.getWidth() + paddingTotal : bitmap.getHeight() + paddingTotal;

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        measuredSize = result;
        return result;
    }
}
