/*
 * Runs the whole app under Robolectric as a device would, from one test method. start boots the
 * launcher activity, then for each step in start.steps acts, settles the main looper, lets follow
 * start what the app asked for, closes finished front activities and prints the screen. The
 * activity stack is kept by hand: current is the front, below the back stack, controllers drives
 * lifecycles and requestCodes marks activities owing a result. push, closeFront, bringForward and
 * dropFinishedBelow must keep these four in step. Services go through DeviceServiceShadow, and the
 * permission dialog, notifications and toasts are tracked in fields for printing.
 */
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talriro.pacs.PacsServer;
import com.talriro.imserver.ImPeer;
import com.talriro.jupiter.client.WDMsgManager;
import com.talriro.video.VideoCallExample;
import com.talriro.jupiter.response.LatestMessage;
import com.talriro.wymtc.login.UserAccountManager;
import com.talvetor.router.Router;
import com.talvetor.talriro.webkit.h.DomainPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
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
 * row:LIST_ID=N (tap row N of a list), back,
 * launch:CLASS (tap another launcher icon of the app), menu:ITEM_ID (pick an options-menu item),
 * web:VIEW_ID=ELEMENT_ID (tap a link or button of the page a WebView shows), route:URL (open a
 * route as a notification tap does; $BASE is the backend stand-in's address), drag:VIEW_ID=X1,Y1,X2,Y2 (drag
 * a finger, in percent of the view), tap:VIEW_ID (a touch down and up on the view, then the clock
 * runs on a second, for views that read touches), nth:VIEW_ID=N (tap the Nth shown view with that
 * id, from 0), ime:VIEW_ID (the keyboard's action key in a field), scroll:VIEW_ID (fling a list to
 * its end), wait:MS (let MS milliseconds pass), clicktext:TEXT (tap the row that shows TEXT),
 * hold:VIEW_ID=MS (press the view, keep the finger down MS ms, lift it), link:TEXT (tap the link
 * showing TEXT inside a text), allow / deny (answer the device's permission dialog), notification
 * or notification:N (tap the newest or the Nth notification shown). Taps
 * go to a popup window while one shows over the activity. A VIEW_ID may also be a
 * number (an id the code sets).
 * A VALUE "sms:PHONE" is the last code the backend stand-in texted to PHONE (read off the phone);
 * "pacs:NAME" is the service NAME of the PACS stand-in (its address as the hospital would give it).
 * The far side of the IM: im:USER=TEXT (patient USER, a seeded IM user, sends TEXT to the doctor;
 * the doctor's IM sessions are printed), im:USER@GROUP=TEXT (USER, a member, writes TEXT in IM group
 * GROUP, having first got what the group kept for them, printed), im:kick (the doctor's account logs in on another device),
 * im:down (the IM server stops; the network diagnosis the lost link starts is printed).
 * im:friends=USER runs the IM SDK's friendship example (FriendsExample) with patient USER.
 * example:widgets opens the list widgets' example (WidgetsExample): a list pulled to refresh, a banner scrolled.
 * order:PATIENTID=TEXT: the patient places a consult order with the doctor (the notifications are
 * printed). wechat:ok|cancel|deny: how the user answers the next share in WeChat (installed on the
 * device; ok unless told).
 * video:USER runs the video SDK's example (VideoCallExample): the doctor calls patient USER, who
 * accepts; mute, camera off/on, switch camera, hang up; then a call USER refuses.
 * video:in=USER (USER calls, the doctor accepts and hangs up), video:busy=USER,USER2 (USER2 calls
 * during a call with USER: answered busy), video:multi=USER,USER2 (the doctor calls both into one room).
 * As a device does, the host also runs the services the app starts, restarts the activity below
 * one that closes, brings an existing activity forward for CLEAR_TOP, SINGLE_TOP and singleTask
 * (onNewIntent), and answers a gallery pick and a camera capture (DeviceGallery).
 * The name is not a test name, so plain `mvn test` never runs it; `mvn -Pstart test` does.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// one app a process, as on a device: the manifest's Application, not the tests' TestApplication
@Config(application = com.talriro.wyhcg.application.MTCApplication.class)
public class StartApp {

    /**
     * The front activity that takes the steps and whose screen show prints; only push, closeFront,
     * bringForward and the example:widgets step replace it.
     */
    private Activity current;
    /** The activities under current, as the device's back stack holds them. */
    private final Deque<Activity> below = new ArrayDeque<>();
    /**
     * Toasts already counted; show prints only the latest toast and only when the count rose, so
     * two toasts in one step print just the last.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before anything starts a service, so the app's first startService already creates
        // the instance that bindings reach.
        DeviceServiceShadow.device = true;
        DeviceGallery.MediaFiles.install();
        // the device's wall clock shows the real date (DateUtils.isToday and the like)
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Resolves the manifest's MAIN/LAUNCHER activity; without one the run stops here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        System.out.println("application: " + app.getClass().getName());
        // the device's domain setting for H5 pages: the loopback page host of the backend stand-in
        DomainPreferences.getDomainConfigPrefs(app).edit()
                .putString("key_domain_config", System.getProperty("start.webDomains", "[\"127.0.0.1\"]")).commit();
        // Installed before the first activity starts, so any check the app makes at launch already
        // sees the package.
        installWeChat(app);
        current = start(launch);
        // Services started by the Application or by the launcher activity's onCreate run before
        // the first screen is printed.
        runServices();
        show();
        String steps = System.getProperty("start.steps", "");
        int n = 0;
        // Steps are split on ';' and trimmed; empty pieces, such as after a trailing ';', are
        // skipped, and an unset property runs no steps.
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("==== step " + (++n) + ": " + step.trim());
            act(step.trim());
            // settle runs what the step posted before follow drains the started intents, so starts
            // posted to the looper are already queued when follow looks.
            settle();
            follow();
            // A finished front is closed again and again, since the activity it uncovers may be
            // finishing too; the last activity is never popped, so a screen always remains to
            // print.
            while (current.isFinishing() && !below.isEmpty()) {
                closeFront();
            }
            dropFinishedBelow();
            // Checked after every step, so a later logout still leaves the last doctor id for im:
            // messages.
            rememberDoctor();
            show();
        }
    }

    /** WeChat (its stand-in) is installed on the device as the WeChat SDK looks for it: WeChat's signing certificate. */
    public static void installWeChat(Application app) throws Exception {
        // Reads the SDK's own WX_APP_SIGNATURE constant by reflection, so the installed package
        // carries exactly that signature.
        java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = com.tencent.mm.plugin.base.stub.WXEntryActivity.PACKAGE;
        wechat.signatures = new android.content.pm.Signature[]{
                new android.content.pm.Signature((String) certificate.get(null))};
        android.content.pm.ActivityInfo entry = new android.content.pm.ActivityInfo();
        entry.packageName = wechat.packageName;
        entry.name = com.tencent.mm.plugin.base.stub.WXEntryActivity.class.getName();
        entry.exported = true;
        // One exported activity, WXEntryActivity, is declared so explicit intents to that package
        // and class resolve.
        wechat.activities = new android.content.pm.ActivityInfo[]{entry};
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /**
     * The intent must name a component; implicit intents never get here, since follow handles them
     * apart.
     */
    private Activity start(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        System.out.println("---- activity: " + name);
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // setup runs the launch lifecycle up to visible; the controller is kept so push,
        // closeFront and bringForward can drive this activity later.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The activities started for a result, with their request codes. */
    private final java.util.Map<Activity, Integer> requestCodes = new java.util.HashMap<>();

    /** Starts the activities the app asked for, as the system would. */
    private void follow() throws Exception {
        // Services first, so what a step started runs before the activities it led to are created.
        runServices();
        while (true) {
            // The for-result record is only peeked, while getNextStartedActivity takes the intent;
            // the two are paired only when filterEquals says they describe the same intent.
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                    shadowOf(current).peekNextStartedActivityForResult();
            Intent next = shadowOf(current).getNextStartedActivity();
            // Starts made through the application context are queued on the application and never
            // carry a request code.
            if (next == null) {
                forResult = null;
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                return;
            }
            if (forResult != null && !forResult.intent.filterEquals(next)) {
                forResult = null;
            }
            // An intent without a component is for the device: the permission dialog, a gallery or
            // camera answer, or something outside the app that is only printed. continue keeps
            // draining the queue.
            if (next.getComponent() == null) {
                if (REQUEST_PERMISSIONS.equals(next.getAction())) {
                    // the device's permission dialog shows over the app until the user answers
                    asking = current;
                } else if (DeviceGallery.answers(next)) {
                    answer(next, DeviceGallery.result(next));
                } else {
                    System.out.println("(intent outside the app: " + next + ")");
                }
                continue;
            }
            // An existing activity may take the intent through onNewIntent; otherwise a new one is
            // pushed.
            if (bringForward(next)) {
                continue;
            }
            push(next);
            // A negative request code is a plain start, so no result is waited for.
            if (forResult != null && forResult.requestCode >= 0) {
                requestCodes.put(current, forResult.requestCode);
            }
        }
    }

    private void act(String step) throws Exception {
        // a dialog in front takes the user's steps
        View root = dialog() != null ? dialog().getWindow().getDecorView() : current.getWindow().getDecorView();
        // Steps without a view id are handled first, each returning at once; where prefixes
        // overlap the order matters, so im:friends= is checked before im: and video: with '='
        // before plain video:.
        if (step.equals("example:widgets")) {
            // the list widgets' example screen (no screen of the app shows them) opens over the app
            below.push(current);
            current = start(new Intent(current, com.talriro.wymtc.example.WidgetsExample.class));
            ((com.talriro.wymtc.example.WidgetsExample) current).run();
            return;
        }
        if (step.startsWith("im:friends=")) {
            // the IM SDK's friendship calls, from the doctor's side, with seeded patient USER answering
            ImPeer patient = ImPeer.login(step.substring(11), "im-patient-" + step.substring(11));
            com.talriro.jupiter.FriendsExample.run(patient);
            patient.close();
            return;
        }
        if (step.startsWith("im:")) {
            im(step.substring(3));
            return;
        }
        if (step.startsWith("video:") && step.contains("=")) {
            videoCase(step.substring(6));
            return;
        }
        if (step.startsWith("video:")) {
            video(step.substring(6));
            return;
        }
        // back while the permission dialog shows is taken by that dialog as a denial and never
        // reaches the activity.
        if (step.equals("back") && asking != null) {
            // the device's permission dialog in front takes the back key: the request is denied
            answerPermissions(false);
            return;
        }
        if (step.equals("back")) {
            // the back key, pressed and let go, reaches the window in front as the device sends it
            Window.Callback front = dialog() != null ? dialog() : current;
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        if (step.equals("allow") || step.equals("deny")) {
            answerPermissions(step.equals("allow"));
            return;
        }
        if (step.equals("notification") || step.startsWith("notification:")) {
            // notification alone taps the newest, passed as -1; notification:N takes the Nth from
            // the oldest, matching the printed numbering.
            tapNotification(step.equals("notification") ? -1 : Integer.parseInt(step.substring(13)));
            return;
        }
        if (step.startsWith("patient:")) {
            patient(step.substring(8));
            return;
        }
        if (step.startsWith("order:")) {
            order(step.substring(6));
            return;
        }
        // ok, cancel and deny set WXEntryActivity.answer to 0, -2 and -4; any other word throws.
        if (step.startsWith("wechat:")) {
            // how the user answers the next share in WeChat: ok, cancel or deny
            com.tencent.mm.plugin.base.stub.WXEntryActivity.answer = arg(step.substring(7),
                    new String[]{"ok", "cancel", "deny"}, new int[]{0, -2, -4});
            return;
        }
        // Every remaining step has the form VERB:ARG; a step without ':' throws here.
        String verb = step.substring(0, step.indexOf(':'));
        String arg = step.substring(step.indexOf(':') + 1);
        // ARG splits at its first '=': click:send gives id send and an empty value, text:name=a=b
        // gives id name and value a=b.
        String idName = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        // sms:PHONE becomes the property backend.sms.PHONE, empty when unset; pacs:NAME becomes
        // the PACS base URL property plus /NAME.
        if (value.startsWith("sms:")) {
            value = System.getProperty("backend.sms." + value.substring(4), "");
        }
        if (value.startsWith("pacs:")) {
            value = System.getProperty(PacsServer.BASE_URL_PROPERTY) + "/" + value.substring(5);
        }
        if (verb.equals("wait")) {
            // Real time passes first, with the looper settled, for work on other threads; then the
            // looper clock moves by the same amount so delayed messages come due. wait:500 takes
            // at least half a second and advances the clock 500 ms.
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
        if (verb.equals("route")) {
            // a tap on a notification carrying a route; $BASE is the backend stand-in's address
            Router.open(current, arg.replace("$BASE", System.getProperty("wymtc.baseUrl", "")));
            return;
        }
        if (verb.equals("clicktext")) {
            // tap the row (the nearest clickable view) that shows this text
            View shown = findText(root, arg);
            if (shown == null) {
                throw new IllegalStateException("no text " + arg + " shown");
            }
            // Climbs to the nearest clickable ancestor, or keeps the text view itself if it is
            // clickable, and taps that.
            while (!shown.isClickable()) {
                shown = (View) shown.getParent();
            }
            shown.performClick();
            return;
        }
        if (verb.equals("link")) {
            if (!link(root, arg)) {
                throw new IllegalStateException("no link " + arg + " shown");
            }
            // the clock runs on after the tap (the span's menu shows after a short delay)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return;
        }
        if (verb.equals("menu")) {
            // The id name is looked up in the app package's resources; getIdentifier gives 0 for
            // an unknown name.
            shadowOf(current).clickMenuItem(current.getResources().getIdentifier(arg, "id", current.getPackageName()));
            return;
        }
        // skip is reset before every search, so only nth: passes matches over: nth:item=2 skips
        // two shown matches and takes the third.
        skip = verb.equals("nth") ? Integer.parseInt(value) : 0;
        // A showing popup window takes the search instead of the dialog or activity.
        View v = find(popup() != null ? popup() : root, idName);
        if (v == null) {
            throw new IllegalStateException("no view " + idName + " shown");
        }
        switch (verb) {
            // false jumps straight to page N without a smooth scroll.
            case "page":
                ((ViewPager) v).setCurrentItem(Integer.parseInt(value), false);
                break;
            case "text":
                ((TextView) v).setText(value);
                break;
            case "click":
                // performClick calls the click listener directly without touch events; tap below
                // goes through touch dispatch for views that read touches.
                v.performClick();
                break;
            case "tap":
                // a finger down and up on the view's centre, through the window's touch dispatch
                int[] at = new int[2];
                // The centre in window coordinates, which the root's dispatch expects: a 100 by 40
                // view at (20, 300) is touched at (70, 320).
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
                // The row view comes fresh from the adapter rather than from the list's children,
                // and the listener gets the position and the adapter's id for it.
                list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
                break;
            case "web":
                String page = ((WebView) v).getUrl();
                // A page loaded over http or https is tapped through DeviceWebViewShadow.click;
                // other WebViews go to WebPage.tap.
                if (page != null && page.startsWith("http")) {
                    ((DeviceWebViewShadow) Shadow.extract(v)).click(value);
                } else {
                    WebPage.tap((WebView) v, value);
                }
                break;
            case "drag":
                drag(v, value.split(","));
                break;
            case "hold":
                hold(root, v, Long.parseLong(value));
                break;
            case "nth":
                // the tap lands on the row that holds the view
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                break;
            // Masks the IME options down to the action part and fires that action as the
            // keyboard's action key does.
            case "ime":
                ((TextView) v).onEditorAction(((TextView) v).getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            case "scroll":
                RecyclerView recycler = (RecyclerView) v;
                // Jumps to the last adapter position, settles the layout, then reports the scroll
                // as idle so scroll-state listeners run as after a real fling.
                recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
                settle();
                recycler.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                break;
            default:
                throw new IllegalArgumentException(step);
        }
    }

    /** A user tapping another launcher icon of the app: a new task with that entry. */
    private void launch(String className) throws Exception {
        // Only MAIN/LAUNCHER entries of this package count, and the class name must equal
        // ActivityInfo.name, fully qualified.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(current.getPackageName());
        for (ResolveInfo info : current.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(className)) {
                // The entry is pushed over the current activity in the single stack this host
                // keeps, with NEW_TASK set as a launcher sets it.
                push(new Intent(main).setClassName(current.getPackageName(), className)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        throw new IllegalStateException("no launcher entry " + className);
    }

    private static void drag(View v, String[] percent) {
        float[] p = new float[4];
        for (int i = 0; i < 4; i++) {
            // Even indices are x, scaled by the width, odd ones y by the height: 10,50,90,50 on a
            // 200 by 100 view gives (20, 50) to (180, 50), relative to the view that gets the
            // events.
            p[i] = Float.parseFloat(percent[i]) / 100 * (i % 2 == 0 ? v.getWidth() : v.getHeight());
        }
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Down at the start point, then one move and up at the end point, 50 ms apart in event
            // time.
            MotionEvent e = MotionEvent.obtain(t, t + 50 * i, actions[i], p[i == 0 ? 0 : 2], p[i == 0 ? 1 : 3], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static View findText(View v, String text) {
        // Matches the whole text exactly; the first shown match in depth-first order wins, and
        // views inside hidden parents never match since they are not shown.
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void im(String arg) throws Exception {
        UserAccountManager account = UserAccountManager.getInstance();
        if (arg.equals("kick")) {
            // the other device logs in (the app is kicked off) and leaves again: later messages wait offline
            ImPeer.login(account.getDoctorUserId(), account.getAuthentication()).close();
            return;
        }
        if (arg.equals("down")) {
            // the IM server stops: the app's long link is lost
            ((Runnable) System.getProperties().get("start.imDown")).run();
            System.out.println("IM stand-in stopped");
            // the network diagnosis the lost link starts leaves its log on the device (and sends it)
            File[] logs = {};
            // Polls for up to 60 s of real time, settling each round, until diagnosis directories
            // appear; if none do, nothing is printed.
            for (long end = System.currentTimeMillis() + 60000; logs.length == 0 && System.currentTimeMillis() < end; ) {
                settle();
                File[] dirs = com.talriro.jupiter.netdiagnose.NetStatusFileManager.getTotalUnUploadDirs();
                logs = dirs == null ? logs : dirs;
            }
            for (File dir : logs) {
                for (File log : dir.listFiles()) {
                    System.out.println("diagnosis " + log + ":\n"
                            + com.talriro.jupiter.netdiagnose.NetStatusFileManager.file2String(log));
                }
            }
            return;
        }
        // USER=TEXT splits at the first '=', so TEXT may contain '='.
        String user = arg.substring(0, arg.indexOf('='));
        String text = arg.substring(arg.indexOf('=') + 1);
        // USER@GROUP: the user writes in an IM group, after what the group kept for them reached them
        long group = user.contains("@") ? Long.parseLong(user.substring(user.indexOf('@') + 1)) : 0;
        user = user.contains("@") ? user.substring(0, user.indexOf('@')) : user;
        ImPeer patient = ImPeer.login(user, "im-patient-" + user);
        // With a group, each queued chat message is printed until none arrives within 500 ms,
        // before the user writes.
        for (com.google.gson.JsonObject got; group != 0 && (got = patient.next("chat", 500)) != null; ) {
            com.google.gson.JsonObject msg = got.getAsJsonObject("msg");
            System.out.println("im " + user + " gets from " + msg.get("sid") + " in " + msg.get("rid") + ": " + msg.get("content"));
        }
        // Group messages use 2 and the group id, direct ones 1 and doctorImUser, which must have
        // been remembered by an earlier step since it is parsed as a number.
        patient.send(group != 0 ? 2 : 1, group != 0 ? group : Long.parseLong(doctorImUser), 0, text);
        // Logged out: only the send is printed, as the app holds no session to show it.
        if (account.getDoctorUserId() == null || account.getDoctorUserId().isEmpty()) {
            // the doctor is logged out: the IM keeps the message until the doctor logs in again
            System.out.println("im " + user + " to " + doctorImUser + " (offline): " + text);
            patient.close();
            return;
        }
        // Waits up to 3 s for the newest session to show exactly TEXT, then prints all sessions
        // whatever arrived.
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

    /** Matches of the id to pass over before find returns one (the nth: verb). */
    private int skip;
    /** The video SDK's example: the doctor calls patient USER, who accepts; then a refused call. */
    private void video(String user) throws Exception {
        ImPeer patient = ImPeer.login(user, "im-patient-" + user);
        // until is handed over so the example waits by idling this host's looper and running its
        // services instead of blocking the main thread.
        VideoCallExample example = new VideoCallExample(this::until);
        example.run(patient);
        example.close();
        patient.close();
    }

    /** video:in=USER, video:busy=USER,USER2, video:multi=USER,USER2: the video SDK's other call cases. */
    private void videoCase(String arg) throws Exception {
        List<ImPeer> patients = new ArrayList<>();
        // Everything after '=' is a comma list of users, all logged in first; busy and multi use
        // two, in uses the first.
        for (String user : arg.substring(arg.indexOf('=') + 1).split(",")) {
            patients.add(ImPeer.login(user, "im-patient-" + user));
        }
        VideoCallExample example = new VideoCallExample(this::until);
        switch (arg.substring(0, arg.indexOf('='))) {
            case "in":
                example.incomingAccepted(patients.get(0));
                break;
            case "busy":
                example.busy(patients.get(0), patients.get(1));
                break;
            case "multi":
                example.multiParty(patients.get(0), patients.get(1));
                break;
            default:
                throw new IllegalArgumentException("no video case " + arg);
        }
        example.close();
        patients.forEach(ImPeer::close);
    }

    /** Waits (10 s at most) until the condition holds, the main looper idling and started services running. */
    private void until(java.util.function.BooleanSupplier condition) {
        // A 10 s real-time limit; each round idles the looper, runs newly started services, sleeps
        // 10 ms and checks again.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("video: timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                runServices();
                Thread.sleep(10);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The patient answers: patient:ORDERKEY=TEXT in a consult, patient:PATIENTID=TEXT in the follow-up chat. */
    private void patient(String arg) throws Exception {
        String who = arg.substring(0, arg.indexOf('='));
        String text = arg.substring(arg.indexOf('=') + 1);
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("content", text);
        String path;
        // An id starting with C is taken as an order key, anything else as a patient id; the two
        // go to different paths with different bodies.
        if (who.startsWith("C")) {
            body.addProperty("orderKey", who);
            path = "/mtcchat/patient/consultreply";
        } else {
            body.addProperty("patientId", who);
            body.addProperty("doctorUserId", UserAccountManager.getInstance().getDoctorUserId());
            path = "/mtcchat/patient/followup";
        }
        // doOutput makes this a POST with the JSON body; getResponseCode sends it and waits for
        // the answer.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("wymtc.baseUrl") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        System.out.println("patient " + who + " says " + text + " (" + c.getResponseCode() + ")");
        // the business push that tells the app (module, type, data), as its push channel delivers it
        com.talriro.wymtc.module.ModuleManager modules = com.talriro.wymtc.module.ModuleManager.getInstance();
        // A consult push carries only the order key; a follow-up sends the request body, then a
        // chatMessage built from the response.
        if (who.startsWith("C")) {
            modules.dispatch(current, "ConsultingIm", "1", "{\"orderKey\":\"" + who + "\",\"businessType\":2}");
        } else {
            modules.dispatch(current, "followUpChat", "1", body.toString());
            // the push server names the patient as the backend knows them
            com.google.gson.JsonObject sent = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(
                    c.getInputStream(), "UTF-8")).getAsJsonObject().getAsJsonObject("data");
            com.google.gson.JsonObject push = new com.google.gson.JsonObject();
            push.addProperty("chatId", who);
            push.addProperty("type", 1);
            push.addProperty("name", sent.get("patientName").getAsString());
            push.addProperty("content", text);
            push.addProperty("patientId", who);
            modules.dispatch(current, "chatMessage", "1", push.toString());
        }
    }

    /**
     * Maps a word to the code at the same index; an unknown word throws.
     */
    private static int arg(String value, String[] names, int[] codes) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(value)) {
                return codes[i];
            }
        }
        throw new IllegalArgumentException(value);
    }

    /** The patient places a consult order with the doctor (order:PATIENTID=TEXT); the doctor's notifications are printed. */
    private void order(String arg) throws Exception {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("patientId", arg.substring(0, arg.indexOf('=')));
        body.addProperty("doctorUserId", UserAccountManager.getInstance().getDoctorUserId());
        body.addProperty("content", arg.substring(arg.indexOf('=') + 1));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("wymtc.baseUrl") + "/mtcchat/patient/order").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // Reading the response sends the request; its body is printed as returned.
        System.out.println("patient orders: " + new String(c.getInputStream().readAllBytes(), "UTF-8"));
        android.app.NotificationManager notifications = (android.app.NotificationManager)
                current.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Waits up to 3 s of real time for the first notification, then prints every notification
        // shown.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end
                && shadowOf(notifications).getAllNotifications().isEmpty(); ) {
            settle();
        }
        for (android.app.Notification n : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: " + shadowOf(n).getContentTitle() + " | " + shadowOf(n).getContentText());
        }
    }

    /**
     * Depth-first search over shown views; a view matches by its numeric id in decimal or by its
     * resource entry name. Each match counts skip down and only one found with skip already at 0
     * is returned, so skip 2 returns the third match in tree order.
     */
    private View find(View v, String idName) {
        // Views with no id or not shown are passed over, but their children are still searched.
        if (v.getId() != View.NO_ID && v.isShown()) {
            if (idName.equals(String.valueOf(v.getId())) && skip-- <= 0) {
                return v;
            }
            try {
                if (v.getResources().getResourceEntryName(v.getId()).equals(idName) && skip-- <= 0) {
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

    /** A popup window showing over the activity (it gets the taps), or null. */
    private static View popup() {
        // Only the latest popup window is checked; its root view is returned so the search covers
        // the whole popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView().getRootView() : null;
    }

    private void show() throws Exception {
        View root = current.getWindow().getDecorView();
        System.out.println("---- screen of " + current.getClass().getSimpleName()
                + (current.isFinishing() ? " (finishing)" : ""));
        dump(root);
        if (popup() != null) {
            System.out.println("---- popup");
            dump(popup());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("---- dialog");
            dump(dialog.getWindow().getDecorView());
        }
        showDevice();
        // The PNG draws the activity's decor view alone; popups and dialogs are printed as text
        // only.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Each screen overwrites one file, target/start.png unless start.png names another, so it
        // always holds the last screen.
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }

    /** The dialog in front, or null. */
    private Dialog dialog() {
        // the one in front: the last shown that still shows (a closed loading dialog uncovers it);
        // a dialog of an activity below or closed is not in front
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first: a dialog counts while it shows and when it was built on current or on no
        // activity, so a dialog left on a covered activity is skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Activity owner = owner(shown.get(i));
            if (shown.get(i).isShowing() && (owner == null || owner == current)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The activity a dialog was built on, or null. */
    private static Activity owner(Dialog dialog) {
        android.content.Context c = dialog.getContext();
        // Unwraps context wrappers until an Activity or a context that wraps nothing is reached.
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /**
     * Idles the main looper until it has stayed idle for over 200 ms of real time, or until
     * start.settleMs, 1500 ms by default, runs out. Real time counts because other threads may
     * post work; each round sleeps 10 ms. Work posted at 100 ms keeps it going until about 300 ms.
     */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("start.settleMs", 1500);
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // busy is read before idling, so work that ran this round resets the quiet time.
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
            // Text is printed before any hint; a non-text view prints only through its content
            // description.
            if (t != null && t.length() > 0) {
                System.out.println(label(v) + ": " + t);
            } else if (hint != null && hint.length() > 0) {
                System.out.println(label(v) + " [hint]: " + hint);
            }
        } else if (v.getContentDescription() != null) {
            System.out.println(label(v) + " [desc]: " + v.getContentDescription());
        }
        if (v instanceof WebView) {
            // WebViews with this host's shadow also print their page's body text.
            Object engine = Shadow.extract(v);
            System.out.println(label(v) + " [page]: " + ((WebView) v).getUrl()
                    + (engine instanceof DeviceWebViewShadow ? " | " + ((DeviceWebViewShadow) engine).text() : ""));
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

    /** The device's action that shows its permission dialog (Activity.requestPermissions). */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /** The activity whose permission request the device's dialog shows, or null. */
    private Activity asking;
    /** The doctor's IM user from the last login: the far side still reaches it after a logout. */
    private String doctorImUser;
    /** The notifications last printed. */
    private String notifications = "";
    /**
     * Start ids for onStartCommand, counting from 1 across all services.
     */
    private int startIds;
    /** The starts already run. */
    private final java.util.Set<Intent> ran = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The activities' lifecycles, as the device's activity manager drives them. */
    private final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    private void rememberDoctor() {
        String id = UserAccountManager.getInstance().getDoctorUserId();
        // A null or empty id keeps the stored one.
        if (id != null && !id.isEmpty()) {
            doctorImUser = id;
        }
    }

    /** A new activity in front: the one it covers is paused, then stopped. */
    private void push(Intent intent) throws Exception {
        // As on a device, the covered activity pauses before the new one is created and stops only
        // after the new one is visible.
        ActivityController<? extends Activity> covered = controllers.get(current);
        covered.pause();
        below.push(current);
        current = start(intent);
        covered.stop();
    }

    /** The activity in front has finished: the one below is restarted and resumed, with the result it waits for. */
    private void closeFront() throws Exception {
        Activity done = current;
        current = below.pop();
        ActivityController<? extends Activity> front = controllers.remove(done);
        front.pause();
        ActivityController<? extends Activity> under = controllers.get(current);
        // A finishing activity underneath is neither restarted nor resumed; it still gets its
        // result, and start closes it next.
        if (!current.isFinishing()) {
            under.restart();
        }
        // an activity started for a result hands it back as it closes
        if (requestCodes.remove(done) != null) {
            // The result arrives between restart and resume, where onActivityResult falls on a
            // device.
            shadowOf(current).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                    shadowOf(done).getResultIntent());
        }
        if (!current.isFinishing()) {
            under.resume();
        }
        // The closed activity is stopped and destroyed only after the one below is in front.
        front.stop().destroy();
        settle();
    }

    /** Activities below the front that finished meanwhile are destroyed, as the device does. */
    private void dropFinishedBelow() {
        // The iterator's remove lets the deque change while it is walked; these activities were
        // stopped when covered, so only destroy remains, and any pending result is dropped.
        for (java.util.Iterator<Activity> i = below.iterator(); i.hasNext(); ) {
            Activity a = i.next();
            if (a.isFinishing()) {
                i.remove();
                requestCodes.remove(a);
                controllers.remove(a).destroy();
            }
        }
    }

    /**
     * An intent that brings an existing activity forward (FLAG_ACTIVITY_CLEAR_TOP, SINGLE_TOP, a
     * singleTop or singleTask launch mode): the activities above it close and it gets onNewIntent.
     * A standard activity under CLEAR_TOP alone closes too and is built anew (false is returned).
     */
    private boolean bringForward(Intent intent) throws Exception {
        android.content.pm.ActivityInfo info = current.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // singleTop comes from the flag or the launch mode; clearTop from the flag or any launch
        // mode from singleTask up.
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode >= android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        Activity target = null;
        if (clearTop) {
            // ArrayDeque iterates from the last push, so the nearest matching activity below is
            // taken first.
            for (Activity a : below) {
                if (target == null && a.getClass().getName().equals(info.name) && !a.isFinishing()) {
                    target = a;
                }
            }
        }
        // The front activity itself counts under either mode and wins over any match below.
        if (current.getClass().getName().equals(info.name) && !current.isFinishing() && (singleTop || clearTop)) {
            target = current;
        }
        if (target == null) {
            return false;
        }
        System.out.println("---- activity brought forward: " + info.name);
        boolean wasFront = target == current;
        // Activities above the target are finished and destroyed without coming to the front, and
        // their pending results are dropped.
        while (current != target) {
            // the activities above it close without coming to the front again
            Activity done = current;
            done.finish();
            current = below.pop();
            requestCodes.remove(done);
            controllers.remove(done).pause().stop().destroy();
        }
        ActivityController<? extends Activity> c = controllers.get(target);
        // A standard target without SINGLE_TOP is finished instead of reused; false makes follow
        // push a fresh instance, and the finished one is later dropped from below.
        if (!singleTop && info.launchMode == android.content.pm.ActivityInfo.LAUNCH_MULTIPLE) {
            target.finish();
            return false;
        }
        // A target already in front only pauses and resumes around onNewIntent; one brought up
        // from below is restarted first.
        if (wasFront) {
            c.pause();
        } else {
            c.restart();
        }
        c.newIntent(intent).resume();
        settle();
        return true;
    }

    /**
     * Runs the services the app started (startService, startForegroundService) as the device does:
     * one instance a service, shared with its bindings (DeviceServiceShadow); onStartCommand with
     * each start (an IntentService handles it on its worker thread).
     */
    private void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            // An identity set: the same Intent object runs once, while an equal but separate start
            // runs again, as repeated startService calls do.
            if (!ran.add(start)) {
                continue; // Robolectric may list one start twice
            }
            ResolveInfo info = app.getPackageManager().resolveService(start, 0);
            if (info == null) {
                System.out.println("(service outside the app: " + start + ")");
                continue;
            }
            System.out.println("---- service: " + info.serviceInfo.name);
            DeviceServiceShadow.running(new android.content.ComponentName(info.serviceInfo.packageName,
                    info.serviceInfo.name)).onStartCommand(start, 0, ++startIds);
            settle();
        }
    }

    /** The user answers the device's permission dialog; the activity gets the answer as from the system. */
    private void answerPermissions(boolean allow) {
        if (asking == null) {
            throw new IllegalStateException("no permission dialog shown");
        }
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // Every requested permission gets the same answer, and the grant or denial is also
        // recorded for the application so later checks agree.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        Activity to = asking;
        // Cleared before dispatch, so a request made again from the callback shows a new dialog.
        asking = null;
        // The answer goes through the activity's result dispatch under the requestPermissions tag
        // with the request's code and the names and results extras.
        shadowOf(to).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
    }

    /** An app outside (gallery, camera) answers the activity that asked, which pauses meanwhile. */
    private void answer(Intent request, Intent data) {
        System.out.println("(" + request.getAction() + " answered by the device)");
        // The activity pauses while the other app is in front and resumes after the result, which
        // always comes as RESULT_OK.
        ActivityController<? extends Activity> c = controllers.get(current);
        c.pause();
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, data);
        c.resume();
    }

    /** The user taps a notification: its content intent is sent as the system sends it. */
    private void tapNotification(int n) throws Exception {
        android.app.NotificationManager manager = (android.app.NotificationManager)
                current.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.service.notification.StatusBarNotification[] all = shownNotifications(manager);
        // Sorted by post time, so -1 is the newest; an index past the end throws.
        android.service.notification.StatusBarNotification tapped = all[n < 0 ? all.length - 1 : n];
        if (tapped.getNotification().contentIntent != null) {
            tapped.getNotification().contentIntent.send();
        }
        // Auto-cancel notifications leave the list after the tap; others stay.
        if ((tapped.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(tapped.getTag(), tapped.getId());
        }
    }

    private static android.service.notification.StatusBarNotification[] shownNotifications(
            android.app.NotificationManager manager) {
        android.service.notification.StatusBarNotification[] all = manager.getActiveNotifications();
        // Oldest first, so indexes match the numbers showDevice prints.
        java.util.Arrays.sort(all, java.util.Comparator.comparingLong(
                android.service.notification.StatusBarNotification::getPostTime));
        return all;
    }

    /** What the device shows over the app: its permission dialog and the notifications (printed as they change). */
    private void showDevice() {
        // A request whose activity is destroyed is dropped without an answer.
        if (asking != null && asking.isDestroyed()) {
            asking = null;
        }
        if (asking != null) {
            System.out.println("---- device: permission dialog (allow / deny) for "
                    + String.join(", ", shadowOf(asking).getLastRequestedPermission().requestedPermissions));
        }
        StringBuilder shown = new StringBuilder();
        int i = 0;
        for (android.service.notification.StatusBarNotification n : shownNotifications((android.app.NotificationManager)
                current.getSystemService(android.content.Context.NOTIFICATION_SERVICE))) {
            android.os.Bundle extras = n.getNotification().extras;
            shown.append("notification ").append(i++).append(": ").append(extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
                    .append(" | ").append(extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append('\n');
        }
        // Prints only when the list changed since the last screen; an emptied list prints once as
        // no notifications.
        if (!shown.toString().equals(notifications)) {
            notifications = shown.toString();
            System.out.print(notifications.isEmpty() ? "(no notifications)\n" : notifications);
        }
    }

    /** A finger pressed on the view's centre, kept down MS ms (the clock moves on) and lifted. */
    private void hold(View root, View v, long ms) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // the finger lifts after MS ms of real time (the app may count on its own threads), the clock moved on too
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the real wait the looper clock also moves by MS, so delayed callbacks such as a
        // long-press timeout come due before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        // The up event keeps the down time, so the gesture spans the whole hold.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Taps the clickable span showing this text inside a shown text view. */
    private static boolean link(View v, String text) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText() instanceof android.text.Spanned) {
            android.text.Spanned shown = (android.text.Spanned) ((TextView) v).getText();
            for (android.text.style.ClickableSpan span : shown.getSpans(0, shown.length(),
                    android.text.style.ClickableSpan.class)) {
                // A span matches when its covered text contains TEXT, not only when equal; the
                // first match in depth-first order is clicked.
                if (shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString().contains(text)) {
                    span.onClick(v);
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (link(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
