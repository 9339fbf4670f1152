/*
 * answers() decides which outgoing intents this fake gallery and camera handle, and result()
 * builds the reply for one of them. A capture writes a photo to the output Uri; a pick returns a
 * fixed picture file. MediaFiles is the media store's provider: its scan_file call maps each
 * scanned file to a new content Uri and records the pair. result() uses that record to write a
 * capture aimed at such a content Uri into the real file behind it. photo() draws every image,
 * with a different background for captures and picks.
 */
package com.talriro.wymtc.start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Host part: the device's gallery and camera apps. A pick of an image (ACTION_PICK, GET_CONTENT)
 * is answered with the gallery's picture, a small JPEG the host puts in the device's Pictures
 * folder; a capture (IMAGE_CAPTURE) writes a photo to the output the app gives and returns OK.
 * The device's media store (authority "media", MediaStore) scans a file Uri handed to the camera
 * into a content Uri (Intent does this as the app starts the camera); the photo goes to that file.
 */
final class DeviceGallery {

    private DeviceGallery() {
    }

    static boolean answers(Intent request) {
        String action = request.getAction();
        boolean image = (request.getType() != null && request.getType().startsWith("image/"))
                || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(request.getData());
        // A capture is answered whatever its type or data.
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
                || (image && (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)));
    }

    /** The result data the app gets back (null for a capture, which went to the output). */
    static Intent result(Intent request) throws IOException {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            String scanned = MediaFiles.scanned.get(output);
            try (OutputStream out = "file".equals(output.getScheme()) || scanned != null
                    ? new FileOutputStream(scanned != null ? scanned : output.getPath())
                    : RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                photo(Color.rgb(40, 120, 200), out);
            }
            // A capture returns no data; the app finds the photo at the output it supplied.
            return null;
        }
        // The picked picture has a fixed name and is drawn only once, so every pick after the
        // first returns the same file; mkdirs creates the Pictures folder on first use.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "IMG_0001.jpg");
        if (!picture.exists()) {
            picture.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(picture)) {
                photo(Color.rgb(200, 160, 60), out);
            }
        }
        return new Intent().setData(Uri.fromFile(picture));
    }

    /** The device's media store: scan_file gives a scanned file its content Uri. */
    public static class MediaFiles extends android.content.ContentProvider {

        /**
         * Content Uri to file path for every scan; it is static, so entries persist across tests
         * in the same JVM, and nothing here clears them.
         */
        static final java.util.Map<Uri, String> scanned = new java.util.HashMap<>();

        static void install() {
            // Registered under the media store's authority, so calls the app makes to
            // MediaStore.AUTHORITY reach this provider.
            org.robolectric.Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
        }

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            // Only scan_file is handled; any other method returns null.
            if (!"scan_file".equals(method)) {
                return null;
            }
            Uri uri = MediaStore.Files.getContentUri("external").buildUpon()
                    .appendPath(String.valueOf(scanned.size() + 1)).build();
            scanned.put(uri, arg);
            android.os.Bundle out = new android.os.Bundle();
            // The new Uri is returned under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, uri);
            return out;
        }

        @Override
        public boolean onCreate() {
            // The remaining provider operations return null or 0 and store nothing, so only scans
            // leave state behind.
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 320 x 240 picture: a plain background with a disc. */
    private static void photo(int background, OutputStream out) {
        // A 320 x 240 bitmap with a white disc of radius 60 at its centre (160, 120), compressed
        // to JPEG at quality 90; the caller's background colour tells a capture from a pick.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(160, 120, 60, paint);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
}
