/*
 * Checks the upgrade dialog that the workbench home shows after login, against the shared test
 * backend whose advertised version each test sets through UpgradeHandlers. The suggested case is
 * ignored for the day and must stay away on resume. The forced case downloads through
 * NewVersionDownloadService, which the test binds and runs by hand because Robolectric starts no
 * service itself, and then must offer to install. A separate case serves an APK with chunked
 * encoding from a local HttpServer. showing() picks the upgrade dialog out of all dialogs shown,
 * and downloadStarted() finds the download service's start intent.
 */
package com.talriro.wymtc.updateversion;

import static com.talriro.wymtc.consult.ConsultTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.talriro.backend.BackendServer;
import com.talriro.backend.UpgradeHandlers;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.base.R;
import com.talriro.wymtc.consult.ConsultTestSupport;
import com.talriro.wymtc.consult.workbench.WorkBenchHomeActivity;
import com.talriro.wymtc.data.model.UpgradeInfo;
import com.talriro.wymtc.ui.UpgradePrefs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.zenlelin.libplugin.verify.FileHasher;

import java.io.File;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Before
    public void nothingCheckedYet() {
        // the device's wall clock is today's date (the framework reads the host's clock)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Clears the stored ignore time, so a day ignored in one test does not hide the dialog in
        // the next.
        UpgradePrefs.getInstance(RuntimeEnvironment.getApplication()).getPreferences().edit().clear().commit();
    }

    @Test
    public void aSuggestedUpgradeCanBeIgnoredForTheDay() throws Exception {
        // With 2, 1 the backend's answer yields a dialog whose left button is visible; the forced
        // test's 2, 2 yields one where that button is gone.
        UpgradeHandlers.setVersion(backend.getState(), 2, 1);
        ConsultTestSupport.login(backend);
        ActivityController<WorkBenchHomeActivity> home = Robolectric.buildActivity(WorkBenchHomeActivity.class).setup();
        waitFor(() -> showing() != null);
        Dialog dialog = showing();
        Button ignore = dialog.findViewById(R.id.dialog_version_alert_button_left);
        assertEquals(View.VISIBLE, ignore.getVisibility());

        ignore.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(DateUtils.isToday(UpgradePrefs.getInstance(home.get()).getIgnoreTime()));

        // the check is not made again today: no upgrade dialog comes back
        home.pause().resume();
        // Gives a check started by the resume time to come back before the main looper runs, so a
        // late dialog would still be caught.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertSame(null, showing());
    }

    @Test
    public void aForcedUpgradeCannotBeDismissedAndItsDownloadIsVerified() throws Exception {
        UpgradeHandlers.setVersion(backend.getState(), 2, 2);
        ConsultTestSupport.login(backend);
        WorkBenchHomeActivity home = Robolectric.buildActivity(WorkBenchHomeActivity.class).setup().get();
        waitFor(() -> showing() != null);
        Dialog dialog = showing();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_version_alert_button_left).getVisibility());
        // A forced upgrade offers no left button and cannot be cancelled by back or an outside
        // tap.
        assertFalse(shadowOf(dialog).isCancelable());

        // the download service, as the system binds it
        Application app = RuntimeEnvironment.getApplication();
        NewVersionDownloadService service = Robolectric.buildService(NewVersionDownloadService.class).create().get();
        // Makes bindService for this component hand the presenter the real service's binder, so
        // its connection and callbacks work as they would on a device.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NewVersionDownloadService.class), service.onBind(null));

        dialog.findViewById(R.id.dialog_version_alert_button_right).performClick();
        waitFor(() -> downloadStarted(app) != null);
        Intent download = downloadStarted(app);
        // Robolectric only records the start, so the intent is run here on the test thread; the
        // checks below read the file as soon as this returns.
        service.onHandleIntent(download);

        // Fetches the same upgrade info again to learn the SHA-1 the backend advertises for the
        // file.
        UpgradeInfo info = new CheckUpdateRequest().execute();
        File apk = new File(UpgradeInfo.SAVE_DIR, UpgradeInfo.SAVE_NAME);
        assertTrue(FileHasher.verifySha1(apk.getAbsolutePath(), info.messageDigest));
        // the finished download restarts the presenter: it checks the SHA-1 and offers to install
        waitFor(() -> showing() != null && showing() != dialog);
        assertEquals(home.getString(R.string.gh_cm_version_alert_install),
                ((Button) showing().findViewById(R.id.dialog_version_alert_button_right)).getText().toString());
        assertNotSame(dialog, showing());
    }

    @Test
    public void aDownloadServedWithoutContentLengthCompletes() throws Exception {
        // the APK served chunked: no Content-Length header in the answer
        byte[] content = new byte[25000];
        new java.util.Random(7).nextBytes(content);
        // Port 0 lets the system pick a free port, which the download link reads back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/chunked.apk", exchange -> {
            // In the JDK's HttpServer, a response length of 0 sends the body chunked, so the
            // client gets no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        try {
            NewVersionDownloadService service = Robolectric.buildService(NewVersionDownloadService.class).create().get();
            // Starts at MIN_VALUE so that a callback that never fires fails the equality check
            // below.
            final int[] result = {Integer.MIN_VALUE};
            IDownloadService.Stub.asInterface(service.onBind(null)).registerCallback(new IDownloadCallback.Stub() {
                @Override
                public void onProgress(int type, long count, long total) {
                }

                @Override
                public void onResult(int code, String output) {
                    result[0] = code;
                }
            });
            File dir = RuntimeEnvironment.getApplication().getCacheDir();
            service.onHandleIntent(new Intent()
                    .putExtra(NewVersionDownloadService.DOWNLOAD_LINK,
                            "http://127.0.0.1:" + server.getAddress().getPort() + "/chunked.apk")
                    .putExtra(NewVersionDownloadService.SAVE_DIR, dir.getAbsolutePath())
                    .putExtra(NewVersionDownloadService.SAVE_FILE_NAME, "chunked.apk")
                    .putExtra(NewVersionDownloadService.SHOW_PROGRESS, false));

            // The callback must have fired during onHandleIntent, since nothing waits for it.
            assertEquals(NewVersionDownloadService.RESULT_SUCCESS, result[0]);
            // The saved file must hash to the same SHA-1 as the bytes served, so a short or padded
            // write fails.
            assertTrue(FileHasher.verifySha1(new File(dir, "chunked.apk").getAbsolutePath(), UpgradeHandlers.sha1(content)));
        } finally {
            // Runs even when an assertion failed, freeing the port at once.
            server.stop(0);
        }
    }

    /** The download service's start among the services started so far, or null. */
    private static Intent downloadStarted(Application app) {
        // Returns the first matching start among all those recorded, without consuming the queue
        // as getNextStartedService would.
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (NewVersionDownloadService.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The upgrade dialog shown last, while it is showing (loading dialogs come and go besides). */
    private static Dialog showing() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks newest first, so after the download the install dialog is found rather than an
        // older one. Closed dialogs are skipped, and the right-button check leaves out loading
        // dialogs.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.dialog_version_alert_button_right) != null) {
                return d;
            }
        }
        return null;
    }
}
