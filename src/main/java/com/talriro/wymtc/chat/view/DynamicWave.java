/*
 * Draws two scrolling sine waves filling the bottom of the view, each with a thin line above its
 * surface. onSizeChanged samples one full sine period of amplitude 35 across the width into
 * sourceData; each onDraw rotates that array by offset1 and offset2 into wave1Y and wave2Y, draws
 * vertical lines on even columns, then advances both offsets. setAnimationRun starts or stops the
 * redraw loop, since onDraw only posts another invalidate while animationRun is true.
 */
package com.talriro.wymtc.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.talriro.wymtc.chat.R;

public class DynamicWave extends View {

    private int waveWidth; // 波纹宽度
    private int waveHeight; //波纹高度

    private float angleStep; //每个像素对应的弧度

    private Paint paint;
    private DrawFilter drawFilter;

    private float[] sourceData; // 波形数据源, 每个像素一个
    private float[] wave1Y;     // 波形Y 数据源1
    private float[] wave2Y;     // 波形Y 数据源2

    private int offset1;    //偏移量1
    private int offset2;    //偏移量2

    /**
     * Pixels added to each offset per frame: 12 and 8 dp, so at density 2.0 the waves move 24 and
     * 16 columns per frame.
     */
    private int speed1;    //偏移量1速度
    private int speed2;    //偏移量2速度

    private int color1;
    private int color2;
    private int color3;
    private int color4;

    private boolean animationRun = false;


    public void setAnimationRun(boolean a) {
        animationRun = a;
        postInvalidate();
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);

        speed1 = dpToPx(context, 12);
        speed2 = dpToPx(context, 8);

        color1 = getResources().getColor(R.color.color_1);
        color2 = getResources().getColor(R.color.color_2);
        color3 = getResources().getColor(R.color.color_3);
        color4 = getResources().getColor(R.color.color_4);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color1);
        drawFilter = new PaintFlagsDrawFilter(
                0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * Adding 0.5 rounds: 12 × 1.5 + 0.5 = 18.5, truncated to 18.
     */
    private int dpToPx(Context context, int dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    /**
     * Returns the display's density scale from WindowManager; if the lookup throws, 160.0f is
     * returned instead.
     */
    private float getDensity(Context context) {
        float defaultDensity = 160.0f;
        try {
            DisplayMetrics display = new DisplayMetrics();
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(display);
            defaultDensity = display.density;
        } catch (Exception e) {
            defaultDensity = 160.0f;
        }
        return defaultDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        updateWaveData();

        // Only even columns are drawn; onSizeChanged fills every index, so any offset works.
        for (int i = 0; i < waveWidth; i+=2) {
            //波纹1
            paint.setColor(color1);
            // y grows downward, so subtracting wave1Y lifts the surface. Wave 1 gets a 2 px
            // segment 30 px above its surface in color1, then a fill from the surface to the
            // bottom in color3.
            canvas.drawLine(i ,waveHeight- wave1Y[i] - 30,i ,waveHeight- wave1Y[i] - 32,paint);
            paint.setColor(color3);
            canvas.drawLine(i ,waveHeight- wave1Y[i] ,i ,waveHeight,paint);

            //波纹2
            paint.setColor(color2);
            // Wave 2's fill starts at its line, 40 px above its surface, so its filled area
            // reaches higher than wave 1's.
            canvas.drawLine(i ,waveHeight- wave2Y[i] - 40 ,i ,waveHeight- wave2Y[i] - 42,paint);
            paint.setColor(color4);
            canvas.drawLine(i ,waveHeight- wave2Y[i] - 40 ,i ,waveHeight,paint);
        }

        offset1 += speed1;
        offset2 += speed2;

        // The reset is not modular: with width 100 and speed 24 the offset runs 0, 24, 48, 72, 96,
        // then 120 resets to 0.
        if (offset1 >= waveWidth) offset1 =0;

        if(offset2 > waveWidth) offset2 = 0;

        if (animationRun) {
            //刷新界面
            postInvalidate();
        }

    }

    /**
     * Rotates sourceData left by each offset: wave1Y[j] = sourceData[(j + offset1) % length].
     * Example: length 8, offset 3 copies indices 3..7 to 0..4, then 0..2 to 5..7.
     */
    private void updateWaveData() {
        int ds=sourceData.length - offset1;
        System.arraycopy(sourceData,  offset1, wave1Y, 0,ds);
        System.arraycopy(sourceData,  0, wave1Y, ds, offset1);

        int ds2=sourceData.length - offset2;
        System.arraycopy(sourceData,  offset2, wave2Y, 0,ds2);
        System.arraycopy(sourceData,  0, wave2Y, ds2, offset2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        waveWidth = w;
        waveHeight = h;
        sourceData = new float[waveWidth];
        wave1Y = new float[waveWidth];
        wave2Y = new float[waveWidth];
        offset1 = 0;
        offset2 = 0;
        // Spreads one full 2π period across the width: at width 360 each column advances about
        // 0.01745 rad.
        angleStep = (float) ( ( 2*Math.PI) / waveWidth);

        for (int i = 0; i < waveWidth; i++) {
            sourceData[i] = (float) (35.0 * Math.sin(angleStep * i) + 0);
        }
    }

}
