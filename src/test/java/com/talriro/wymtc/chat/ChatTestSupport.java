/*
 * Shared helpers for the chat tests. logIn() fills the login screen and waits for a fresh code to
 * appear in the backend state, then submits it and waits for the screen to finish. patientPosts()
 * and setFollowUpQuota() change the backend as the patient's side would. waitFor() polls by idling
 * the main looper every 10 ms, for at most 10 s.
 */
package com.talriro.wymtc.chat;

import android.widget.EditText;

import com.talriro.backend.BackendServer;
import com.talriro.wymtc.login.LoginActivity;
import com.talriro.wymtc.login.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Logs the test doctor in through the login screen, and waits on the main looper. */
final class ChatTestSupport {

    /**
     * This is also the number that the phone call-back dialog is expected to prefill.
     */
    static final String PHONE = "13800000001";

    private ChatTestSupport() {
    }

    static void logIn(BackendServer backend) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_input)).setText(PHONE);
        // Remembers the code from before the click, so a code left over from an earlier test is
        // not mistaken for the new one.
        String before = backend.getState().lastCode(PHONE);
        login.findViewById(R.id.login_verify_code_send_tv).performClick();
        waitFor(() -> {
            String now = backend.getState().lastCode(PHONE);
            return now != null && !now.equals(before);
        });
        ((EditText) login.findViewById(R.id.login_verify_code_input)).setText(backend.getState().lastCode(PHONE));
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishing is taken as the sign of a successful login.
        waitFor(login::isFinishing);
    }

    /** The patient's app: posts a JSON body to an open path of the backend stand-in. */
    static void patientPosts(BackendServer backend, String path, String json) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                    new java.net.URL(backend.getBaseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The body is sent as UTF-8. Any status other than 200 fails the test with the path
            // and the code.
            connection.getOutputStream().write(json.getBytes("UTF-8"));
            if (connection.getResponseCode() != 200) {
                throw new AssertionError(path + " -> " + connection.getResponseCode());
            }
            // The response body is not read, only its stream closed.
            connection.getInputStream().close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The patient's side changes the doctor's reply quota (e.g. a purchase on another device). */
    static void setFollowUpQuota(BackendServer backend, String patientId, int count) {
        try {
            // Edits the private data field of the backend state directly, under the state's lock.
            // An id with no match changes nothing.
            java.lang.reflect.Field data = backend.getState().getClass().getDeclaredField("data");
            data.setAccessible(true);
            synchronized (backend.getState()) {
                for (com.google.gson.JsonElement e : ((com.google.gson.JsonObject) data.get(backend.getState()))
                        .getAsJsonArray("chatFollowUp")) {
                    if (patientId.equals(e.getAsJsonObject().get("patientId").getAsString())) {
                        e.getAsJsonObject().addProperty("remainCount", count);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Works like VideoHost.until but hands on no service starts, and it fails with an
     * AssertionError.
     */
    static void waitFor(BooleanSupplier condition) {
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
