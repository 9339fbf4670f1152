/*
 * Helpers for the consult tests: a login through the real request classes against the test
 * backend, and a condition wait that drives Robolectric's main looper. The login must send a
 * verify code before it can log in, because the code is read back from the backend's state.
 * waitFor is used by every consult test to poll UI and backend state until a 10000 ms deadline.
 */
package com.talriro.wymtc.consult;

import com.talriro.backend.BackendServer;
import com.talriro.wymtc.login.LoginUtils;
import com.talriro.wymtc.login.request.LoginRequest;
import com.talriro.wymtc.login.request.LoginResult;
import com.talriro.wymtc.login.request.SendVerifyCodeRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Logs the seeded doctor in through the stand-in, and waits on the main looper.
 */
public final class ConsultTestSupport {

    /**
     * The default account that login(backend) uses.
     */
    public static final String PHONE = "13800000001";

    /**
     * Holds only static helpers, so no instance is made.
     */
    private ConsultTestSupport() {
    }

    public static void login(BackendServer backend) throws Exception {
        login(backend, PHONE);
    }

    /**
     * The steps must run in this order: requesting a code makes the backend record it, and
     * lastCode reads that code back for the login request. The returned tokens and ids are saved
     * as the app's session, so later requests are authenticated. Failures thrown by execute reach
     * the caller.
     */
    public static void login(BackendServer backend, String phone) throws Exception {
        new SendVerifyCodeRequest(phone).execute();
        LoginResult r = (LoginResult) new LoginRequest(phone, backend.getState().lastCode(phone)).execute();
        LoginUtils.saveLoginSession(RuntimeEnvironment.getApplication(), r.authentication, r.doctorUserId,
                r.refreshToken, r.expiresIn, phone);
    }

    /** Runs the main looper (replies are posted there) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is fixed at 10 seconds from the call.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs all ready main-looper work, then sleeps 10 ms so background threads
            // can finish; an interrupt becomes an assertion failure.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
