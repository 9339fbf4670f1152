/*
 * Tests LoginActivity against the backend from TestBackend.get(), which all tests share through
 * the static field set once in @BeforeClass. requestCode() types the phone, taps send and reads
 * the texted code from the backend's state. A test then types that code or a wrong one and taps
 * the login button. Replies come back on the main looper, so waitFor() keeps running it until the
 * expected outcome shows or ten seconds pass.
 */
package com.talriro.wymtc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.widget.EditText;

import com.talriro.backend.BackendServer;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000001";
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void textedCodeLogsInAndSavesTheSession() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = requestCode(login);

        type(login, R.id.login_verify_code_input, code);
        login.findViewById(R.id.login_btn).performClick();
        // The activity finishing is the sign that login went through; the account is checked only
        // after it.
        waitFor(login::isFinishing);

        UserAccountManager accounts = UserAccountManager.getInstance();
        assertEquals("100001", accounts.getDoctorUserId());
        assertFalse(accounts.getAuthentication().isEmpty());
        assertEquals(PHONE, accounts.getPhoneNumber());
    }

    @Test
    public void wrongCodeIsRefusedAndNoSessionIsSaved() {
        // toasts go to this test's application, not one a background job of an earlier test made
        ToastUtils.cancel();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = requestCode(login);

        // A wrong code sure to differ from the real one: "111111" if the texted code happens to be
        // "000000", else "000000".
        type(login, R.id.login_verify_code_input, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        // The screen stays open and no authentication is saved.
        assertFalse(login.isFinishing());
        assertTrue(TextUtils.isEmpty(UserAccountManager.getInstance().getAuthentication()));
    }

    @Test
    public void malformedPhoneIsRejectedBeforeAnythingIsSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account_input, "1380000");
        login.findViewById(R.id.login_verify_code_send_tv).performClick();
        // One idle is enough, because the format check answers on the main thread without waiting
        // on a reply.
        ShadowLooper.idleMainLooper();

        assertEquals(login.getString(R.string.phonenum_format_false), ShadowToast.getTextOfLatestToast());
        // No code was ever recorded for the seven-digit number, so nothing reached the backend.
        assertNull(backend.getState().lastCode("1380000"));
    }

    private String requestCode(LoginActivity login) {
        type(login, R.id.login_account_input, PHONE);
        // The code left by an earlier test is remembered, so the wait below passes only once a new
        // one is issued.
        String before = backend.getState().lastCode(PHONE);
        login.findViewById(R.id.login_verify_code_send_tv).performClick();
        waitFor(() -> {
            String now = backend.getState().lastCode(PHONE);
            return now != null && !now.equals(before);
        });
        String code = backend.getState().lastCode(PHONE);
        assertNotNull(code);
        return code;
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Runs the main looper (replies are posted there) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, not the looper's clock, because replies come from other threads
        // in real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                // The short sleep gives those threads time to post before the next idle; an
                // interrupt ends the test as a failure.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
