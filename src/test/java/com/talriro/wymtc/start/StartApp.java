package com.talriro.wymtc.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.netmonitor.NetMonitor;
import com.talriro.pacs.PacsServer;
import com.talriro.imserver.ImPeer;
import com.talriro.jupiter.client.WDMsgManager;
import com.talriro.jupiter.response.LatestMessage;
import com.talriro.wymtc.login.UserAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The app's host (what a device does): boots the manifest's Application and launcher activity,
 * idles the main looper, starts each activity the app asks for, and prints what the screen shows
 * (visible texts and a PNG). Steps a user takes are given in -Dstart.steps, separated by ';':
 * page:VIEW_ID=N (swipe a pager to page N), text:VIEW_ID=VALUE (type), click:VIEW_ID (tap),
 * row:LIST_ID=N (tap row N of a list), back, netmonitor (open the network monitor's request list),
 * launch:CLASS (tap another launcher icon of the app), menu:ITEM_ID (pick an options-menu item),
 * web:VIEW_ID=ELEMENT_ID (tap a link of the page a WebView shows), drag:VIEW_ID=X1,Y1,X2,Y2 (drag
 * a finger, in percent of the view), tap:VIEW_ID (a touch down and up on the view, then the clock
 * runs on a second, for views that read touches), wait:MS (let MS milliseconds pass). A VIEW_ID may also be a
 * number (an id the code sets).
 * A VALUE "sms:PHONE" is the last code the backend stand-in texted to PHONE (read off the phone);
 * "pacs:NAME" is the service NAME of the PACS stand-in (its address as the hospital would give it).
 * The far side of the IM: im:USER=TEXT (patient USER, a seeded IM user, sends TEXT to the doctor;
 * the doctor's IM sessions are printed), im:kick (the doctor's account logs in on another device).
 * The name is not a test name, so plain `mvn test` never runs it; `mvn -Pstart test` does.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Activity current;
    /** The activities under current, as the device's back stack holds them. */
    private final Deque<Activity> below = new ArrayDeque<>();
    private int toasts;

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
            while (current.isFinishing() && !below.isEmpty()) {
                current = below.pop();
            }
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
            below.push(current);
            current = start(next);
        }
    }

    private void act(String step) throws Exception {
        // a dialog in front takes the user's steps
        View root = dialog() != null ? dialog().getWindow().getDecorView() : current.getWindow().getDecorView();
        if (step.startsWith("im:")) {
            im(step.substring(3));
            return;
        }
        if (step.equals("back")) {
            current.onBackPressed();
            return;
        }
        if (step.startsWith("route:")) {
            route(step.substring(6));
            return;
        }
        if (step.startsWith("patient:")) {
            patient(step.substring(8));
            return;
        }
        if (step.equals("netmonitor")) {
            // the network monitor's own entry (the hidden debug page would call it)
            NetMonitor.startNetListActivity(current);
            return;
        }
        String verb = step.substring(0, step.indexOf(':'));
        String arg = step.substring(step.indexOf(':') + 1);
        String idName = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        if (value.startsWith("sms:")) {
            value = System.getProperty("backend.sms." + value.substring(4), "");
        }
        if (value.startsWith("pacs:")) {
            value = System.getProperty(PacsServer.BASE_URL_PROPERTY) + "/" + value.substring(5);
        }
        if (verb.equals("wait")) {
            for (long end = System.currentTimeMillis() + Long.parseLong(arg); System.currentTimeMillis() < end; ) {
                settle();
            }
            // the device's clock moves on as well (timers, delayed reloads)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(arg)));
            settle();
            return;
        }
        if (verb.equals("launch")) {
            launch(arg);
            return;
        }
        if (verb.equals("menu")) {
            shadowOf(current).clickMenuItem(current.getResources().getIdentifier(arg, "id", current.getPackageName()));
            return;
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
            case "row":
                ListView list = (ListView) v;
                int row = Integer.parseInt(value);
                list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
                break;
            case "web":
                WebPage.tap((WebView) v, value);
                break;
            case "drag":
                drag(v, value.split(","));
                break;
            default:
                throw new IllegalArgumentException(step);
        }
    }

    /** A user tapping another launcher icon of the app: a new task with that entry. */
    private void launch(String className) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(current.getPackageName());
        for (ResolveInfo info : current.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(className)) {
                below.push(current);
                current = start(new Intent(main).setClassName(current.getPackageName(), className)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        throw new IllegalStateException("no launcher entry " + className);
    }

    private static void drag(View v, String[] percent) {
        float[] p = new float[4];
        for (int i = 0; i < 4; i++) {
            p[i] = Float.parseFloat(percent[i]) / 100 * (i % 2 == 0 ? v.getWidth() : v.getHeight());
        }
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 50 * i, actions[i], p[i == 0 ? 0 : 2], p[i == 0 ? 1 : 3], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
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

    /**
     * A page of the app opening a route, as the route's callers do: route:URL?key=value&...
     * (a value ending in L is a long).
     */
    private void route(String arg) {
        String url = arg.contains("?") ? arg.substring(0, arg.indexOf('?')) : arg;
        com.talvetor.router.RouterParams params = new com.talvetor.router.RouterParams();
        if (arg.contains("?")) {
            for (String pair : arg.substring(arg.indexOf('?') + 1).split("&")) {
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                if (value.matches("-?\\d+L")) {
                    params.put(key, Long.parseLong(value.substring(0, value.length() - 1)));
                } else {
                    params.put(key, value);
                }
            }
        }
        com.talvetor.router.Router.navigate(current, url, params);
    }

    /** The patient answers: patient:ORDERKEY=TEXT in a consult, patient:PATIENTID=TEXT in the follow-up chat. */
    private void patient(String arg) throws Exception {
        String who = arg.substring(0, arg.indexOf('='));
        String text = arg.substring(arg.indexOf('=') + 1);
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("content", text);
        String path;
        if (who.startsWith("C")) {
            body.addProperty("orderKey", who);
            path = "/mtcchat/patient/consultreply";
        } else {
            body.addProperty("patientId", who);
            body.addProperty("doctorUserId", UserAccountManager.getInstance().getDoctorUserId());
            path = "/mtcchat/patient/followup";
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("wymtc.baseUrl") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        System.out.println("patient " + who + " says " + text + " (" + c.getResponseCode() + ")");
        // the business push that tells the app (module, type, data), as its push channel delivers it
        com.talriro.wymtc.module.ModuleManager modules = com.talriro.wymtc.module.ModuleManager.getInstance();
        if (who.startsWith("C")) {
            modules.dispatch(current, "ConsultingIm", "1", "{\"orderKey\":\"" + who + "\",\"businessType\":2}");
        } else {
            modules.dispatch(current, "followUpChat", "1", body.toString());
            modules.dispatch(current, "chatMessage", "1", "{\"chatId\":\"" + who + "\",\"type\":1,\"content\":\""
                    + text + "\",\"patientId\":\"" + who + "\"}");
        }
    }

    private View find(View v, String idName) {
        if (v.getId() != View.NO_ID && v.isShown()) {
            if (idName.equals(String.valueOf(v.getId()))) {
                return v;
            }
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
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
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
