/*
 * Lists the ROM families the plugin code distinguishes, with a detection method that only tells a
 * Baidu ROM apart from the rest.
 */
package org.zenlelin.libplugin.settings;

import android.content.Context;

public enum RomType {
    /** Use this if the rom is originally from android */
    ANDROID,
    /** Use this if the rom is originally from BAIDU */
    BAIDU,
    /** Use this if the rom is originally from ALIYUN */
    ALIYUN,
    /** Use this if the rom is from MIUI */
    MIUI,
    /** Use this if the rom is from HUAWEI */
    HUAWEI;

    /**
     * Tries to detect the current ROM.
     *
     * @param context the context
     * @return the detected ROM type
     * */
    public static RomType check(Context context) {
        // Detection rests only on the runtime class name of the AssetManager, so every other ROM,
        // MIUI or Huawei included, falls back to ANDROID.
        if (context.getAssets().getClass().getName().equals("android.content.res.BaiduAssetManager")) {
            return RomType.BAIDU;
        }
        return RomType.ANDROID;
    }

}
