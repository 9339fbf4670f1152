/*
 * Logging front end. While isDebug is true, each d/i/w/e call builds one message, prints it to
 * Logcat and posts the same text to a background "Video_LOG" HandlerThread. That thread hands the
 * text to LogToFileUtils for the daily file, so file I/O runs off the caller's thread in posting
 * order. When isDebug is false, nothing is logged anywhere.
 */
package com.talriro.video.base.tool;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class VideoLog {


    // LOG的TAG
    public static final String LOG_TAG = "videoDebugInfo";
    private static final String LOG_FORMAT = "%1$s\n%2$s";

    private static final int MSG_WHAT = 0;

    private static final String KEY_PRIORITY = "priority";
    private static final String KEY_TAG = "tag";
    private static final String KEY_LOG = "log";

    /**
     * Created on first use by createHandler and reused afterwards; its thread keeps running for
     * later posts.
     */
    private static Handler sFileHandler;
    public static boolean isDebug = true;

    public static void d(String tag, Object... objects) {
        log(Log.DEBUG, null, tag, objects);
    }

    public static void i(String tag, Object... objects) {
        log(Log.INFO, null, tag, objects);
    }

    public static void w(String tag, Object... objects) {
        log(Log.WARN, null, tag, objects);
    }

    public static void e(Throwable t) {
        // Passes no tag and an empty varargs array, so the tag is null and the message comes from
        // the Throwable alone.
        log(Log.ERROR, t, null);
    }

    public static void e(String tag, Object... objects) {
        log(Log.ERROR, null, tag, objects);
    }

    public static void e(Throwable t, String tag, Object... objects) {
        log(Log.ERROR, t, tag, objects);
    }


    private static void log(int priority, Throwable t, String tag, Object... objects) {
        if (isDebug) {
            String msg = "";
            if (t == null) {
                // Objects are joined with no separator by string concatenation, so ("a", 1) gives
                // "a1" and a null element appears as "null". With a Throwable, the objects are
                // ignored.
                if (objects != null && objects.length > 0) {
                    for (Object object : objects) {
                        msg += object;
                    }
                }
            } else {
                // Produces the throwable's message, a newline, then its full stack trace.
                msg = String.format(LOG_FORMAT, t.getMessage(), Log.getStackTraceString(t));
            }
            Log.println(priority, tag, msg);
            print2File(priority, tag, msg);
        }
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    private static void print2File(final int priority, final String tag, final String log) {
        // Checked without a lock here and again inside the synchronized createHandler, so
        // concurrent first calls start only one thread.
        if (sFileHandler == null) {
            createHandler();
        }
        if (sFileHandler != null) {
            sFileHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogToFileUtils.getInstance().print2File(priority, tag, log);
                }
            });
        }
    }

    private static synchronized void createHandler() {
        if (sFileHandler != null) {
            return;
        }
        HandlerThread handlerThread = new HandlerThread("Video_LOG");
        handlerThread.start();
        sFileHandler = new Handler(handlerThread.getLooper());
    }

}
