/*
 * Starts the camera or gallery picker and turns the later activity result into a local file for
 * the callback. takePhoto stores the file it asks the camera to fill, so handleActivityResult must
 * be called on the same instance. Gallery picks are copied into a fresh cache file. Optional
 * compression then writes a second, shrunk copy, and any read failure is only logged.
 */
package com.talriro.wymtc.chat.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.talriro.wymtc.ui.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Gets a photo from the camera (into the local image cache) or from the gallery (copied there)
 * and hands the file and its source Uri to the callback; with compress set, the file is first
 * shrunk to at most 640 x 960.
 */
public class PhotoPicker {

    /**
     * The host activity passes these request codes back to handleActivityResult, so they must not
     * clash with its own codes.
     */
    public static final int REQUEST_CAMERA = 3001;
    public static final int REQUEST_ALBUM = 3002;

    private final Activity activity;
    private final Callback callback;
    private final boolean compress;
    /**
     * Stays null until takePhoto runs; a camera result seen while it is null is ignored.
     */
    private File cameraFile;

    public PhotoPicker(Activity activity, Callback callback, boolean compress) {
        this.activity = activity;
        this.callback = callback;
        this.compress = compress;
    }

    public void takePhoto() {
        cameraFile = newCacheFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void chooseFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks, and request codes other than these two, deliver nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA && cameraFile != null) {
                deliver(cameraFile, Uri.fromFile(cameraFile));
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                Uri uri = data.getData();
                File file = newCacheFile();
                InputStream in = activity.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                try {
                    // Copies the picked content, so the callback gets a plain file in the cache
                    // rather than only a content Uri.
                    IoUtils.copyStream(in, out);
                } finally {
                    in.close();
                    out.close();
                }
                deliver(file, uri);
            }
        } catch (IOException e) {
            android.util.Log.w("PhotoPicker", "cannot read the photo", e);
        }
    }

    private void deliver(File file, Uri source) throws IOException {
        File result = file;
        if (compress) {
            // Fits the image within 640x960, keeping its aspect, with no rotation and quality 90;
            // the uncompressed file stays in the cache.
            result = new File(ImageCompressUtils.compress(file.getPath(),
                    ImageCompressUtils.createTargetPath(file.getPath()), 640, 960, true, 0, 90));
        }
        callback.onPicked(result, source);
    }

    private static File newCacheFile() {
        File dir = new File(StoragePaths.IMAGE_LOCAL_CACHE);
        dir.mkdirs();
        // Random names keep pickers from overwriting each other's files.
        return new File(dir, UUID.randomUUID() + ".jpg");
    }

    /** The picked photo (shrunk when asked) and where it came from. */
    public interface Callback {
        void onPicked(File photo, Uri source);
    }
}
