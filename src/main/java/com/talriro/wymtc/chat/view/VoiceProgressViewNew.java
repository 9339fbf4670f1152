/*
 * Draws a voice bar in two layers: a track whose length grows with the clip's seconds, and a fill
 * drawn over it as a ValueAnimator moves progress from 0 to 1. setup must come before
 * startPlaying, because the animation lasts seconds × 1000 ms and seconds is 0 until setup runs.
 */
package com.talriro.wymtc.chat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar of a voice message: its width follows the length (up to 60 s), and while the message
 * plays it fills up over that time, from the bubble's side.
 */
public class VoiceProgressViewNew extends View {

    public enum Side {
        my, other
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Side side = Side.other;
    private int seconds;
    private float progress;
    private ValueAnimator animator;

    public VoiceProgressViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33000000);
        progressPaint.setColor(0xFF3D8BF2);
    }

    public void setup(Side side, int seconds) {
        this.side = side;
        // Clamped to 1..60: 90 becomes 60 and 0 becomes 1.
        this.seconds = Math.max(1, Math.min(seconds, 60));
        progress = 0;
        invalidate();
    }

    public void startPlaying() {
        // Any running animation is cancelled first, so one view never runs two at once.
        stopPlaying();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(seconds * 1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopPlaying() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is 30% of the width plus up to 70% more: on a 300 px view, 30 s gives 300 ×
        // 0.65 = 195 px and 60 s gives the full 300. The bar sits in the middle third of the
        // height.
        float length = getWidth() * (0.3f + 0.7f * seconds / 60f);
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2f / 3f;
        // For Side.my the track and fill are drawn from the right edge, and for Side.other from
        // the left.
        float start = side == Side.my ? getWidth() - length : 0;
        canvas.drawRect(start, top, start + length, bottom, trackPaint);
        float filled = length * progress;
        if (side == Side.my) {
            canvas.drawRect(getWidth() - filled, top, getWidth(), bottom, progressPaint);
        } else {
            canvas.drawRect(0, top, filled, bottom, progressPaint);
        }
    }
}
