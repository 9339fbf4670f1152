/*
 * Fetches a file for a URL into a "download" folder under the app's external cache. A string
 * starting with "http" is fetched over HTTP; any other string is copied as a local file path.
 * Callers use load or execute, which submit a DownloadTask to a single-thread executor and record
 * its Future in pendingTasks until the task's run ends. Listeners are kept per URL as weak
 * references. When a task finishes, it posts to a main-thread handler, which takes that URL's
 * listener list out and calls each listener still alive with the file or the exception.
 */
package com.talriro.wymtc.chat.fileloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.api.ApiUrl;
import com.talriro.wymtc.chat.manager.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@SuppressWarnings("unused")
public class FileLoaderManager {


    /**
     * Worker run on the manager's executor; subclasses can override onDownloaded to act on the
     * file on the worker thread before any listener hears about it.
     */
    public static class DownloadTask implements Runnable {
        private final FileLoaderManager manager;
        private final String url;
        /**
         * Set to true only while run is executing on the worker thread; it is volatile so other
         * threads read the current value.
         */
        private volatile boolean running = false;


        public DownloadTask(FileLoaderManager manager, String url) {
            this.manager = manager;
            this.url = url;
        }

        @Override
        public void run() {
            running = true;
            try {
                final File downloaded;
                if (isRemoteUrl(url)) {
                    // Any string not starting with "http", in any letter case, is read as a local
                    // file path and copied into the cache instead of fetched.
                    downloaded = copyFile(new File(url), manager.getFileName(url));

                } else {

                    downloaded = downloadFile(url, manager.getFileName(url));
                }

                // Runs on the worker thread; an exception thrown here is reported through
                // notifyError, the same as a failed fetch.
                onDownloaded(downloaded);

                // Listeners are called on the main looper, not on the executor thread.
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        manager.notifyLoaded(DownloadTask.this, downloaded);
                    }
                });

            } catch (final Exception e) {
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        manager.notifyError(DownloadTask.this, e);
                    }
                });
            }

            // 任务结束后移除
            manager.pendingTasks.remove(url);

            running = false;
        }

        /**
         * 下载文件成功后调用
         *
         * @param file 下载获取到的文件
         */
        public void onDownloaded(File file) {

        }

        public String getUrl() {
            return url;
        }

        private File downloadFile(String url, String fileName) throws IOException {

            // The cache name comes from getFileName, so the same URL always maps to the same file;
            // if that file already exists it is returned with no network request.
            File file = new File(manager.cacheDir, fileName);

            if (!file.exists()) {

                // 目标在下载时是一个临时文件，如果下载成功，再从临时文件重命名目标文件。

                File temp = new File(manager.cacheDir, fileName + ".tmp");

                // 如果文件夹不存在，创建

                temp.getParentFile().mkdirs();

                URL juri = new URL(ApiUrl.resolveUrl(url));
                HttpURLConnection urlConnection = (HttpURLConnection) juri.openConnection();
                // Connect and read each give up after 30 seconds with an IOException, which run
                // reports to listeners as an error.
                urlConnection.setConnectTimeout(30 * 1000);
                urlConnection.setReadTimeout(30 * 1000);
                urlConnection.setInstanceFollowRedirects(true);

                try {
                    InputStream is = urlConnection.getInputStream();
                    try {
                        OutputStream os = new FileOutputStream(temp);
                        try {
                            IoUtils.copyStream(is, os);
                        } finally {
                            os.close();
                        }
                    } finally {
                        is.close();
                    }
                } finally {
                    urlConnection.disconnect();
                }

                // The rename happens only after the copy finished, so the final name never holds a
                // partly written file; a failed transfer leaves only the .tmp file, which the next
                // attempt overwrites.
                temp.renameTo(file);

            }

            return file;

        }

        private File copyFile(File from, String fileName) throws IOException {

            File to = new File(manager.cacheDir, fileName);

            // As in downloadFile, an existing cached copy is reused and the source file is not
            // read again.
            if (!to.exists()) {

                // 目标在下载时是一个临时文件，如果下载成功，再从临时文件重命名目标文件。

                File temp = new File(manager.cacheDir, fileName + ".tmp");

                // 如果文件夹不存在，创建

                temp.getParentFile().mkdirs();

                InputStream is = new FileInputStream(from);
                OutputStream os = new FileOutputStream(temp);

                IoUtils.copyStream(is, os);

                os.close();
                is.close();

                temp.renameTo(to);

            }

            return to;

        }

        private boolean isRemoteUrl(String url) {
            return !url.toLowerCase().startsWith("http");
        }
    }


    /**
     * Callbacks arrive on the main thread, and each registration gets at most one of the two calls
     * per finished task.
     */
    public interface LoadListener {
        void onLoaded(DownloadTask task, File file);

        void onError(DownloadTask task, Exception e);
    }


    private final File cacheDir;
    private final Context context;

    /**
     * Futures of submitted tasks keyed by URL; each task removes its own entry when run ends, and
     * the synchronized wrapper covers puts from callers and removes from the worker thread.
     */
    private Map<String, Future<DownloadTask>> pendingTasks =
            Collections.synchronizedMap(new WeakHashMap<String, Future<DownloadTask>>());

    /**
     * Maps a URL to weak listener references and is touched only inside the synchronized
     * addListener and removeListeners; a listener with no other references can be collected and is
     * then skipped.
     */
    private Map<String, List<WeakReference<LoadListener>>> listeners = new HashMap<>();
    /**
     * There is one worker thread, so tasks run one at a time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private static FileLoaderManager sInstance = null;

    public FileLoaderManager(Context context) {
        this.context = context;
        // All cached and temporary files live in this "download" subfolder of the external cache
        // directory.
        cacheDir = new File(context.getExternalCacheDir(), "download");

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Lazily built singleton that holds the application context, so it does not keep the caller's
     * activity alive.
     */
    public static FileLoaderManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FileLoaderManager(context.getApplicationContext());
        }
        return sInstance;
    }


    /**
     * 下载资源，如果地址指向一个本地文件，将直接拷贝源文件
     * 该方法将会捕获并处理异常，如果捕获到异常，异常消息将发送给Listener
     *
     * @param url      地址
     * @param listener 监听器
     */
    public void load(String url, DownloadTask task, LoadListener listener) {

        // Results are delivered by a main-thread post that takes the URL's listener list at that
        // moment, so a listener added after that post has run is not called for this task.
        execute(url, task);
        addListener(url, listener);

    }

    /**
     * 下载资源，该方法不会处理处理任何异常
     *
     * @param url 地址
     */
    public void execute(String url, DownloadTask task) {

        if (task == null) {// 如果没有指定任务，使用默认任务类
            task = new DownloadTask(this, url);
        }

        // Returns at once; a failure inside the task goes to the URL's listeners, not to this
        // caller.
        Future future = executor.submit(task);
        pendingTasks.put(url, future);
    }

    /**
     * 获取资源在缓存目录中的文件地址
     */
    public File getFile(String url) {
        return new File(cacheDir, getFileName(url));
    }

    /**
     * 获取文件名
     */
    public String getFileName(String url) {
        // Example: a URL whose path ends in "/img/photo.jpg" gets the decimal hashCode of the
        // whole URL string plus ".jpg"; with no extension, the name is only the number.
        String fileName = String.valueOf(url.hashCode());

        String extension = getExtension(url);// 如果url指向一个加上扩展名
        if (extension != null) {
            fileName = String.format("%s.%s", fileName, extension);
        }

        return fileName;
    }

    private String getExtension(String url) {
        String extension = null;

        try {
            // The URL is resolved through ApiUrl.resolveUrl before parsing; a
            // MalformedURLException is logged and gives null, so the file name has no extension.
            URL juri = new URL(ApiUrl.resolveUrl(url));
            String path = juri.getPath();

            if (path != null) {
                // Example: path "/files/doc.pdf" gives "pdf"; "/files/doc." (dot last) and
                // "/files/doc" (no dot, index -1) give null, as does a dot at index 0.
                int start = path.lastIndexOf(".");
                if (start > 0 && start < path.length() - 1) {
                    start = start + 1;
                    extension = path.substring(start, path.length());
                }
            } else {
                extension = path;
            }
        } catch (MalformedURLException e) {
            LogUtils.recordError("FileLoaderManager", e.getMessage(), e);
        }

        return extension;
    }

    public synchronized void addListener(String url, LoadListener listener) {
        List<WeakReference<LoadListener>> listeners = this.listeners.get(url);

        if (listeners == null) {
            listeners = new ArrayList<>();
            this.listeners.put(url, listeners);
        }

        // Adding the same listener twice stores two references, so it is called twice.
        listeners.add(new WeakReference<>(listener));

    }

    public synchronized List<WeakReference<LoadListener>> removeListeners(String url) {
        // Taking the list out rather than reading it means each registration is notified at most
        // once; returns null when nothing was registered for the URL.
        return listeners.remove(url);
    }

    protected void notifyLoaded(DownloadTask task, File file) {

        List<WeakReference<LoadListener>> ls = removeListeners(task.getUrl());

        if (ls != null) {

            for (WeakReference<LoadListener> l : ls) {
                // A listener that has already been collected returns null here and is skipped
                // without notice.
                LoadListener listener = l.get();
                if (listener != null) {
                    listener.onLoaded(task, file);
                }
            }
        }
    }

    protected void notifyError(DownloadTask task, Exception e) {
        List<WeakReference<LoadListener>> ls = removeListeners(task.getUrl());

        if (ls != null) {

            for (WeakReference<LoadListener> l : ls) {
                LoadListener listener = l.get();
                if (listener != null) {
                    listener.onError(task, e);
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }


}
