/*
 * A pull or idle state shows one static frame, and loading swaps in a frame-by-frame animation
 * drawable and starts it. stopLoading halts that animation, and resetToIdle puts the static frame
 * back.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.R;

public class CircleRotatingView extends ImageView implements RefreshIndicator {

    private AnimationDrawable frameAnimation = null;

    public CircleRotatingView(Context context) {
        super(context);
    }

    public CircleRotatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleRotatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircleRotatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The progress value is ignored, so any pull shows the first frame.
     */
    @Override
    public void setPullProgress(float progress) {
        setImageResource(R.drawable.circle_rotating_frame_00);
    }

    /**
     * The cast requires the circle_rotating_frame resource to inflate as an AnimationDrawable. The
     * instance is kept so stopLoading can stop the same one.
     */
    @Override
    public void startLoading() {
        setImageResource(R.drawable.circle_rotating_frame);
        frameAnimation = (AnimationDrawable) getDrawable();
        frameAnimation.start();
    }

    @Override
    public void stopLoading() {
        // frameAnimation stays null until startLoading has run at least once.
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
    }

    @Override
    public void resetToIdle() {
        setImageResource(R.drawable.circle_rotating_frame_00);
    }

    @Override
    public View getViewImp() {
        return this;
    }

}
