/*
 * Reads the upgrade reply into public fields and names the static download target, SAVE_DIR plus
 * SAVE_NAME under StoragePaths.ROOT.
 */
package com.talriro.wymtc.data.model;

import com.talriro.wymtc.ui.StoragePaths;

import org.json.JSONObject;

/**
 * 版本升级信息 (reply of /mtcbase/version/upgrade)
 */
public class UpgradeInfo {

    /** 安装包的存放目录 */
    public static String SAVE_DIR = StoragePaths.ROOT + "apk/";

    /** 安装包的文件名 */
    public static String SAVE_NAME = "wymtc.apk";

    /** 提示级别: 0 none, 1 must update, 2 suggest update */
    public int cueLevel;

    /** 更新说明 */
    public String desc;

    /** 安装包下载地址 */
    public String downUrl;

    /** 安装包的 SHA-1 */
    public String messageDigest;

    public UpgradeInfo(JSONObject json) {
        // The explicit defaults mean a missing key gives cueLevel 0, meaning no prompt, and empty
        // strings rather than null.
        cueLevel = json.optInt("cueLevel", 0);
        desc = json.optString("desc", "");
        downUrl = json.optString("downUrl", "");
        messageDigest = json.optString("messageDigest", "");
    }
}
