/*
 * Writes a bitmap to a PNG file named by a timestamp on a pool thread, then reports back on the
 * main thread. The file path is fixed at construction and compress runs in doInBackground.
 * onPostExecute then calls the listener's onError if an IOException was caught, the optional
 * callback plus onResult on success, or onResult alone on failure. Nothing is reported once the
 * activity is finishing.
 */
package com.talriro.wymtc.personal.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap as a PNG in dir (for sharing it by path), off the main thread; the listener is
 * told on the main thread.
 */
public class ShareImageTask extends AsyncTask<Void, Void, Boolean> {

    private final Activity activity;
    private final Bitmap bitmap;
    private final File outFile;
    private final Listener listener;
    private ShareImageCallback callback;
    private Exception error;

    public ShareImageTask(Activity activity, Bitmap bitmap, String dir, Listener listener) {
        this.activity = activity;
        this.bitmap = bitmap;
        // Named by the construction time in milliseconds, so two tasks made in the same
        // millisecond with the same dir share one file.
        this.outFile = new File(dir, "qrcode_" + System.currentTimeMillis() + ".png");
        this.listener = listener;
    }

    public void setCallback(ShareImageCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        // Runs on the shared thread pool instead of the default serial executor, so the task
        // doesn't wait behind other AsyncTasks.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // A null bitmap, as captureView returns for a view without size, gives onResult(false)
        // without touching the disk.
        if (bitmap == null) {
            return false;
        }
        outFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            error = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (activity.isFinishing()) {
            return;
        }
        // error is written on the background thread and read here; AsyncTask orders doInBackground
        // before onPostExecute, so the value is settled.
        if (error != null) {
            listener.onError(error, outFile.getPath());
            return;
        }
        // When ok is false (compress failed or no bitmap), the callback is skipped, but onResult
        // is still called with the path of the file that wasn't written.
        if (ok && callback != null) {
            callback.onSaved(outFile.getPath());
        }
        listener.onResult(ok, outFile.getPath());
    }

    public interface Listener {
        void onResult(Boolean ok, String outFile);

        void onError(Exception e, String outFile);
    }
}
