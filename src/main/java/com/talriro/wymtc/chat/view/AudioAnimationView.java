/*
 * Draws a row of vertical bars centred on the view's height and, while animation is on, makes them
 * rise and fall. The constructors read optional attributes, build the paint and the two parallel
 * lists, then load one of three preset bar patterns chosen by animationLength. onDraw paints the
 * current heights. When animating, it steps every bar by one and schedules the next frame 100 ms
 * later. When not animating, it reloads the preset so the bars return to their starting shape, and
 * onSizeChanged supplies the height used to centre them.
 */
package com.talriro.wymtc.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.talriro.wymtc.chat.R;

import java.util.ArrayList;

/**
 * 语音动画
 */
public class AudioAnimationView extends View {

    private final int maxBarCount = 60;
    private final int barCount = 60;
    private final int barSpacingStart = 120;
    private final int barSpacingEnd = 180;
    private Paint paint;
    private DrawFilter drawFilter;
    /**
     * Field initializers run before the constructor body, so this default color is in place before
     * readAttributes may replace it.
     */
    private int paintColor = getResources().getColor(R.color.chat_audio_animation_view_color);
    private boolean animating = false;
    private int viewHeight;
    /**
     * Selects the preset in resetBarHeights: 0, 1 or 2 give 5, 14 or 24 bars, and any other value
     * leaves both lists empty so nothing is drawn.
     */
    private int animationLength = 0;

    /**
     * Parallel lists: index i holds a bar's height step and whether that bar is currently rising;
     * resetBarHeights rebuilds both so their sizes match.
     */
    private ArrayList<Integer> barHeights;
    private ArrayList<Boolean> barGrowing;

    public AudioAnimationView(Context context) {
        super(context);
        initPaint();
        // initPaint must run first because it creates the lists that resetBarHeights clears.
        resetBarHeights(animationLength);
    }

    public AudioAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before initPaint so the paint picks up a color supplied by the attributes.
        readAttributes(context, attrs);
        initPaint();
        resetBarHeights(animationLength);
    }

    public AudioAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
        resetBarHeights(animationLength);
    }

    private void initPaint() {
        barHeights = new ArrayList<Integer>();
        barGrowing = new ArrayList<Boolean>();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.FILL);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioAnimationView);
        if (a != null) {
            paintColor = a.getColor(R.styleable.AudioAnimationView_paint_color, getResources().getColor(R.color.chat_audio_animation_view_color));
            animationLength = a.getColor(R.styleable.AudioAnimationView_animation_lenght, 0);
            // Returns the TypedArray to the shared pool; it must not be used after this.
            a.recycle();
        }
    }

    public void startAnimation() {
        animating = true;
        // The redraw starts onDraw, which keeps the animation going by rescheduling itself.
        postInvalidate();
    }

    public void stopAnimation() {
        // No redraw is requested here; the bars snap back to the preset the next time onDraw runs.
        animating = false;
    }

    private void resetBarHeights(int type) {
        barHeights.clear();
        barGrowing.clear();
        if (0 == type) {

            barHeights.add(2);
            barHeights.add(4);
            barHeights.add(1);
            barHeights.add(1);
            barHeights.add(4);
        }

        if (1 == type) {
            barHeights.add(4);
            barHeights.add(3);
            barHeights.add(0);
            barHeights.add(3);
            barHeights.add(2);
            barHeights.add(3);
            barHeights.add(0);
            barHeights.add(0);
            barHeights.add(3);
            barHeights.add(4);
            barHeights.add(6);
            barHeights.add(4);
            barHeights.add(3);
            barHeights.add(1);
        }

        if (2 == type) {
            barHeights.add(0);
            barHeights.add(3);
            barHeights.add(4);
            barHeights.add(6);
            barHeights.add(4);
            barHeights.add(3);
            barHeights.add(0);
            barHeights.add(0);
            barHeights.add(3);
            barHeights.add(2);
            barHeights.add(4);
            barHeights.add(3);
            barHeights.add(0);

            barHeights.add(3);
            barHeights.add(2);
            barHeights.add(3);
            barHeights.add(0);
            barHeights.add(0);
            barHeights.add(3);
            barHeights.add(4);
            barHeights.add(6);
            barHeights.add(4);
            barHeights.add(3);
            barHeights.add(0);
        }
        // Every bar starts out rising.
        for (int i = 0; i < barHeights.size(); i++) {
            barGrowing.add(true);
        }
    }

    private void updateBarHeights() {
        for (int i = 0; i < barHeights.size(); i++) {
            // Bounces each bar inside 1..6: a rising 6 would become 7, so it becomes 5 and starts
            // falling; a falling 1 would become 0, so it becomes 2 and starts rising; a preset 0
            // that is rising just becomes 1.
            int barHeight = barGrowing.get(i).booleanValue() ? (barHeights.get(i).intValue() + 1) : (barHeights.get(i).intValue() - 1);
            // Are we on the peak now?
            if (barHeight > 6) {
                barHeight = (barHeights.get(i).intValue() - 1);
                barGrowing.remove(i);
                barGrowing.add(i, false);
            }
            if (barHeight < 1) {
                barHeight = barHeights.get(i).intValue() + 1;
                barGrowing.remove(i);
                barGrowing.add(i, true);
            }
            // Removing and re-adding at the same index replaces the element in place and keeps the
            // list order.
            barHeights.remove(i);
            barHeights.add(i, barHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        if (!animating) {
            // Reloading on every draw while stopped keeps a stopped view showing the preset
            // pattern.
            resetBarHeights(animationLength);
        }
        for (int i = 0; i < barHeights.size(); i++) {
            int viewMiddle = (viewHeight / 2);
            int strokeWidth = 1;
            int lineHeightSpacing = 3;
            // Bars sit 17 px apart starting at x = 1, so bar 0 is at 1, bar 1 at 18 and bar 4 at
            // 69.
            int x = strokeWidth + (strokeWidth + 16) * i;
            // Each bar reaches height*6 + 3 px above and below the middle: a height of 4 spans 27
            // px each way, 54 px in total, and a height of 0 still draws a 6 px tick.
            canvas.drawLine(x, viewMiddle + ((barHeights.get(i)) * 3 * 2) + lineHeightSpacing, x, viewMiddle - ((barHeights.get(i)) * 3 * 2) - lineHeightSpacing, paint);
        }
        if (animating) {
            updateBarHeights();
            // About ten steps per second until stopAnimation clears the flag.
            postInvalidateDelayed(100);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = h;
    }

}
