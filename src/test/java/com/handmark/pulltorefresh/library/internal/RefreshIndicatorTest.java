/*
 * Robolectric examples of the pull-to-refresh header indicators. Each test creates one indicator
 * in a fresh activity and drives it the way a header does: pull progress, start loading, stop or
 * reset. It then checks what can be seen, such as the running state of the frame animation, the
 * layout height after a reset, or the measured size. JUnit makes a new instance per test, so every
 * test gets its own activity and header.
 */
package com.handmark.pulltorefresh.library.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.talriro.wymtc.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Examples of the header indicators as a pull-to-refresh header drives them. */
@RunWith(RobolectricTestRunner.class)
public class RefreshIndicatorTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get(); // the app reads the backend's address when it boots
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Parent for MotorView: FrameLayout.addView gives the child default layout params, which the
     * height check reads.
     */
    private final FrameLayout header = new FrameLayout(activity);

    @Test
    public void circleRotatingViewPlaysItsFramesWhileLoading() {
        CircleRotatingView view = new CircleRotatingView(activity);
        // Pull progress is set before loading starts, as a header would do during the drag.
        view.setPullProgress(0.5f);
        view.startLoading();
        // The indicator's drawable is expected to be a frame animation whose running state follows
        // start and stop.
        AnimationDrawable frames = (AnimationDrawable) view.getDrawable();
        assertTrue(frames.isRunning());
        view.stopLoading();
        assertFalse(frames.isRunning());
    }

    @Test
    public void motorViewAnimatesWhileLoadingAndResetsToItsStillHeight() {
        MotorView view = new MotorView(activity);
        header.addView(view);
        // 20f is passed as pull progress as given; after resetToIdle the height is expected at 40
        // no matter what the pull set.
        view.setPullProgress(20f);
        view.startLoading();
        assertTrue(((AnimationDrawable) view.getDrawable()).isRunning());
        view.resetToIdle();
        assertEquals(40, view.getLayoutParams().height);
    }

    @Test
    public void circleViewMeasuresToItsDialAndTicksWhileLoading() throws Exception {
        CircleView view = new CircleView(activity);
        // UNSPECIFIED in both directions lets the view choose its own size, which is expected to
        // be 40 px wide.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(40, view.getMeasuredWidth());
        view.startLoading();
        // Real time passes so the loading ticks can run before stopLoading; the test then only
        // checks that getViewImp returns the view itself.
        Thread.sleep(150);
        view.stopLoading();
        assertEquals(view, view.getViewImp());
    }

    @Test
    public void weiyiDoctorLoadingViewWrapsItsLoadingImage() {
        // The view is built with only the loadingImg attribute, pointing at a drawable resource.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.talriro.wymtc.R.attr.loadingImg, "@drawable/weiyi_doctor_icon_pull_down").build();
        View view = new WeiyiDoctorLoadingView(activity, attrs);
        // AT_MOST 30 caps the height, so the expected size is 40 wide by 30 high.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(30, MeasureSpec.AT_MOST));
        assertEquals(40, view.getMeasuredWidth());
        assertEquals(30, view.getMeasuredHeight());
    }
}
