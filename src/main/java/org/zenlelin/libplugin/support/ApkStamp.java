/*
 * Tells whether the installed APK has changed by comparing its file's last-modified time with one
 * kept in the private preferences file "hotPlugin.apk". saveApkStamp stores the current time and
 * isApkUnchanged compares against it, so a save must have happened earlier for the check to ever
 * return true.
 */
package org.zenlelin.libplugin.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

import org.zenlelin.libplugin.settings.PluginConfig;

/**
 * 记录当前应用安装包（APK）的修改时间
 */
public class ApkStamp {

    /** 检测安装包的修改时间和记录的是否一样
     * @param context context
     * @return 是否一样的flag
     */
    public static boolean isApkUnchanged(Context context) {
        boolean isUnchanged = false;
        String apkPath = context.getApplicationInfo().sourceDir;
        File apkFile = new File(apkPath);
        long timeStampNow = apkFile.lastModified();//安装包的修改时间
        // -1 is the default when no stamp has been saved yet.
        long timeStampSaved = getApkPrefs(context).getLong("timeStamp", -1);//安装包的原始修改时间
        if (PluginConfig.debugEnabled)
        Log.e("hotPlugin", "APK time stamp->saved:" + timeStampSaved + "<->now:" + timeStampNow);

        // Only an exact match yields true. A missing saved stamp, an APK whose lastModified is 0
        // (File reports 0 when the file is missing or unreadable), or a different time, such as
        // after an app update, all give false.
        if (timeStampSaved == -1) {
            // 没有找到包的原始修改时间
            if (PluginConfig.debugEnabled)
            Log.e("hotPlugin", "not found saved apk time stamp!!!" + "" +
                    "if you had installed one plugin,check it!!");
        } else if (timeStampNow == 0) {
            // 没有找到安装包
            if (PluginConfig.debugEnabled)
            Log.e("hotPlugin", "error!!not found source apk from " + apkPath + "!!!");
        } else if (timeStampNow == timeStampSaved) {
            // 修改日期相同，表示没有修改
            isUnchanged = true;
        }

        return isUnchanged;
    }

    /** 保存安装包的修改时间
     * @param context context
     */
    public static void saveApkStamp(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        File apkFile = new File(apkPath);
        long timeStampNow = apkFile.lastModified();//安装包的修改时间
        SharedPreferences prefs = getApkPrefs(context);//SharePerfrence
        // A zero time is never stored, so whatever stamp was saved earlier stays in place.
        if (timeStampNow == 0) {
            Log.e("hotPlugin", "error!!not found source apk from " + apkPath + "!!!");
        } else { //保存安装包的原始修改时间
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("timeStamp", timeStampNow);
            // apply writes to disk asynchronously, but reads later in this process already see the
            // new value.
            editor.apply();
        }
    }

    /** 获取SharePerfence
     * @param context context
     * @return SharePerfence
     */
    private static SharedPreferences getApkPrefs(Context context) {
        return context.getSharedPreferences("hotPlugin.apk", Context.MODE_PRIVATE);
    }
}
