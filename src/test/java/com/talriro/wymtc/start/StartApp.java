package com.talriro.wymtc.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriro.imserver.ImPeer;
import com.talriro.jupiter.client.WDMsgManager;
import com.talriro.jupiter.response.LatestMessage;
import com.talriro.wymtc.login.UserAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host (what a device does): boots the manifest's Application and launcher activity,
 * idles the main looper, starts each activity the app asks for, and prints what the screen shows
 * (visible texts and a PNG). Steps a user takes are given in -Dstart.steps, separated by ';':
 * page:VIEW_ID=N (swipe a pager to page N), text:VIEW_ID=VALUE (type), click:VIEW_ID (tap), back.
 * A VALUE "sms:PHONE" is the last code the backend stand-in texted to PHONE (read off the phone).
 * The far side of the IM: im:USER=TEXT (patient USER, a seeded IM user, sends TEXT to the doctor;
 * the doctor's IM sessions are printed), im:kick (the doctor's account logs in on another device).
 * The name is not a test name, so plain `mvn test` never runs it; `mvn -Pstart test` does.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Activity current;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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

    private void act(String step) throws Exception {
        View root = current.getWindow().getDecorView();
        if (step.startsWith("im:")) {
            im(step.substring(3));
            return;
        }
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
            default:
                throw new IllegalArgumentException(step);
        }
    }

    private void im(String arg) throws Exception {
        UserAccountManager account = UserAccountManager.getInstance();
        if (arg.equals("kick")) {
            ImPeer.login(account.getDoctorUserId(), account.getAuthentication());
            return;
        }
        String user = arg.substring(0, arg.indexOf('='));
        String text = arg.substring(arg.indexOf('=') + 1);
        ImPeer patient = ImPeer.login(user, "im-patient-" + user);
        patient.send(1, Long.parseLong(account.getDoctorUserId()), 0, text);
        long end = System.currentTimeMillis() + 3000;
        List<LatestMessage> sessions;
        do {
            settle();
            sessions = WDMsgManager.getInstance().getLatestSessionList();
        } while ((sessions == null || sessions.isEmpty() || !text.equals(sessions.get(0).content))
                && System.currentTimeMillis() < end);
        for (LatestMessage s : sessions == null ? new ArrayList<LatestMessage>() : sessions) {
            System.out.println("im session " + s.chatId + " (unread " + s.unreadNum + "): " + s.content);
        }
        patient.close();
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("---- dialog");
            dump(dialog.getWindow().getDecorView());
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
