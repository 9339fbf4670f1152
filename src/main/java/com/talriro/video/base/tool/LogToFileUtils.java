/*
 * Appends log lines to one text file per day under a "wyvideo" folder on external storage. The
 * file is named after the last segment of the package name plus the month-day, for example
 * "video_03-14.txt". It is a singleton: init must be given a Context first, or print2File logs an
 * error and drops the line. A newly created file first gets a header with device and app version
 * details. Each write goes to a single-thread executor, and the caller waits for it to finish.
 */
package com.talriro.video.base.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LogToFileUtils {

    private static final String TAG = "LogToFileUtils";
    private static final Format FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ");
    /**
     * Indexed by priority - 2, matching android.util.Log's VERBOSE (2) through ASSERT (7); for
     * example Log.WARN (5) gives index 3, 'W'. A priority outside 2..7 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final char[] LEVEL_CHARS = {'V', 'D', 'I', 'W', 'E', 'A'};
    private static final String FILE_SEP = System.getProperty("file.separator");
    private static final String LINE_SEP = System.getProperty("line.separator");
    /**
     * Created lazily on the first input2File call and reused for every later write.
     */
    private ExecutorService sExecutor;
    private Context mContext;

    public static LogToFileUtils getInstance() {
        return WYAVChatHolder.instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    void print2File(int priority, String tag, String msg) {
        if (mContext == null) {
            Log.e(TAG, "context is null , print2File failed!");
            return;
        }
        Date now = new Date(System.currentTimeMillis());
        String date = FORMAT.format(now);
        // The format yields, for example, "03-14 10:05:07.123 ", so day is "03-14" and time is
        // "10:05:07.123 ". The time keeps its trailing space before the level character.
        String day = date.substring(0, 5);
        String time = date.substring(6);
        String fullPath = Environment.getExternalStorageDirectory().getPath() + FILE_SEP
                + "wyvideo" + FILE_SEP
                + spiltPackageName()+ "_" + day + ".txt";
        // If the path exists as a directory or cannot be created, the line is dropped after an
        // error is logged.
        if (!createOrExistsFile(fullPath)) {
            Log.e(TAG, "create " + fullPath + " failed!");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(time)
                .append(LEVEL_CHARS[priority - 2]).append("/").append(tag)
                .append(msg)
                .append(LINE_SEP);

        input2File(sb.toString(), fullPath);
    }

    private boolean createOrExistsFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // An existing path counts only if it is a regular file, so a directory with that name
            // makes every write fail for that day.
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            boolean isCreate = file.createNewFile();
            // Only a freshly created file gets the header. Both the header and the first line are
            // written and awaited in turn, so the header comes first.
            if (isCreate) {
                printDeviceInfo(filePath);
            }
            return isCreate;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean createOrExistsDir(File file) {
        // A null parent fails; mkdirs also creates any missing ancestor folders.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 打印日志头部
     *
     * @param filePath 文件路径
     */
    private void printDeviceInfo(String filePath) {
        String versionName = "";
        // If the package lookup throws, the header shows an empty version name and code 0.
        int versionCode = 0;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            if (pi != null) {
                versionName = pi.versionName;
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Takes the "MM-dd" from the file name by skipping the trailing ".txt". For
        // ".../video_03-14.txt" the range length-9 to length-4 gives "03-14".
        String time = filePath.substring(filePath.length() - 9, filePath.length() - 4);
        StringBuilder sb = new StringBuilder();
        sb.append("************* Log Head ****************").append("\n")
                .append("Date of Log        : ").append(time).append("\n")
                .append("Device Manufacturer: ").append(Build.MANUFACTURER).append("\n")//设备厂商
                .append("Device Model       : ").append(Build.MODEL).append("\n")//设备型号
                .append("Android Version    : ").append(Build.VERSION.RELEASE).append("\n")//系统版本
                .append("Android SDK        : ").append(Build.VERSION.SDK_INT).append("\n")
                .append("App VersionName    : ").append(versionName).append("\n")
                .append("App VersionCode    : ").append(versionCode).append("\n")
                .append("************* Log Head ****************").append("\n\n");
        input2File(sb.toString(), filePath);
    }


    private void input2File(final String input, final String filePath) {
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
        // The writer opens the file in append mode and is closed in finally, even when write
        // throws. The single thread runs tasks one at a time, in submission order.
        Future<Boolean> submit = sExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BufferedWriter bw = null;
                try {
                    bw = new BufferedWriter(new FileWriter(filePath, true));
                    bw.write(input);
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        try {
            // get() blocks until the write ends. A true result returns quietly; false,
            // interruption or an exception from the task all reach the error log below.
            if (submit.get()) return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "log to " + filePath + " failed!");

    }

    private String getDefaultDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                mContext.getExternalCacheDir() != null) {
            // Uses the external cache "log" folder when storage is mounted and that directory
            // exists, otherwise the internal cache one. The returned path ends with a separator.
            return mContext.getExternalCacheDir() + FILE_SEP + "log" + FILE_SEP;
        } else {
            return mContext.getCacheDir() + FILE_SEP + "log" + FILE_SEP;
        }
    }

    private String spiltPackageName() {
        String name = mContext.getPackageName();
        if (name != null) {
            // Keeps the text after the last dot, so "com.talriro.video" becomes "video". A name
            // without a dot is returned whole, since lastIndexOf gives -1.
            return name.substring(name.lastIndexOf(".") + 1);
        }
        return "";
    }

    /**
     * Holder idiom: the JVM creates the instance once, thread-safely, when getInstance first loads
     * this class.
     */
    private static class WYAVChatHolder {
        private static LogToFileUtils instance = new LogToFileUtils();
    }

}
