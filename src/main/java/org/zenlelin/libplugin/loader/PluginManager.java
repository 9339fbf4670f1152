/*
 * Keeps track of which hot patch version is in place and replaces it with a downloaded one. init
 * runs at app start. It fills PluginConfig and keeps pluginVersion at -1 unless the stored meta
 * version passes PatchVerifier for the patch file at patchFilePath. If the installed APK has
 * changed, it first deletes the whole patch folder and records the new APK stamp. downloadPatch
 * runs on its own thread. It moves the current patch aside and fetches into the same path. It then
 * either keeps the verified download, writing meta, stamp and version in that order, or deletes it
 * and restores the old file.
 */
package org.zenlelin.libplugin.loader;

import android.app.Application;
import android.util.Log;

import org.zenlelin.libplugin.model.Plugin;
import org.zenlelin.libplugin.settings.PluginConfig;
import org.zenlelin.libplugin.support.ApkStamp;
import org.zenlelin.libplugin.support.Downloader;
import org.zenlelin.libplugin.support.FileUtils2;
import org.zenlelin.libplugin.verify.FileHasher;
import org.zenlelin.libplugin.verify.PatchVerifier;

import java.io.File;

/**
 * The hot patch: which version is in place, and fetching a newer one. A patch counts only while
 * the APK it was fetched for is installed and the file is as it was saved (time, zip CRC,
 * version); a download counts only when its SHA-1 is the one the server gave.
 */
public class PluginManager {

    private static final String TAG = "hotPlugin";

    /** Fills PluginConfig at app start and takes over the version of a patch still valid. */
    public static void init(Application application) {
        PluginConfig.application = application;
        PluginConfig.resources = application.getResources();
        PluginConfig.packageName = application.getPackageName();
        // Reset first, so every early return and every caught failure below leaves "no patch".
        PluginConfig.pluginVersion = -1;
        if (!ApkStamp.isApkUnchanged(application)) {
            // another APK than the one the patch was made for: the patch is dropped
            FileUtils2.deleteRecursively(new File(PluginConfig.pluginDir));
            // The new APK's stamp is saved, so on the next start the check passes and a patch
            // fetched from then on can be used.
            ApkStamp.saveApkStamp(application);
            return;
        }
        try {
            // A missing meta file or text that isn't a number throws, and the catch below leaves
            // the version at -1.
            int version = Integer.parseInt(FileUtils2.readMeta(new File(PluginConfig.pluginDir, "meta")));
            // The version counts only if the patch file still matches the stamp saved for it;
            // otherwise it stays -1 and the file is kept.
            if (PatchVerifier.isPatchUpToDate(new Plugin(PluginConfig.patchFilePath, version))) {
                PluginConfig.pluginVersion = version;
            }
        } catch (Exception e) {
            Log.d(TAG, "no patch in place: " + e.getMessage());
        }
    }

    /** The version of the patch in place, -1 when there is none. */
    public static int getVersion() {
        return PluginConfig.pluginVersion;
    }

    /**
     * Fetches a patch in the background and keeps it when its SHA-1 matches; otherwise the download
     * is deleted and the patch in place is put back.
     */
    public static void downloadPatch(final String url, final int version, final String sha1) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File patch = new File(PluginConfig.patchFilePath);
                // The current patch is moved here so the download can use patchFilePath, which is
                // where the SHA-1 check reads the fetched file.
                File kept = new File(PluginConfig.patchFilePath + ".old");
                // Deleted first so the rename below isn't blocked by a leftover from an earlier
                // run.
                kept.delete();
                // renameTo returns false when there is no patch to move; then there is nothing to
                // restore on failure.
                boolean hadPatch = patch.renameTo(kept);
                // Only a URL starting with lowercase "https:" uses downloadHttps; every other URL
                // goes to downloadHttp.
                boolean fetched = url.startsWith("https:") ? Downloader.downloadHttps(url) : Downloader.downloadHttp(url);
                if (!fetched || !FileHasher.verifySha1(patch.getAbsolutePath(), sha1)) {
                    Log.e(TAG, "patch " + version + " rejected: " + (fetched ? "SHA-1 differs" : "download failed"));
                    // For example, with version 5 in place and a version 6 download whose SHA-1
                    // differs, the download is deleted, .old is renamed back and getVersion still
                    // returns 5.
                    patch.delete();
                    if (hadPatch) {
                        kept.renameTo(patch);
                    }
                    return;
                }
                // The old patch is dropped only after the new one has passed the SHA-1 check.
                kept.delete();
                try {
                    // Meta is written before the stamp and the version. If any step throws,
                    // pluginVersion keeps its old value, even though the new file is already in
                    // place.
                    FileUtils2.writeMeta(PluginConfig.pluginDir, String.valueOf(version));
                    PatchVerifier.savePatchStamp(new Plugin(patch.getAbsolutePath(), version));
                    PluginConfig.pluginVersion = version;
                    Log.d(TAG, "patch " + version + " saved");
                } catch (Exception e) {
                    Log.e(TAG, "patch " + version + " not saved", e);
                }
            }
        }, "patch-download").start();
    }
}
