/*
 * Compresses an image file behind a progress-showing task and reports the output path to an
 * ImageCompressCallback. compressImage builds a target path with ImageCompressUtils, then
 * compresses into it using the size, aspect, rotation and quality settings from the constructor.
 * Each failure reaches the callback as an ApiException: an out-of-memory error, an empty result
 * path, or any other exception, which onException rewraps.
 */
package com.talriro.wymtc.chat.group;

import android.app.Activity;
import android.text.TextUtils;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talriro.wymtc.base.ProgressRoboAsyncTask;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.manager.ImageCompressUtils;

import java.io.IOException;

public class ImageCompressTask extends ProgressRoboAsyncTask {

    private String path;
    /**
     * These initial values are overwritten by the only constructor, which sets every setting.
     */
    private int maxWidth = 640;
    private int maxHeight = 960;
    private boolean keepAspect = true;
    private int rotateDegree = -1;
    private int quality = 5;
    private ImageCompressCallback callback;

    @Override
    public Object call() throws ApiException, IOException {
        return compressImage();
    }

    @Override
    protected void onSuccess(Object t) throws ApiException {
        deliverImage((String) t);
    }

    public ImageCompressTask(Activity context, String path,
                             int maxWidth, int maxHeight, boolean keepAspect,
                             int rotateDegree, int quality,
                             ImageCompressCallback callback) {
        super(context);
        this.path = path;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.keepAspect = keepAspect;
        this.rotateDegree = rotateDegree;
        this.quality = quality;
        this.callback = callback;
    }

    public String compressImage() throws ApiException, IOException {
        try {
            String destPath = ImageCompressUtils.createTargetPath(path);
            // The returned path replaces the computed target, so the compressor decides the final
            // path.
            destPath = ImageCompressUtils.compress(path, destPath, maxWidth, maxHeight, keepAspect, rotateDegree, quality);
            return destPath;
        } catch (OutOfMemoryError e1) {
            String error = context.getString(R.string.m_chat_out_of_memory_error);
            throw new ApiException(error);
        }
    }

    protected void deliverImage(String path) throws ApiException {
        super.onSuccess(path);
        // An empty result path is treated as a failure after the base success handling has already
        // run, so the callback gets onFailure instead of onSuccess.
        if (TextUtils.isEmpty(path)) {
            onException(new ApiException("图片处理失败"));
        } else if (callback != null) {
            callback.onSuccess(path);
        }
    }

    @Override
    protected void onException(Exception e) {
        // Any exception that is not an ApiException is replaced by a generic failure ApiException,
        // so the original cause is not passed on.
        if (!(e instanceof ApiException)) {
            e = new ApiException("图片处理失败");
        }
        super.onException(e);
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    public interface ImageCompressCallback {
        void onSuccess(String path);
        void onFailure(Exception e);
    }
}
