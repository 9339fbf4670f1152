/*
 * Drives the home screen into its third tab and checks that the embedded personal center fragment
 * loads the doctor's header, verification state and counts, then logs out back to the login
 * screen. The me() helper finds the fragment's view only once it is visible, and the waits poll it
 * until then. Logout is expected to clear the stored authentication, start the login activity from
 * the home activity and finish home.
 */
package com.talriro.wymtc.personal.me;

import static com.talriro.wymtc.personal.PersonalTests.inDialog;
import static com.talriro.wymtc.personal.PersonalTests.loggedIn;
import static com.talriro.wymtc.personal.PersonalTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.consult.workbench.HomeTabActivity;
import com.talriro.wymtc.login.LoginActivity;
import com.talriro.wymtc.login.UserAccountManager;
import com.talriro.wymtc.personal.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Test
    public void theMeTabShowsTheDoctorAndLogsOutToLogin() throws Exception {
        // The session must exist before the home activity is built, since its tabs make requests
        // as they load.
        loggedIn();
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        ((TabLayout) home.findViewById(com.talriro.wymtc.consult.R.id.home_tabs)).getTabAt(2).select();
        // the header and the profile rows come with two requests
        waitFor(() -> me(home) != null && "张医生".contentEquals(((TextView) me(home).findViewById(R.id.tv_name)).getText())
                && "已认证".contentEquals(((TextView) me(home).findViewById(R.id.tv_auth_new)).getText()));
        // Captured only after the wait, when the fragment is known to be visible and its view
        // exists.
        View page = me(home);
        // The count can arrive after the name and verification label, so it is awaited separately
        // before logging out.
        waitFor(() -> "1.25".contentEquals(((TextView) page.findViewById(R.id.tv_diagnose)).getText()));

        page.findViewById(R.id.tv_safety_exit).performClick();
        inDialog(com.talriro.wymtc.base.R.id.dialog_common_view_button_right).performClick();

        assertTrue(TextUtils.isEmpty(UserAccountManager.getInstance().getAuthentication()));
        // The login screen is started from the home activity, not from the fragment's own context.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** The view of the 我的 tab, once it is shown. */
    private static View me(HomeTabActivity home) {
        // Only a visible PersonalCenterFragment counts; until the tab has been selected and
        // attached this returns null, which is why the wait checks for null first.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalCenterFragment && f.isVisible()) {
                return f.getView();
            }
        }
        return null;
    }
}
