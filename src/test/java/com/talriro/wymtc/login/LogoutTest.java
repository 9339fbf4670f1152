/*
 * Covers two ways a session ends. LoginService.logout, taken from Router after TestBackend.login,
 * reports through a callback. LoginUtils.logout records a code and a message for the next
 * LoginActivity. Each test checks the outcome on a freshly built LoginActivity.
 */
package com.talriro.wymtc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.talriro.devkit.AR;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.login.service.LoginService;
import com.talvetor.router.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Test
    public void logoutClearsTheAccountButKeepsThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, PHONE);
        LoginService service = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        assertTrue(service.isLogin());

        // Set only by onSuccess; onFailed leaves it false, so a failed logout fails the assertion
        // below.
        final AtomicBoolean done = new AtomicBoolean();
        service.logout(app, new com.talriro.android.callback.LoginCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                done.set(result);
            }

            @Override
            public void onFailed(Exception e) {
            }
        });

        // Read right after logout returns, so the callback must have run by then.
        assertTrue(done.get());
        assertTrue(!service.isLogin());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone number outlives the logout and is prefilled on the login screen.
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.login_account_input)).getText().toString());
    }

    @Test
    public void forcedLogoutShowsTheReloginNoticeOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Records code 2 and a message in place of a normal logout.
        LoginUtils.logout(app, 2, "登录已失效，请重新登录");

        Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        TextView message = notice.findViewById(com.talriro.wymtc.base.R.id.dialog_common_view_message_text);
        assertEquals("登录已失效，请重新登录", message.getText().toString());
        // Showing the notice resets the stored code to 0 and the message to empty, so a later
        // login screen would show no notice.
        assertEquals(0, LoginUtils.getLogoutCode(app));
        assertTrue(TextUtils.isEmpty(LoginUtils.getLogoutMessage(app)));
    }
}
