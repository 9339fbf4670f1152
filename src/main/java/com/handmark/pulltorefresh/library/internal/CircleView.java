/*
 * Draws a spinning dial: an outer ring bitmap, a filled centre circle, and two hand bitmaps
 * rotated about the view centre, with the long hand turning twelve times as fast as the short one.
 * Pull progress sets the angle directly. Loading starts a background thread that posts a tick
 * counter every 100 ms to a handler, which turns the count into an angle and redraws. stopLoading
 * and resetToIdle interrupt that thread to end its loop.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.R;

public class CircleView extends View implements RefreshIndicator {
    private Drawable innerLongDrawable, innerShortDrawable, outerDrawable;
    private int innerLongWidth, innerShortWidth;
    private int innerLongHeight, innerShortHeight;
    private int outerWidth, outerHeight;
    private int viewWidth, viewHeight;

    /**
     * Set after init and on every size change. While it is true, onDraw repaints the outer ring
     * and recomputes invalidateRect.
     */
    private boolean needsBoundsUpdate = false;

    private int defaultSize = 50;
    private Paint circlePaint = null;
    private Rect invalidateRect;

    private int circleType = 0;
    private float rotationAngle = 0;
    private float innerRotationFactor = 12;

    private Thread animationThread = null;

    /**
     * The handler is created on the thread that builds the view, so its messages are handled there
     * rather than on the counter thread, which lets handleMessage call invalidate. Example: arg1
     * 10 gives 30 degrees, so at one tick per 100 ms the hands advance 30 degrees per second.
     */
    private Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int rotateCount = msg.arg1;
            rotationAngle = rotateCount * 3;
            invalidate();
        }
    };

    class CircleRunnable implements Runnable {
        private int i = 0;
        @Override
        public void run() {
            while (true) {
                Message msg = animationHandler.obtainMessage();
                msg.arg1 = i;
                animationHandler.sendMessage(msg);
                i++;
                try {
                    // An interrupt that arrives during the sleep, or is already pending when the
                    // sleep begins, throws here. The catch is the only exit from the loop.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    public CircleView(Context context) {
        super(context);
        init(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Until onMeasure runs, the view size is the field default of 50, because defaultSize is
        // only recomputed further down.
        viewWidth = viewHeight = defaultSize;

        invalidateRect = new Rect();

        Resources res = context.getResources();
        outerDrawable = res.getDrawable(R.drawable.circle_refresh_out);
        innerLongDrawable = res.getDrawable(R.drawable.circle_refresh_inner_long);
        innerShortDrawable = res.getDrawable(R.drawable.circle_refresh_inner_short);

        // The casts require both hand resources to be bitmap drawables. Anti-aliasing smooths
        // their edges when the canvas is rotated.
        BitmapDrawable innerLongBmpDrawbale = (BitmapDrawable) innerLongDrawable;
        BitmapDrawable innerShortBmpDrawable = (BitmapDrawable) innerShortDrawable;

        innerLongBmpDrawbale.setAntiAlias(true);
        innerShortBmpDrawable.setAntiAlias(true);

        outerWidth = outerDrawable.getIntrinsicWidth();
        outerHeight = outerDrawable.getIntrinsicHeight();

        innerLongWidth = innerLongDrawable.getIntrinsicWidth();
        innerLongHeight = innerLongDrawable.getIntrinsicHeight();

        innerShortWidth = innerShortDrawable.getIntrinsicWidth();
        innerShortHeight = innerShortDrawable.getIntrinsicHeight();

        defaultSize = Math.max(outerWidth, outerHeight);

        needsBoundsUpdate = true;

        circlePaint = new Paint();
        circlePaint.setColor(res.getColor(R.color.circleColor));
    }

    @Override
    public void setPullProgress(float progress) {
        // Example: progress 20 gives a 60 degree angle. Only invalidateRect, which covers the
        // hands' sweep, is redrawn.
        circleType = 1;
        rotationAngle = progress * 3;
        invalidate(invalidateRect);
    }

    @Override
    public void startLoading() {
        circleType = 2;
        animationThread = new Thread(new CircleRunnable());
        animationThread.start();
    }

    @Override
    public void stopLoading() {
        circleType = 0;
        if (animationThread != null) {
            animationThread.interrupt();
            animationThread = null;
        }
    }

    @Override
    public void resetToIdle() {
        circleType = 0;
        if (animationThread != null) {
            if (animationThread.isAlive()) {
                animationThread.interrupt();
            }
            animationThread = null;
        }
        invalidate(invalidateRect);
    }

    @Override
    public View getViewImp() {
        return this;
    }

    public int getCircleType() {
        return circleType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsBoundsUpdate) {
            drawOuterCircle(canvas);
            updateInvalidateRect();
        }

        canvas.save();
        // After this translation each hand is drawn with its top edge at the origin. It therefore
        // extends downward from the view centre by its bitmap height and pivots there.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        canvas.drawCircle(0, 0, Math.max(innerShortWidth / 2, innerLongWidth / 2), circlePaint);
        canvas.rotate(rotationAngle);

        innerShortDrawable.setBounds(-innerShortWidth / 2, 0, innerShortWidth / 2, innerShortHeight);
        innerShortDrawable.draw(canvas);

        // The canvas is already rotated by rotationAngle for the short hand, so this adds factor
        // minus one times the angle and leaves the long hand at twelve times it. At 30 degrees the
        // short hand sits at 30 and the long hand at 360.
        canvas.rotate((innerRotationFactor - 1) * rotationAngle);

        innerLongDrawable.setBounds(-innerLongWidth / 2, 0, innerLongWidth / 2, innerLongHeight);
        innerLongDrawable.draw(canvas);

        canvas.restore();
    }

    private void drawOuterCircle(Canvas canvas) {
        int left = (viewWidth - outerWidth) / 2;
        // The extra 4 lifts the ring 2 pixels above centre. Example: a 50 pixel view and a 46
        // pixel ring give left 2 and top 0.
        int top = (viewHeight - outerHeight - 4) / 2;
        int right = left + outerWidth;
        int bottom = top + outerHeight;

        outerDrawable.setBounds(left, top, right, bottom);
        outerDrawable.draw(canvas);
    }

    private void updateInvalidateRect() {
        // Hand heights serve as radii because each hand reaches out from the centre by its height.
        // The rectangle is a square with sides twice the longer hand, centred in the view.
        int maxRadius = Math.max(innerLongHeight, innerShortHeight);
        int left = (viewWidth - 2 * maxRadius) / 2;
        int top = (viewHeight - 2 * maxRadius) / 2;
        invalidateRect.set(left, top, left + 2 * maxRadius, top + 2 * maxRadius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if ((w != oldw) || (h != oldh)) {
            needsBoundsUpdate = true;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = measureDimension(widthMeasureSpec);
        viewHeight = measureDimension(heightMeasureSpec);

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(viewWidth,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }

    private int measureDimension(int measureSpec) {
        int result = defaultSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        // EXACTLY uses the given size unless it is zero. Every other mode, including AT_MOST with
        // any limit, yields defaultSize.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize > 0 ? specSize : defaultSize;
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            result = defaultSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = specSize > 0 ? defaultSize : defaultSize;
        } else {
            result = defaultSize;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
