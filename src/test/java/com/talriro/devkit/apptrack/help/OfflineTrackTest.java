/*
 * Robolectric end-to-end check of offline click tracking. The tracking endpoint is pointed at a
 * local port where nothing listens, so trackClick fails to send and the click is stored in the
 * track database. Restarting UpLoadTrackService and running the queued intents resends the stored
 * click to the test backend. The test requires that the backend received it, flagged off_line,
 * with client android, and that the store is empty again. The endpoint is a shared static, so it
 * is always restored in a finally block.
 */
package com.talriro.devkit.apptrack.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talriro.backend.BackendServer;
import com.talriro.backend.ModulelogHandlers;
import com.talriro.devkit.apptrack.AppTrackManager;
import com.talriro.devkit.apptrack.storage.DatabaseManager;
import com.talriro.devkit.apptrack.storage.TrackContract;
import com.talriro.devkit.apptrack.storage.TrackRecord;
import com.talriro.wymtc.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** A click tracked while the tracking endpoint is down is stored, then resent by UpLoadTrackService. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTrackTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void clickTrackedOfflineIsStoredAndResent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        runStartedServices(app);     // the start's UpLoadTrackService opens the track store
        // Saved so the finally block can restore it for other tests that use the real backend.
        String endpoint = AppTrackManager.trackEndpoint;
        // nanoTime makes the event name unique, so records or uploads from other tests can't match
        // it.
        String event = "offline_click_" + System.nanoTime();
        // Binding port 0 picks a free port and try-with-resources closes it again, so a connection
        // to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppTrackManager.trackEndpoint = "http://127.0.0.1:" + closed.getLocalPort() + "/blank.gif";
        }
        try {
            AppTrackManager.trackClick(app, event);
            // Waits until the stored record's detail URL contains the event, which shows the
            // failed send was kept.
            waitFor(() -> stored() != null && stored().detailUrl.contains(event));
        } finally {
            AppTrackManager.trackEndpoint = endpoint;
        }

        UpLoadTrackService.start(app);   // the next start
        runStartedServices(app);
        // Both conditions are needed: the backend got the click, and the store has been emptied
        // after the resend.
        waitFor(() -> received(event) != null && stored() == null);
        JsonObject track = received(event);
        assertEquals(true, track.get("off_line").getAsBoolean());
        assertEquals("android", track.get("client").getAsString());
    }

    private static TrackRecord stored() {
        // The first stored record, or null when the store is empty.
        return DatabaseManager.getDao(TrackContract.TrackDao.class).queryFirst();
    }

    private static JsonObject received(String event) {
        // Scans every track the backend has received and returns the one with this click_event, or
        // null.
        for (JsonElement track : ModulelogHandlers.received(backend.getState(), "tracks")) {
            if (event.equals(track.getAsJsonObject().get("click_event").getAsString())) {
                return track.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the device does with the services the app started: runs each intent. */
    private static void runStartedServices(Application app) {
        Intent intent;
        // Drains all services started so far; only UpLoadTrackService intents are run, any others
        // are dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (UpLoadTrackService.class.getName().equals(intent.getComponent().getClassName())) {
                // onHandleIntent is called directly on the test thread, so the service's work is
                // done before the loop continues.
                Robolectric.buildIntentService(UpLoadTrackService.class, intent).create().get().onHandleIntent(intent);
            }
        }
    }

    /**
     * Polls the condition for at most 15 seconds. Each round runs pending main-looper work and
     * then sleeps 20 ms so background threads can move on.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
