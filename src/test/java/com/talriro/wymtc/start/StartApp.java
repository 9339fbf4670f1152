package com.talriro.wymtc.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's host (what a device does): boots the manifest's Application and launcher activity,
 * idles the main looper, starts each activity the app asks for, and prints what the screen shows
 * (visible texts and a PNG). Steps a user takes are given in -Dstart.steps, separated by ';':
 * page:VIEW_ID=N (swipe a pager to page N), text:VIEW_ID=VALUE (type), click:VIEW_ID (tap),
 * tap:VIEW_ID (a touch down and up on the view, for views that read touches), back.
 * A VALUE "sms:PHONE" is the last code the backend stand-in texted to PHONE (read off the phone).
 * The name is not a test name, so plain `mvn test` never runs it; `mvn -Pstart test` does.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Activity current;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's wall clock shows the real date (DateUtils.isToday and the like)
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        System.out.println("application: " + app.getClass().getName());
        current = start(launch);
        show();
        String steps = System.getProperty("start.steps", "");
        int n = 0;
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("==== step " + (++n) + ": " + step.trim());
            act(step.trim());
            settle();
            follow();
            show();
        }
    }

    private Activity start(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        System.out.println("---- activity: " + name);
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Starts the activities the app asked for, as the system would. */
    private void follow() throws Exception {
        Intent next;
        while ((next = shadowOf(current).getNextStartedActivity()) != null
                || (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("(intent outside the app: " + next + ")");
                continue;
            }
            current = start(next);
        }
    }

    private void act(String step) {
        // a dialog in front takes the user's steps
        View root = dialog() != null ? dialog().getWindow().getDecorView() : current.getWindow().getDecorView();
        if (step.equals("back")) {
            current.onBackPressed();
            return;
        }
        String verb = step.substring(0, step.indexOf(':'));
        String arg = step.substring(step.indexOf(':') + 1);
        String idName = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        if (value.startsWith("sms:")) {
            value = System.getProperty("backend.sms." + value.substring(4), "");
        }
        View v = find(root, idName);
        if (v == null) {
            throw new IllegalStateException("no view " + idName + " shown");
        }
        switch (verb) {
            case "page":
                ((ViewPager) v).setCurrentItem(Integer.parseInt(value), false);
                break;
            case "text":
                ((TextView) v).setText(value);
                break;
            case "click":
                v.performClick();
                break;
            case "tap":
                // a finger down and up on the view's centre, through the window's touch dispatch
                int[] at = new int[2];
                v.getLocationInWindow(at);
                float x = at[0] + v.getWidth() / 2f;
                float y = at[1] + v.getHeight() / 2f;
                long t = android.os.SystemClock.uptimeMillis();
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                // the clock runs on while the finger is lifted: animations the touch started end
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                break;
            default:
                throw new IllegalArgumentException(step);
        }
    }

    private View find(View v, String idName) {
        if (v.getId() != View.NO_ID && v.isShown()) {
            try {
                if (v.getResources().getResourceEntryName(v.getId()).equals(idName)) {
                    return v;
                }
            } catch (RuntimeException ignored) {
                // a generated id has no name
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show() throws Exception {
        View root = current.getWindow().getDecorView();
        System.out.println("---- screen of " + current.getClass().getSimpleName()
                + (current.isFinishing() ? " (finishing)" : ""));
        dump(root);
        if (dialog() != null) {
            System.out.println("---- dialog in front");
            dump(dialog().getWindow().getDecorView());
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }

    /** The dialog shown last, while it is showing. */
    private static android.app.Dialog dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("start.settleMs", 1500);
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 200) {
                break;
            }
            Thread.sleep(10);
        }
    }

    private static void dump(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                System.out.println(label(v) + ": " + t);
            } else if (hint != null && hint.length() > 0) {
                System.out.println(label(v) + " [hint]: " + hint);
            }
        } else if (v.getContentDescription() != null) {
            System.out.println(label(v) + " [desc]: " + v.getContentDescription());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static String label(View v) {
        String name = v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID) {
            try {
                name += "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // a generated id has no name
            }
        }
        return name;
    }
}
