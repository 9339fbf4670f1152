/*
 * Robolectric check that ExceptionLogger, with debug off, stores an error logged from a worker
 * thread and uploads it to the test backend. The message carries nanoTime so it is unique. The
 * test polls the backend's received errors for up to 15 seconds, running main-looper work between
 * polls. The After method sets debug back to true even when the test fails.
 */
package com.talriro.devkit.visitlog;

import com.google.gson.JsonElement;
import com.talriro.backend.BackendServer;
import com.talriro.backend.ModulelogHandlers;
import com.talriro.devkit.DevKitConfig;
import com.talriro.wymtc.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** An error logged from any thread (release build) is saved to the log table and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionLoggerTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void debugBuild() {
        DevKitConfig.debug = true;
    }

    @Test
    public void errorLoggedOnWorkerThreadIsSavedAndUploaded() throws Exception {
        // False selects the release-build path, in which errors are saved and uploaded.
        DevKitConfig.debug = false;
        final String message = "status bar failed " + System.nanoTime();
        Thread worker = new Thread(() -> ExceptionLogger.log(message));
        worker.start();
        // join makes sure the log call has returned before polling; the upload itself can still be
        // in progress.
        worker.join();

        long end = System.currentTimeMillis() + 15000;
        while (!uploaded(message)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Lets work posted to the main looper run, since Robolectric doesn't run it by itself
            // here.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static boolean uploaded(String message) {
        // Finds the error by errorDesc, then also requires that errorDetail equals the message; if
        // the detail differs it is false at once, with no further search.
        for (JsonElement error : ModulelogHandlers.received(backend.getState(), "errors")) {
            if (message.equals(error.getAsJsonObject().get("errorDesc").getAsString())) {
                return error.getAsJsonObject().get("errorDetail").getAsString().equals(message);
            }
        }
        return false;
    }
}
