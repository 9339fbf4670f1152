/*
 * Supplies the fallback item animation: one new animator per call that moves the given view's
 * alpha from 0 to 1.
 */
package com.bridatec.commonadapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The item animation used when no custom one is set: the view fades in.
 */
public class DefaultAnimatorProvider implements AnimatorProvider {

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
