/*
 * Helpers the patient tests share: login() signs PHONE in through TestBackend, waitFor() polls the
 * main looper under a ten-second deadline, texts() collects what a view tree shows, and started()
 * finds the next activity asked for. Tests call login() before opening any screen that needs a
 * session.
 */
package com.talriro.wymtc.patient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriro.wymtc.TestBackend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Login and small screen helpers for the patient tests.
 */
public final class PatientTestSupport {

    public static final String PHONE = "13800000001";

    /**
     * No instances; only static helpers.
     */
    private PatientTestSupport() {
    }

    /** Logs the test doctor in through the backend stand-in. */
    public static void login() throws Exception {
        TestBackend.login(RuntimeEnvironment.getApplication(), PHONE);
    }

    /** Runs the main looper (replies are posted there) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline; the sleep between idles lets replies from other threads arrive.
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

    /** The visible texts under a view, in screen order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when this view or any ancestor is not visible or not attached, so a
        // hidden subtree is skipped whole.
        if (!v.isShown()) {
            return;
        }
        // Empty texts are left out; the order is depth-first, parent before children, children in
        // child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The activity the app asked to start from this one, or null. */
    public static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Starts made through the application context are recorded on the application, so it is
        // asked when the activity has none. Each call removes the intent it returns, so a second
        // call yields the next start or null.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
