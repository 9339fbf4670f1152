/*
 * Robolectric tests of the log collector against the shared test backend. An error recorded
 * through LogUtils must reach the backend's "errors" list and then disappear from the local
 * greenDAO table. The second test removes the first of the backend's configured upload channels,
 * so the upload lands in "rejected". The row must then stay behind with uploadState 0, and once
 * the channel is restored it is sent again and deleted.
 */
package com.talriro.liblogcollector;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talriro.backend.BackendServer;
import com.talriro.backend.ModulelogHandlers;
import com.talriro.devkit.util.LogUtils;
import com.talriro.liblogcollector.greendao.LogInfoEntity;
import com.talriro.liblogcollector.greendao.LogInfoEntityDao;
import com.talriro.wymtc.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Errors recorded by the app go to the log table and are uploaded by the server-configured strategy. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void recordedErrorIsUploadedThenDeleted() {
        // nanoTime makes the message unique, so rows and uploads left by other tests in the same
        // backend and database never match.
        String message = "boom-" + System.nanoTime();
        LogUtils.recordError("LogUploadTest", "upload", new IllegalStateException(message));

        waitFor(() -> uploaded("LogUploadTest: " + message) && rows("LogUploadTest: " + message).isEmpty());
    }

    @Test
    public void rejectedUploadIsRolledBackAndSentAgain() {
        JsonArray channels = ModulelogHandlers.modulelog(backend.getState()).getAsJsonArray("channels");
        // The removed channel is added back in finally so a timeout does not leave later waits
        // without it; add appends it at the end, not at index 0.
        JsonElement accepted = channels.remove(0);
        String message = "refused-" + System.nanoTime();
        String desc = "LogUploadTest: " + message;
        try {
            LogUtils.recordError("LogUploadTest", "upload", new IllegalStateException(message));
            waitFor(() -> ModulelogHandlers.received(backend.getState(), "rejected").toString().contains(desc));
            // A single row with uploadState 0 means the rejected upload put the row back as not
            // uploaded rather than deleting it.
            waitFor(() -> rows(desc).size() == 1 && rows(desc).get(0).getUploadState() == 0);
        } finally {
            channels.add(accepted);
        }
        waitFor(() -> uploaded(desc) && rows(desc).isEmpty());
    }

    private static boolean uploaded(String desc) {
        for (JsonElement error : ModulelogHandlers.received(backend.getState(), "errors")) {
            if (error.getAsJsonObject().get("errorDesc").getAsString().equals(desc)) {
                // A matching entry must also carry the expected channel, so a match on the wrong
                // channel fails the test instead of returning false.
                assertEquals("talriro", error.getAsJsonObject().get("channel").getAsString());
                return true;
            }
        }
        return false;
    }

    private static List<LogInfoEntity> rows(String desc) {
        return ReportGreenDaoUtils.getGreenDaoUtils().getLogInfoEntityDao().queryBuilder()
                .where(LogInfoEntityDao.Properties.Desc.eq(desc)).list();
    }

    /** Runs the main looper (replies are posted there) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // A 15-second deadline with 20 ms pauses; a condition that already holds returns without
        // pumping the looper.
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
