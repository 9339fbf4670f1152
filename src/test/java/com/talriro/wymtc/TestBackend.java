/*
 * Holds one backend server, and starts the IM server with it on the first get(). login() runs the
 * app's own verify-code and login requests against that server and stores the resulting session.
 */
package com.talriro.wymtc;

import android.content.Context;

import com.talriro.backend.BackendServer;
import com.talriro.imserver.ImServer;
import com.talriro.wymtc.login.LoginUtils;
import com.talriro.wymtc.login.request.LoginRequest;
import com.talriro.wymtc.login.request.LoginResult;
import com.talriro.wymtc.login.request.SendVerifyCodeRequest;

/**
 * The backend stand-in (and the IM stand-in beside it) for the tests: started once per sandbox,
 * before the first Application boots (call it from @BeforeClass), and left running for the JVM's life.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * Synchronized so that two first callers cannot start two servers. The IM server is started
     * only together with the first backend start.
     */
    public static synchronized BackendServer get() throws Exception {
        if (server == null) {
            server = BackendServer.startDefault();
            ImServer.startDefault();
        }
        return server;
    }

    /** Logs the doctor with this phone in through the app's own requests, as LoginActivity does. */
    public static void login(Context context, String phone) throws Exception {
        // Asks for a code first, so that the server state holds one for this phone when it is read
        // on the next line.
        new SendVerifyCodeRequest(phone).execute();
        LoginResult result = (LoginResult) new LoginRequest(phone, get().getState().lastCode(phone)).execute();
        LoginUtils.saveLoginSession(context, result.authentication, result.doctorUserId,
                result.refreshToken, result.expiresIn, phone);
    }
}
