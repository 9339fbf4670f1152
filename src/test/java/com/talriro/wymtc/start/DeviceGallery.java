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
 */
final class DeviceGallery {

    private DeviceGallery() {
    }

    static boolean answers(Intent request) {
        String action = request.getAction();
        boolean image = (request.getType() != null && request.getType().startsWith("image/"))
                || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(request.getData());
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
                || (image && (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)));
    }

    /** The result data the app gets back (null for a capture, which went to the output). */
    static Intent result(Intent request) throws IOException {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                photo(Color.rgb(40, 120, 200), out);
            }
            return null;
        }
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

    /** A 320 x 240 picture: a plain background with a disc. */
    private static void photo(int background, OutputStream out) {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(160, 120, 60, paint);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
}
