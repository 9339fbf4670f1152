/*
 * Draws a motor bitmap that grows as the user pulls. Idle shows it at 60 percent scale, and a pull
 * rescales it by how far the pull has gone relative to the bitmap height. Loading hands drawing
 * back to ImageView with a frame animation. The current state decides which path onDraw takes, and
 * setPullProgress builds the matrix that the moving state draws with.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.R;

public class MotorView extends ImageView implements RefreshIndicator {

    private Bitmap bitmap = null;

    private int currentState;
    private int unsetState = -1;
    private int stateStopped = 0;
    private int stateMoving = 1;
    private int stateAnimating = 2;

    private float bitmapHeight = -1;
    private float bitmapWidth = -1;
    private float scale = 1.0F;

    private AnimationDrawable frameAnimation;
    private Matrix matrix;

    public MotorView(Context context) {
        super(context);
        currentState = stateStopped;
        // The stopped bitmap is decoded once, and its height and width are the reference for all
        // pull scaling.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.motor_stop);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
    }

    public MotorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentState = stateStopped;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.motor_stop);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
    }

    public MotorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentState = stateStopped;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.motor_stop);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
    }

    @Override
    public void setPullProgress(float progress) {
        currentState = stateMoving;
        // The sign of progress is dropped, so pulls in either direction scale the same way.
        float downHeight = Math.abs(progress);
        float viewHeightTotal = bitmapHeight;

        float scaleFactor = downHeight / viewHeightTotal;

        matrix = new Matrix();

        // Once the pull passes one full bitmap height, the bitmap is drawn unscaled at the origin.
        if (scaleFactor > 1.0F) {
            matrix.postScale(1.0F, 1.0F);
            matrix.postTranslate(0.0F, 0.0F);
        } else {
            float translateHeight = (viewHeightTotal - downHeight);
            // Example: width 80, height 100 and a pull of 50 give factor 0.5, scale 0.8, an x
            // shift of 8 and a y shift of 50. The x shift is half the width lost to scaling, which
            // is 16 pixels here.
            float translateX = (1.0F - scaleFactor) * 0.39999998F * bitmapWidth / 2.0F;

            matrix.postScale(0.6F + scaleFactor * 0.39999998F, 0.6F + scaleFactor * 0.39999998F);
            matrix.postTranslate(translateX, translateHeight);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The moving state relies on the matrix from setPullProgress, which assigns it whenever it
        // sets that state.
        if (currentState == stateStopped) {
            matrix = new Matrix();
            float moveHeight = bitmapHeight;
            matrix.postScale(0.6F, 0.6F);
            matrix.postTranslate(bitmapWidth * 0.1F, moveHeight);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, matrix, paint);
        } else if (currentState == stateMoving) {
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, matrix, paint);
        } else if (currentState == stateAnimating) {
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void startLoading() {
        currentState = stateAnimating;
        setImageResource(R.drawable.motor_animation);
        frameAnimation = (AnimationDrawable) getDrawable();
        frameAnimation.start();
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void resetToIdle() {
        currentState = stateStopped;
        setImageResource(R.drawable.motor_stop);
        // Requires the view to have layout parameters, that is, to be attached to a parent. It
        // sets the view's height back to the bitmap height.
        getLayoutParams().height = (int) bitmapHeight;
    }

    @Override
    public View getViewImp() {
        return this;
    }
}
