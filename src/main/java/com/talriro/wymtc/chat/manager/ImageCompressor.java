/*
 * Compresses a picture file into a new JPEG file under the local image cache and reports the new
 * path through a CompressCallback. compress() stores the rotate-and-scale flag on the outer object
 * and starts a CompressTask, whose constructor reads the EXIF rotation. Its call() decodes a
 * down-sampled bitmap, optionally rotates it and scales it to fit 640x960, then encodes it as JPEG
 * and writes the file. onSuccess hands the path to the base task and then to the callback. Flag
 * and size settings live on the ImageCompressor, so each task reads their current values.
 */
package com.talriro.wymtc.chat.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.base.ProgressRoboAsyncTask;
import com.talriro.wymtc.ui.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * <p>
 * 图片压缩工具
 */
public class ImageCompressor {

    private CompressCallback callback;
    /**
     * Read when decodeScaled runs, not when the task is made, so a task that has not decoded yet
     * sees the latest compress() flag.
     */
    private boolean compressEnabled = true;
    /**
     * -1 turns quality stepping off; nothing in this class changes it, so toJpegStream takes the
     * quality-100 branch.
     */
    private int maxSizeKb = -1; //最大压缩大小(KB)
    /**
     * Quality drop per attempt when maxSizeKb is positive.
     */
    private int qualityStep = 5; //ImageQuality Compress Step

    public ImageCompressor(CompressCallback callback) {
        this.callback = callback;
    }

    /**
     * 压缩图片
     *
     * @param activity                 上下文
     * @param sourceFilePath           待压缩图片文件路径
     * @param imageCompressEnabledFlag 是否需要旋转并缩放图片
     */
    public void compress(Activity activity, String sourceFilePath, boolean imageCompressEnabledFlag) {
        this.compressEnabled = imageCompressEnabledFlag;
        new CompressTask(activity, sourceFilePath).execute();
    }

    /**
     * <p>
     * 图片压缩异步任务
     */
    public class CompressTask extends ProgressRoboAsyncTask {
        private String sourcePath;
        private int rotation = 0;

        protected CompressTask(Activity activity, String sourcFile) {
            super(activity);
            this.sourcePath = sourcFile;
            // The EXIF orientation is read at construction, on the thread that calls compress().
            this.rotation = getExifRotation(sourcFile);
        }

        /**
         * Maps the three rotation orientations to 90, 180 or 270 degrees; mirrored orientations, a
         * missing tag and read errors all give 0.
         */
        public int getExifRotation(String imagepath) {
            int degree = 0;
            try {
                ExifInterface exif = new ExifInterface(imagepath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            } catch (IOException ex) {
                LogUtils.error("BitmapUtil", ex.getMessage());
            }
            return degree;
        }

        public String compressToFile() {
            String sourceExt = ".jpg";
            try {
                // No dot, or a dot at index 0, keeps ".jpg"; otherwise the source suffix is kept,
                // e.g. "/a/b.png" gives ".png", although the bytes written are always JPEG.
                int rightIndex = sourcePath.lastIndexOf(".");
                sourceExt = rightIndex <= 0 ? sourceExt : sourcePath.substring(rightIndex);
            } catch (Exception e) {
                LogUtils.error("BitmapUtil", e.getMessage());
            }
            // A random UUID name keeps each call from overwriting an earlier result.
            String targetPath = StoragePaths.IMAGE_LOCAL_CACHE + "/" + UUID.randomUUID() + sourceExt;
            try {
                // Exceptions and OutOfMemoryError from decoding, encoding or writing are logged
                // here, and targetPath then keeps the generated path.
                targetPath = writeJpeg(sourcePath, targetPath, rotation);
            } catch (Exception e) {
                LogUtils.error("BitmapUtil", e.getMessage());
            } catch (OutOfMemoryError e) {
                LogUtils.error("BitmapUtil", e.getMessage());
            }
            return targetPath;
        }

        @Override
        public Object call() {
            return compressToFile();
        }

        @Override
        protected void onSuccess(Object t) throws ApiException {
            // call() returns the path String, so the cast holds.
            notifyCompressed((String) t);
        }

        /**
         * 通知压缩完成
         *
         * @param path 路径
         */
        protected void notifyCompressed(String path) throws ApiException {
            // The base task's success handling runs before the callback.
            super.onSuccess(path);
            if (callback != null) {
                callback.onCompressed(path);
            }
        }

        /**
         * 写入文件并返回最新生成压缩文件路径
         *
         * @param sourceFile 原图片路径
         * @param targetFile 目标文件路径
         * @param rotation   旋转角度
         * @return 写入成功时为目标文件路径, 否则为原图片路径
         */
        private String writeJpeg(String sourceFile, String targetFile, int rotation) {
            String result = sourceFile;
            File file = new File(targetFile);
            // Creates the cache directory when needed; an existing target file is overwritten by
            // FileOutputStream.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }

            Bitmap bitmap = decodeScaled(sourceFile, rotation);
            ByteArrayOutputStream baos = toJpegStream(bitmap);
            byte[] data = baos.toByteArray();

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(targetFile);
                fos.write(data);
                // result switches to the target path only after the write succeeds; on an
                // IOException the source path is returned.
                result = targetFile;
            } catch (FileNotFoundException e) {
                LogUtils.error("BitmapUtil", e.getMessage());
            } catch (IOException e) {
                LogUtils.error("BitmapUtil", e.getMessage());
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    LogUtils.error("BitmapUtil", e.getMessage());
                }
            }
            return result;
        }

        private ByteArrayOutputStream toJpegStream(Bitmap bitmap) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes from quality 100 downward by qualityStep until the size in whole KB is at
            // most maxSizeKb. The loop stops before quality reaches 0, so with step 5 the last try
            // is quality 5. Example: maxSizeKb 200 and a 260 KB first pass lead to tries at 95, 90
            // and so on until one fits.
            if (maxSizeKb > 0) { //需要质量压缩
                int quality = 100;
                do {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= qualityStep;
                    if (quality <= 0) {
                        break;
                    }
                } while ((baos.size() / 1024) > maxSizeKb);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
            return baos;
        }

        /**
         * 等比例缩放(Decode)
         *
         * @param sourceFile 原图片路径
         * @param rotation   旋转角度
         * @return 解码后的图片
         */
        private Bitmap decodeScaled(String sourceFile, int rotation) {
            Bitmap result;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions, allocating no pixels, to choose the sample
            // size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourceFile, options);
            int width = options.outWidth;
            int height = options.outHeight;

            int targetWidth = 640;
            int targetHeight = 960;
            int sampleSize = calcSampleSize(width, height, targetWidth, targetHeight);

            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;

            // Second pass decodes for real, dividing each side by the sample size.
            Bitmap decodedBitmap = BitmapFactory.decodeFile(sourceFile, options);
            // Without compressEnabled the bitmap is returned as decoded, with no EXIF rotation
            // applied.
            result = compressEnabled ? rotateAndScale(decodedBitmap, rotation) : decodedBitmap;

            return result;
        }

        private int calcSampleSize(int width, int height, int targetWidth, int targetHeight) {
            int widthTemp;
            int heightTemp;
            widthTemp = width;
            heightTemp = height;
            // Both size pairs are normalized to (long side, short side), so portrait and landscape
            // photos of the same size get the same result, against a 960x640 target.
            width = widthTemp > heightTemp ? widthTemp : heightTemp;
            height = widthTemp < heightTemp ? widthTemp : heightTemp;
            int widthTemp2 = targetWidth;
            int heightTemp2 = targetHeight;
            targetWidth = widthTemp2 > heightTemp2 ? widthTemp2 : heightTemp2;
            targetHeight = widthTemp2 < heightTemp2 ? widthTemp2 : heightTemp2;
            int sampleSize = 1;
            // Example: 4000x3000 gives rounded ratios 4 (4000/960) and 5 (3000/640); 5 exceeds 2
            // and is lowered to the power of two below it, 4. 1500x1000 gives 2 and 2, kept as 2;
            // 1000x700 rounds to 1 and 1, so no sampling.
            if (height > targetHeight || width > targetWidth) {
                int widthRatio = Math.round((float) width / targetWidth);
                int heightRatio = Math.round((float) height / targetHeight);
                sampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
                if (sampleSize > 2) {
                    sampleSize = (int) Math.pow(2, (int) (Math.log(sampleSize) / Math.log(2)));
                }
            }
            return sampleSize;
        }

        private Bitmap rotateAndScale(Bitmap oldBitmap, int rotation) {
            Bitmap result = oldBitmap;

            int oldWidth = oldBitmap.getWidth();
            int oldHeight = oldBitmap.getHeight();

            int widthLimit = 640;
            int heightLimit = 960;
            // Limits follow the bitmap's unrotated orientation: 640x960 for portrait, 960x640 for
            // landscape or square.
            if (oldWidth < oldHeight) {
                widthLimit = 640;
                heightLimit = 960;
            } else { //oldWidth >= oldHeight
                widthLimit = 960;
                heightLimit = 640;
            }

            int targetWidth = oldWidth;
            int targetHeight = oldHeight;
            // Bitmaps within the limits are returned unchanged; rotation is applied inside this
            // branch together with scaling.
            if (oldWidth > widthLimit || oldHeight > heightLimit) {
                float widthRatio = oldWidth * 1f / widthLimit;
                float heightRatio = oldHeight * 1f / heightLimit;
                // The larger ratio decides which side meets its limit: 1500x2000 gives ratios 2.34
                // and 2.08, so the target is 640x853.
                if (widthRatio > heightRatio) {
                    targetWidth = widthLimit;
                    targetHeight = (int) (oldHeight / widthRatio);
                } else {
                    targetHeight = heightLimit;
                    targetWidth = (int) (oldWidth / heightRatio);
                }

                String levelOnOom = "BitmapUtil";
                try {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    Bitmap rotated = Bitmap.createBitmap(oldBitmap, 0, 0, oldWidth, oldHeight, matrix, true);
                    // At 90 or 270 degrees the rotated bitmap has its sides swapped, so the target
                    // is swapped too: the 1500x2000 example is rotated to 2000x1500 and scaled to
                    // 853x640.
                    boolean swapped = rotation == 90 || rotation == 270;
                    result = Bitmap.createScaledBitmap(rotated, swapped ? targetHeight : targetWidth,
                            swapped ? targetWidth : targetHeight, true);
                    // createBitmap and createScaledBitmap can return their input when nothing
                    // changes, so a bitmap is recycled only when it is neither the source nor the
                    // result.
                    if (rotated != oldBitmap && rotated != result) {
                        rotated.recycle();
                    }
                    //进行一次等比例缩放
                    if (result != oldBitmap) {
                        oldBitmap.recycle();
                    }
                } catch (Exception e) {
                    // A failure before result is reassigned leaves the unscaled source bitmap as
                    // the result.
                    LogUtils.error("BitmapUtil", e.getMessage());
                } catch (OutOfMemoryError oom) {
                    LogUtils.error(levelOnOom, oom.getMessage());
                }
            }
            return result;
        }
    }

    /**
     * <p>
     * 图片压缩回调接口
     */
    public interface CompressCallback {
        /**
         * 图片压缩完成后触发的逻辑
         *
         * @param compressedImagePath 压缩成功的图片文件路径(如果写入失败, 则为原始的图片路径)
         */
        void onCompressed(String compressedImagePath);
    }
}
