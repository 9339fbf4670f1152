/*
 * Loads doctor avatars from the shared backend's static image path into a bare ImageView. It goes
 * both through the app's ImageLoader and through the glide loader's request builder, and checks
 * the bitmap that arrives, the error placeholder and the progress callback. Native graphics mode
 * makes bitmaps hold real pixels, which the pixel checks need. waitFor turns the main looper until
 * each load lands.
 */
package com.talvetor.talriro.glide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.talriro.backend.BackendServer;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.base.R;
import com.talriro.wymtc.ui.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void doctorAvatarFromTheImageHostReachesTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        ImageLoader.loadDoctorAvatar(activity, backend.getBaseUrl() + "/static/img/doctor-100001.png", view);
        // Waits for a decoded bitmap whose centre pixel matches the image served, so a placeholder
        // bitmap alone does not end the wait.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable && centre(view) == 0xFF3A7BD5);

        Bitmap avatar = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // >>> 24 keeps only the alpha byte; 0 means the top-left pixel is fully transparent.
        assertEquals(0, avatar.getPixel(0, 0) >>> 24); // the head crop leaves the corners clear
    }

    @Test
    public void brokenAvatarLinkShowsTheErrorPlaceholder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        ImageLoader.loadDoctorAvatar(activity, backend.getBaseUrl() + "/static/img/nobody.png", view);
        // A missing image must end with the drawable built from the error placeholder resource.
        waitFor(() -> Shadows.shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.m_base_common_doctor_pic);
    }

    @Test
    public void networkLoadReportsItsProgressToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        // Stays -1 until a completed callback arrives, so even a final percent of 0 would end the
        // wait and then fail the check.
        int[] done = {-1};

        com.talvetor.talriro.glide.loader.ImageLoader.getInstance().newRequest(activity)
                .setUrl(backend.getBaseUrl() + "/static/img/doctor-100002.png")
                .setProgressListener((percent, complete, e) -> {
                    if (complete) {
                        done[0] = percent;
                    }
                })
                .into(view);
        waitFor(() -> done[0] >= 0);
        assertEquals(100, done[0]);
    }

    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // For a 100 by 100 bitmap this reads pixel (50, 50).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static void waitFor(BooleanSupplier condition) {
        // Fails after 10 seconds; each turn idles the main looper so load results posted to it are
        // delivered.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
