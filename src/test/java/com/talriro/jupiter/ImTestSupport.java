/*
 * Helpers shared by the IM tests. loginDoctor drives the real login screen through its send-code
 * and login buttons, reads each verification code from the test backend's state, and then waits
 * until WDManager reports the IM channel as connected. doctorTokenOnAnotherDevice makes the same
 * two login requests over plain HTTP to get a second session token for the same phone, and patient
 * logs an ImPeer in. waitFor is the common wait: it polls a condition while pumping the main
 * looper, so callbacks posted there get to run.
 */
package com.talriro.jupiter;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.backend.BackendServer;
import com.talriro.imserver.ImPeer;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.login.LoginActivity;
import com.talriro.wymtc.login.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The doctor's login through the app's own login screen, patients through the IM stand-in. */
final class ImTestSupport {

    static final String DOCTOR = "100001";
    static final String PHONE = "13800000001";

    private ImTestSupport() {
    }

    /** Logs the doctor in on the login screen and waits for the IM link to come up. */
    static void loginDoctor() throws Exception {
        BackendServer backend = TestBackend.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_input)).setText(PHONE);
        // The previous code is kept so the wait below can tell a newly issued code from one left
        // by an earlier login; when there was no earlier login it is null, and any code counts.
        String before = backend.getState().lastCode(PHONE);
        login.findViewById(R.id.login_verify_code_send_tv).performClick();
        waitFor(() -> backend.getState().lastCode(PHONE) != null && !backend.getState().lastCode(PHONE).equals(before));
        ((EditText) login.findViewById(R.id.login_verify_code_input)).setText(backend.getState().lastCode(PHONE));
        login.findViewById(R.id.login_btn).performClick();
        // A finishing activity marks a successful login; the connected channel is checked in its
        // own wait after that.
        waitFor(login::isFinishing);
        waitFor(() -> WDManager.getInstance().getCurrentChannelStatus() == ChannelStatus.Connected);
    }

    static ImPeer patient(String userId) throws Exception {
        return ImPeer.login(userId, "im-patient-" + userId);
    }

    /** A second session of the doctor, as another device would open it: its token. */
    static String doctorTokenOnAnotherDevice() throws Exception {
        BackendServer backend = TestBackend.get();
        // Unlike loginDoctor, nothing waits between the two requests: the code is read as soon as
        // sendcode returns, so the backend must have stored it before replying.
        post(backend, "/mtcbase/login/sendcode", "{\"phone\":\"" + PHONE + "\"}");
        JsonObject reply = post(backend, "/mtcbase/login/login",
                "{\"phone\":\"" + PHONE + "\",\"verifyCode\":\"" + backend.getState().lastCode(PHONE) + "\"}");
        return reply.getAsJsonObject("data").get("authentication").getAsString();
    }

    private static JsonObject post(BackendServer backend, String path, String body) throws Exception {
        // HttpURLConnection sends a POST once setDoOutput is true and a body is written; no
        // content type is set, and an error status makes getInputStream throw an IOException.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Runs the main looper (the SDK delivers there) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // The ten-second deadline starts at the first check; a condition that already holds
        // returns at once without idling the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
