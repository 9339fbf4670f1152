/*
 * Supplies the property animators the adapter runs on an item view when it attaches.
 */
package com.bridatec.commonadapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {
    /**
     * 返回条目视图要执行的属性动画
     *
     * @param view
     * @return
     */
    Animator[] getAnimators(View view);
}
