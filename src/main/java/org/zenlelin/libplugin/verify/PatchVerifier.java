/*
 * Thin entry points that run PatchStamp's check and save against PluginConfig.application, which
 * must be set before either is called.
 */
package org.zenlelin.libplugin.verify;

import java.io.IOException;

import org.zenlelin.libplugin.model.Plugin;
import org.zenlelin.libplugin.settings.PluginConfig;

public class PatchVerifier {

    /**
     * 检测补丁的修改时间和CRC和版本是否相同
     * @param package_patch package_patch
     * @return the flag
     */
    public static boolean isPatchUpToDate(Plugin package_patch) {
        // Failures during the check yield false rather than an exception, unlike savePatchStamp,
        // which passes IOException on.
        return PatchStamp.isStampMatching(package_patch, PluginConfig.application);
    }

    /** 保存补丁的修改时间和CRC和版本
     * @param package_patch package_patch
     * @throws IOException
     */
    public static void savePatchStamp(Plugin package_patch) throws IOException {
        PatchStamp.saveStamp(package_patch, PluginConfig.application);
    }

}
