/*
 * Checks the personal center screen's header and counts as they arrive from the backend, and the
 * logout path through the confirmation dialog. The first test pins how counts are formatted: below
 * ten thousand as plain numbers with the 万 marker hidden, and from ten thousand in 万 with two
 * decimals and the marker shown. The second checks that logout clears both the login service's
 * state and the stored authentication before the screen closes.
 */
package com.talriro.wymtc.personal.me;

import static com.talriro.wymtc.personal.PersonalTests.inDialog;
import static com.talriro.wymtc.personal.PersonalTests.loggedIn;
import static com.talriro.wymtc.personal.PersonalTests.text;
import static com.talriro.wymtc.personal.PersonalTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;

import com.talriro.devkit.AR;
import com.talriro.wymtc.login.UserAccountManager;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.personal.R;
import com.talvetor.router.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Before
    public void login() throws Exception {
        loggedIn();
    }

    @Test
    public void showsTheDoctorAndCountsFromTenThousandInWan() {
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The wait covers both the name and a non-zero count, so no assertion below reads a
        // placeholder.
        waitFor(() -> "张医生".equals(text(center, R.id.tv_name)) && !"0".equals(text(center, R.id.tv_diagnose)));

        assertEquals("主治医师", text(center, R.id.tv_label));
        // 2 waiting orders: shown as they are
        assertEquals("2", text(center, R.id.tv_diagnose_wait));
        // The 万 marker next to a small count stays hidden.
        assertEquals(View.GONE, center.findViewById(R.id.tv_ten_thousand_1).getVisibility());
        // 12480 before + 21 done = 12501, and 12600 + 27 = 12627: in 万 with two decimals
        assertEquals("1.25", text(center, R.id.tv_diagnose));
        assertEquals("1.26", text(center, R.id.tv_diagnose_count));
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_ten_thousand_2).getVisibility());
        assertEquals("招商银行", text(center, R.id.tv_bank_name));
    }

    @Test
    public void logoutFromTheDialogClearsTheAccount() {
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The exit button only opens a common dialog; its right button confirms the logout.
        center.findViewById(R.id.tv_safety_exit).performClick();
        inDialog(com.talriro.wymtc.base.R.id.dialog_common_view_button_right).performClick();

        // The login service is fetched through the router, the same way app modules reach it, so
        // the check sees the app's own login state.
        LoginService login = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        assertFalse(login.isLogin());
        assertTrue(TextUtils.isEmpty(UserAccountManager.getInstance().getAuthentication()));
        // The toast may be posted after the click, so it is awaited; the screen must be finishing
        // once logout is done.
        waitFor(() -> center.getString(R.string.login_out_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(center.isFinishing());
    }
}
