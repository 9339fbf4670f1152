/*
 * Shared helpers for the personal-screen tests: loggedIn starts the shared test backend and logs
 * the fixed phone in, startNext turns the last recorded start intent into a set-up activity, a few
 * lookups read text, dialog views and popups, and waitFor spins the main looper until an
 * asynchronous reply has landed. Tests call loggedIn before building any screen, so the screens'
 * requests run with that session. Every assertion on data that comes back from the backend is
 * wrapped in waitFor, because replies are posted to the main looper and appear only once it runs.
 */
package com.talriro.wymtc.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talriro.backend.BackendServer;
import com.talriro.wymtc.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * What the personal screens' tests share: the logged-in doctor, starting a screen as the router
 * asks for it, and waiting on the main looper for the backend's replies.
 */
public final class PersonalTests {

    /**
     * PHONE is the account loggedIn signs in with; DOCTOR is the id under which tests read that
     * doctor's record straight from the backend's state.
     */
    public static final String PHONE = "13800000001";
    public static final String DOCTOR = "100001";

    private PersonalTests() {
    }

    /**
     * Returns the backend so a test can inspect the server-side state after the UI has acted,
     * rather than trusting what the screen shows.
     */
    public static BackendServer loggedIn() throws Exception {
        BackendServer backend = TestBackend.get();
        TestBackend.login(RuntimeEnvironment.getApplication(), PHONE);
        return backend;
    }

    /** Starts the activity the app asked for last (from the app or from the given activity). */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // The activity's own record is checked first, then the application's, so a start made
        // through the application context is also found.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The null check comes first because getComponent would fail on a missing intent; the
        // message carries the intent actually found to help diagnose a wrong route.
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getName() + " to be started, got " + next);
        }
        // The captured intent is passed to buildActivity so its extras reach onCreate; setup
        // drives the activity through create, start and resume.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static View inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown, so a caller that clicks the result fails
        // with NullPointerException instead of an assertion.
        return dialog == null ? null : dialog.findViewById(id);
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Runs the main looper (replies are posted there) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds of wall-clock time. The condition is tested before the first
        // idle, so a condition that already holds returns at once. Each pass idles the main looper
        // and then sleeps 10 ms, giving the backend's threads time to post their replies.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
