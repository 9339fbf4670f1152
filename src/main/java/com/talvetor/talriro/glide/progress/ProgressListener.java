package com.talvetor.talriro.glide.progress;

import com.bumptech.glide.d.b.o;

/**
 * Called both from the network read path and, through ImageLoader, on the main thread.
 */
public interface ProgressListener
{
    /**
     * 显示百分比或下载失败
     *
     * @param percent 0~100之间的百分比
     * @param isComplete 是否已结束
     * @param e 加载失败的异常错误信息
     */
    void onProgress(int percent, boolean isComplete, o e);
}
