/*
 * Downloads an audio file through the shared FileLoaderManager, measures its length and writes it
 * into a time TextView. load builds a TextLoadTask that holds weak references to the views and the
 * caller's listener. The manager runs the task, onDownloaded stores the duration from
 * AudioRecordPlayer, and downloadCallback then notifies the listener and updates the views. The
 * views are updated only while the text view's tag still equals the task URL, so a row recycled
 * for another clip is left alone.
 */
package com.talriro.wymtc.chat.view.formatter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.manager.AudioRecordPlayer;
import com.talriro.wymtc.chat.fileloader.FileLoaderManager;

import java.io.File;
import java.lang.ref.WeakReference;

public class FileLoader  {
    private final FileLoaderManager fileCache;

    private final FileLoaderManager.LoadListener downloadCallback = new FileLoaderManager.LoadListener() {
        @Override
        public void onLoaded(FileLoaderManager.DownloadTask task, File file) {
            // The casts hold because load only submits TextLoadTask instances with this callback.
            TextView target = ((TextLoadTask)task).getTextView();
            ImageView imageIcon = ((TextLoadTask)task).getImageView();
            // This is the duration set by onDownloaded, or 0 if it was never set.
            int audioTime = ((TextLoadTask)task).getProgress();
            ProgressListener listener = ((TextLoadTask)task).taskListener;
            // The listener hears every result, even when the text view has been reused or
            // collected.
            if (listener!=null){
                listener.onProgress(audioTime);
            }

            // TextLoadTask sets the tag to the URL, and a later bind or load for another URL
            // changes it, so a stale result does not overwrite the newer text.
            if (target != null && task.getUrl().equals(target.getTag())) {
                target.setText(String.format("%d", audioTime));
                if (imageIcon!=null) {
                    imageIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onError(FileLoaderManager.DownloadTask task, Exception e) {
            TextView target = ((TextLoadTask)task).getTextView();
            ImageView imageIcon = ((TextLoadTask)task).getImageView();
            ProgressListener listener = ((TextLoadTask)task).taskListener;
            if (listener!=null){
                listener.onFailed();
            }

            if (target != null && task.getUrl().equals(target.getTag())) {
                // On failure the view shows the load-failed string and the unit icon is hidden.
                target.setText(getContext().getResources().getString(R.string.consult_auto_file_load_failed));
                if (imageIcon!=null) {
                    imageIcon.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Holds the listener from the latest load call; each task keeps its own listener and reports
     * its results only to that one.
     */
    private ProgressListener listener;

    public FileLoader(Context context) {
        this.fileCache = FileLoaderManager.getInstance(context);
    }

    public Context getContext() {
        return fileCache.getContext();
    }

    public File getFile(String url) {
        return fileCache.getFile(url);
    }

    public void load(TextView target, ImageView imageIcon, String url, final ProgressListener listener) {
        this.listener = listener;
        final TextLoadTask task = new TextLoadTask(fileCache, url, target, imageIcon);
        task.taskListener = listener;
        fileCache.load(url, task, downloadCallback);
    }

    private class TextLoadTask extends FileLoaderManager.DownloadTask {

        /**
         * Weak references let the views be collected while a download is pending; the getters then
         * return null and the callback skips those views.
         */
        private final WeakReference<TextView> textRef;
        private final WeakReference<ImageView> imageRef;
        /**
         * Marked volatile because the duration written in onDownloaded is read later from the load
         * callback, which may run on another thread.
         */
        private volatile int progress=0;
        private volatile ProgressListener taskListener;

        public TextLoadTask(FileLoaderManager fileCache, String url, TextView target, ImageView imageIcon ) {
            super(fileCache, url);
            textRef = new WeakReference<TextView>(target);
            imageRef = new WeakReference<ImageView>(imageIcon);
            target.setTag(url);
        }

        public int getProgress() {
            return progress;
        }

        public TextView getTextView() {
            return textRef.get();
        }

        public ImageView getImageView() {
            return imageRef.get();
        }

        @Override
        public void onDownloaded(File file) {
            progress = AudioRecordPlayer.getInstance(getContext()).getAudioDuration(file.getAbsolutePath());
        }
    }

    public interface ProgressListener {
        void onProgress(int duration);
        void onFailed();
    }
}
