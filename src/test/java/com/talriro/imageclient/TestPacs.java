/*
 * Holds the steps the viewer tests share. url lazily starts one PacsServer and builds service
 * addresses from its base URL. tapExam sets up H5Activity and calls its JavaScript bridge the way
 * the page's script would. start builds whatever activity the previous one launched. waitFor polls
 * a condition and idles the main looper between checks so posted UI work runs. The server lives in
 * a static field, so every later call reuses it.
 */
package com.talriro.imageclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.talriro.pacs.PacsServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** The PACS stand-in for the tests (one per sandbox) and the user's steps the tests share. */
final class TestPacs {

    private static PacsServer server;

    private TestPacs() {
    }

    /**
     * synchronized so two first callers cannot both start a server. Later calls only append the
     * name, e.g. base URL + "/getAppHistoryImage".
     */
    static synchronized String url(String service) throws Exception {
        if (server == null) {
            server = PacsServer.startDefault();
        }
        return server.getBaseUrl() + "/" + service;
    }

    /** The page's link for examId on the stand-in's servers, tapped (as index.html calls the bridge): the viewer it opens. */
    static ImageActivity tapExam(String examId) throws Exception {
        H5Activity page = Robolectric.buildActivity(H5Activity.class).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // The bridge is the object registered on the WebView under the name "demo", the same one
        // page script reaches.
        H5Activity.JsBridge bridge = (H5Activity.JsBridge) shadowOf(webView).getJavascriptInterface("demo");
        // The JSON carries the exam id in params, plus the two service URLs for file names and for
        // images.
        bridge.onClickJpg("{\"params\":\"##slash##examid:" + examId + "\",\"fileNameServer\":\"" + url("getRealTimeHistoryFile")
                + "\",\"imageServer\":\"" + url("getAppHistoryImage") + "\"}");
        return (ImageActivity) start(page);
    }

    /** The viewer of examId, once its first frame shows. */
    static ImageActivity openExam(String examId) throws Exception {
        ImageActivity viewer = tapExam(examId);
        TextView overlay = viewer.findViewById(R.id.tvInfo_rt);
        waitFor(() -> overlay.getText().length() > 0);
        return viewer;
    }

    /** The activity the given one started, created as the system would. */
    static Activity start(Activity from) {
        // Idling first runs whatever the click posted, so the start request is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when nothing was started, and the next line would then fail with a
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume with the intent, as a real
            // launch would.
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // Deadline of five seconds. The condition is checked before any idling, so one that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets other threads, such as network replies, progress between
                // looper idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
