/*
 * Holds process-wide settings as static fields that the downloader, stamp checks and verifiers
 * read directly, so values such as application must be assigned before those classes run. The
 * patch directory and patch file path are fixed once, when the class is initialized.
 */
package org.zenlelin.libplugin.settings;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;

import org.zenlelin.libplugin.loader.PluginClassLoader;

public class PluginConfig {

    public static Resources  resources;
    public static PluginClassLoader romType;
    public static Application application;
    public static boolean  patched = false;
    public static int      sdkVersion = Build.VERSION.SDK_INT;
    public static String   channel = "";
    public static String   buildId = "";
    public static String   packageName = "";
    public static boolean  debugEnabled = true;
    public static int      pluginVersion = -1;
    /**
     * Asset names of the certificates that downloadHttps trusts; these must be set before an HTTPS
     * download, because the trust-store loop iterates over them.
     */
    public static String[] trustCertPaths = null;
    public static String   pluginFolderName = "unknown";
    /**
     * Built during class initialization from the value pluginFolderName has at that moment, so
     * assigning pluginFolderName later never changes this path or patchFilePath.
     */
    public static final String pluginDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/" + pluginFolderName + "/";//目录
    public static final String patchFilePath = pluginDir + "patch.zip";//文件

    /** 安卓默认是android手机 */
    public static final RomType defaultRomType = RomType.ANDROID;
    public static final VmType defaultVmType = VmType.DALVIK;
}
