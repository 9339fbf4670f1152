package com.talriro.wymtc.ui;

import android.os.Environment;

/**
 * StoragePaths: 应用存储路径.
 */
public class StoragePaths {

    /**
     * 存放目录:/wymtc/
     */
    public static final String ROOT = Environment.getExternalStorageDirectory()
            + "/wymtc/";
    /**
     * 图片存放目录:/wymtc/image/
     */
    public static final String IMAGE = Environment.getExternalStorageDirectory()
            + "/wymtc/image/";
    /**
     * 图片存放目录：/wymtc/image/localcache
     */
    public static final String IMAGE_LOCAL_CACHE = Environment
            .getExternalStorageDirectory() + "/wymtc/image/localcache";
    /**
     * 音频存放目录:/wymtc/audio/
     */
    public static final String AUDIO = Environment.getExternalStorageDirectory()
            + "/wymtc/audio/";
    /**
     * 视频存放目录:/wymtc/video/
     */
    public static final String VIDEO = Environment.getExternalStorageDirectory()
            + "/wymtc/video/";
    /**
     * 文档存放目录:/wymtc/document/
     */
    public static final String DOCUMENT = Environment
            .getExternalStorageDirectory() + "/wymtc/document/";
    /**
     * 存放目录:/wymtc/url/
     */
    public static final String URL = Environment.getExternalStorageDirectory()
            + "/wymtc/url/";
    /**
     * 其他文件存放目录:/wymtc/other/
     */
    public static final String OTHER = Environment.getExternalStorageDirectory()
            + "/wymtc/other/";
    /**
     * 消息图片存放目录:/wymtc/msg/image/
     */
    public static final String MSG_IMAGE = Environment
            .getExternalStorageDirectory() + "/wymtc/msg/image/";
}
