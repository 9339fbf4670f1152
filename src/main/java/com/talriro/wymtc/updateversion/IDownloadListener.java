/*
 * Receives download error, progress, cancel and finish events; DownloadAPKFragment calls onError,
 * onProgress and onFinish on the UI thread and logs anything they throw.
 */
package com.talriro.wymtc.updateversion;

public interface IDownloadListener {
    /**
     * 下载失败
     *
     * @param apkUrl 下载链接
     * @param e      异常
     */
    void onError(String apkUrl, Exception e);

    /**
     * 下载进度
     *
     * @param length 安装包大小
     * @param count  已经下载量
     * @param apkUrl 软件包下载地址
     */
    void onProgress(long length, long count, String apkUrl);

    /**
     * 用户取消下载
     */
    void onCancel();

    /**
     * 下载完成
     *
     * @param apkUrl 软件包下载地址
     */
    void onFinish(String apkUrl);
}
