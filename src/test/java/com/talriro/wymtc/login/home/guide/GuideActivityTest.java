/*
 * Checks the first-run path: the app's launch intent names GuideActivity, whose pager has three
 * pages. Only the last page shows the pass button, and clicking it starts LoginActivity and
 * finishes the guide. No login is done first.
 */
package com.talriro.wymtc.login.home.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.login.LoginActivity;
import com.talriro.wymtc.login.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Test
    public void lastGuidePageLeadsToLoginWithoutToken() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // findViewById returns the first match in the tree, here the first page's button.
        View firstPass = guide.findViewById(R.id.m_login_btn_guide_pass);
        assertEquals(View.INVISIBLE, firstPass.getVisibility());

        // false skips the smooth scroll, so one idle is enough to settle the pager.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        View pass = null;
        int shown = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Every attached page has a button with this id, so each page is checked in turn
            // instead of one findViewById on the pager.
            View button = pager.getChildAt(i).findViewById(R.id.m_login_btn_guide_pass);
            if (button.getVisibility() == View.VISIBLE) {
                pass = button;
                shown++;
            }
        }
        // pages 1 and 2 stay attached beside page 3; only the last page shows its button
        assertEquals(1, shown);

        // pass is non-null here, because shown was 1.
        pass.performClick();
        // Read from the guide's own record of started activities.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
