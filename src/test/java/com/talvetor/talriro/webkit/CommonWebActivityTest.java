/*
 * Exercises CommonWebActivity, and SecondLoadingWebActivity, against the shared backend's h5
 * pages, which the DeviceWebViewShadow returned by engine renders. launch opens a page the way the
 * app does, through the router, then builds the recorded intent and waits for a title; open keeps
 * only the activity. Before each test the whitelist and WebDomainChecker are reset, so every test
 * starts from the loopback list. The class-wide system property makes binding to
 * MainProcessServices create the real service. Tests drive links, bridge calls, the more menu,
 * cookies and signed headers, with waitFor turning the main looper.
 */
package com.talvetor.talriro.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.os.Looper;
import android.widget.TextView;

import com.talriro.backend.BackendServer;
import com.talriro.devkit.AR;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.login.LoginActivity;
import com.talriro.wymtc.login.LoginUtils;
import com.talriro.wymtc.login.UserAccountManager;
import com.talriro.wymtc.ui.DeviceUtil;
import com.talvetor.talriro.process.IMainProcessService;
import com.talvetor.talriro.security.Security;
import com.talvetor.talriro.webkit.process.MainProcessServices;
import com.talriro.wymtc.start.DeviceWebViewShadow;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talvetor.talriro.webkit.h.DomainPreferences;
import com.talvetor.talriro.webkit.h.WebDomainChecker;
import com.talvetor.talriro.webkit.home.SecondLoadingWebActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private static BackendServer backend;
    private Application app;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
        // as a device does: the web page binds the main process's MainProcessServices for real
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void unbindRealServices() {
        // Cleared after the class so later test classes in the same JVM keep Robolectric's default
        // binding.
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * The domain whitelist (the setting a device is given) admits the loopback page host. The
     * checker reads it once per process, so the one an earlier test's process made is dropped,
     * as a new process would start without it.
     */
    @Before
    public void admitLoopback() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The setting holds a JSON array of host names.
        DomainPreferences.getDomainConfigPrefs(app).edit().putString("key_domain_config", "[\"127.0.0.1\"]").commit();
        Field checker = WebDomainChecker.class.getDeclaredField("instance");
        checker.setAccessible(true);
        checker.set(null, null);
    }

    @Test
    public void routeOpensThePageWithItsTitle() {
        CommonWebActivity web = open("/h5/home.html");
        assertEquals("医生主页", title(web));
    }

    @Test
    public void secondFloorLoadingImageGoesWhenThePageHasLoaded() {
        // Built directly with the requestURL extra rather than through the router.
        Intent intent = new Intent(app, SecondLoadingWebActivity.class).putExtra("requestURL", backend.getBaseUrl() + "/h5/home.html");
        SecondLoadingWebActivity web = Robolectric.buildActivity(SecondLoadingWebActivity.class, intent).setup().get();
        View loading = web.findViewById(R.id.m_webkit_second_floor_loading_gif);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The loading image goes only once the page has loaded, which its title marks.
        waitFor(() -> "医生主页".equals(title(web)));
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void goBackBridgeCallGoesBackThenCloses() {
        CommonWebActivity web = open("/h5/home.html");
        // Clicks the page element with the id detail through the shadow engine, as a user tap
        // would.
        engine(web).click("detail");
        waitFor(() -> "服务详情".equals(title(web)));

        engine(web).click("back");
        waitFor(() -> "医生主页".equals(title(web)));
        // With no page left in history, the same call closes the activity.
        engine(web).click("back");
        waitFor(web::isFinishing);
    }

    @Test
    public void moreMenuCopiesTheLinkAndRefreshReloads() {
        CommonWebActivity web = open("/h5/home.html");
        View menuButton = web.findViewById(R.id.actionbar_web_menu_more);
        waitFor(menuButton::isShown);

        menuButton.performClick();
        menuItem(web, "复制链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(backend.getBaseUrl() + "/h5/home.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Picking an item also closes the menu.
        assertFalse(web.findViewById(R.id.more_menu).isShown());

        menuButton.performClick();
        menuItem(web, "刷新").performClick();
        // The engine counts reloads, and the refresh item must cause exactly one.
        assertEquals(1, engine(web).getReloadInvocations());
    }

    @Test
    public void moreMenuStillWorksAfterALaterPageIsClosed() {
        CommonWebActivity web = open("/h5/home.html");
        View menuButton = web.findViewById(R.id.actionbar_web_menu_more);
        waitFor(menuButton::isShown);
        // A second web page is opened and destroyed. The first page's menu must still copy its own
        // link, not the later page's.
        launch("/h5/detail.html").pause().stop().destroy();

        menuButton.performClick();
        menuItem(web, "复制链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(backend.getBaseUrl() + "/h5/home.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void closingAnEarlierPageLeavesTheLaterPagesMenuWorking() {
        ActivityController<CommonWebActivity> earlier = launch("/h5/home.html");
        CommonWebActivity web = open("/h5/home.html");
        // Destroying the earlier page, opened on the same URL, must not tear down the later one's
        // menu.
        earlier.pause().stop().destroy();
        View menuButton = web.findViewById(R.id.actionbar_web_menu_more);
        waitFor(menuButton::isShown);

        menuButton.performClick();
        menuItem(web, "刷新").performClick();
        assertFalse(web.findViewById(R.id.more_menu).isShown());
        assertEquals(1, engine(web).getReloadInvocations());
    }

    @Test
    public void nativeLinksAreRoutedInsteadOfLoaded() {
        CommonWebActivity web = open("/h5/home.html");
        engine(web).click("login");
        // The login link starts the login screen for a result instead of loading, and the dial
        // link starts a dial intent. The URL check at the end shows the page stayed where it was.
        ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10001, login.requestCode);

        engine(web).click("call");
        Intent call = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4008800000", call.getDataString());
        assertEquals(backend.getBaseUrl() + "/h5/home.html", engine(web).currentUrl());
    }

    @Test
    public void closeLinkWithALiteralPercentSignClosesThePage() {
        CommonWebActivity web = open("/h5/home.html");
        // A trailing % is not a valid URL escape, yet the page must still close and keep its URL.
        engine(web).navigate("weiyi:close?progress=100%");
        assertTrue(web.isFinishing());
        assertEquals(backend.getBaseUrl() + "/h5/home.html", engine(web).currentUrl());
    }

    @Test
    public void lostNetworkReachesThePageHandler() {
        CommonWebActivity web = open("/h5/home.html");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means no connection; the broadcast that follows announces the change.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast to receivers on the main looper before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] seen = new String[1];
        ((WebView) web.findViewById(R.id.webView)).evaluateJavascript("window.lastNetwork", value -> seen[0] = value);
        waitFor(() -> seen[0] != null);
        // evaluateJavascript hands back the value JSON-encoded. The page stored the string
        // {"type":0}, which arrives quoted, with its inner quotes escaped.
        assertEquals("\"{\\\"type\\\":0}\"", seen[0]);
    }

    @Test
    public void tokenCookieIsSetAtLoginAndClearedAtLogout() throws Exception {
        CommonWebActivity web = open("/h5/home.html");
        String url = engine(web).currentUrl();

        TestBackend.login(app, "13800000001");
        shadowOf(Looper.getMainLooper()).idle();
        String token = UserAccountManager.getInstance().getAuthentication();
        // The page URL's cookie is the token under the name __wyt__; for a token abc it reads
        // __wyt__=abc.
        assertEquals("__wyt__=" + token, CookieManager.getInstance().getCookie(url));

        LoginUtils.logout(app);
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the page URL has no cookie at all.
        assertNull(CookieManager.getInstance().getCookie(url));
    }

    @Test
    public void pageAskingForLoginGetsTheTokenCookieAndComesBack() throws Exception {
        TestBackend.login(app, "13800000001");
        CommonWebActivity web = open("/h5/mine.html");

        // With the user already logged in, the token cookie is set and the page comes back to
        // mine.html showing the user's name.
        waitFor(() -> engine(web).text().contains("张医生"));
        assertEquals(backend.getBaseUrl() + "/h5/mine.html", engine(web).currentUrl());
        assertEquals("__wyt__=" + UserAccountManager.getInstance().getAuthentication(),
                CookieManager.getInstance().getCookie(engine(web).currentUrl()));
    }

    @Test
    public void pageOutsideTheWhitelistGetsNoBridgeAndNoCookie() throws Exception {
        // Replaces the loopback list before the page opens. The cached checker was dropped in
        // admitLoopback, so this list is the one it reads.
        DomainPreferences.getDomainConfigPrefs(app).edit().putString("key_domain_config", "[\".mainsite.example\"]").commit();
        CommonWebActivity web = open("/h5/home.html");

        engine(web).click("back");
        shadowOf(Looper.getMainLooper()).idle();
        // The back call is ignored on this page, so the activity stays open.
        assertFalse(web.isFinishing());

        TestBackend.login(app, "13800000001");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CookieManager.getInstance().getCookie(engine(web).currentUrl()));
    }

    @Test
    public void syncRequestHeaderGivesTheWebProcessSignedHeaders() throws Exception {
        TestBackend.login(app, "13800000001");
        final IMainProcessService[] service = new IMainProcessService[1];
        // Because of the property set in backend(), this bind creates the real
        // MainProcessServices. The binder arrives on the main looper, which waitFor turns.
        app.bindService(new Intent(app, MainProcessServices.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = IMainProcessService.Stub.asInterface(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        waitFor(() -> service[0] != null);

        Map headers = service[0].syncRequestHeader("/h5/home.html", "{\"a\":1}");
        String token = UserAccountManager.getInstance().getAuthentication();
        String device = DeviceUtil.getDeviceId(app);
        // Rebuilds the signed text by joining these parts with underscores: path, token, talriro,
        // the request UUID the service chose, OS release, device id only when non-empty, model and
        // body. With an empty device id it ends ..._release_model_{"a":1}.
        String signed = "/h5/home.html_" + token + "_talriro_" + headers.get("req-uuid") + "_" + Build.VERSION.RELEASE
                + (device == null || device.isEmpty() ? "" : "_" + device) + "_" + Build.MODEL + "_{\"a\":1}";
        assertEquals(token, headers.get("weiyi-authtoken"));
        // The signature is compared with its line breaks removed, as the header holds it on one
        // line.
        assertEquals(Security.getInstance().sign(signed).replace("\n", ""), headers.get("sign"));
    }

    private static View menuItem(CommonWebActivity web, String title) {
        waitFor(() -> web.findViewById(R.id.more_menu).isShown());
        View found = null;
        for (int list : new int[]{R.id.more_menu_base_func, R.id.more_menu_custom_func}) {
            RecyclerView items = web.findViewById(list);
            // RecyclerView adds item views only during layout, so each list is measured 1080
            // pixels wide and at most 400 high, then laid out, before its children are read.
            items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
            items.layout(0, 0, 1080, items.getMeasuredHeight());
            for (int i = 0; i < items.getChildCount(); i++) {
                TextView name = items.getChildAt(i).findViewById(R.id.more_menu_item_name);
                // Both lists are searched and the last match is kept; no match fails the assertion
                // below.
                if (title.equals(name.getText().toString())) {
                    found = items.getChildAt(i);
                }
            }
        }
        assertNotNull("no menu item " + title, found);
        return found;
    }

    CommonWebActivity open(String path) {
        return launch(path).get();
    }

    ActivityController<CommonWebActivity> launch(String path) {
        RouterParams params = new RouterParams();
        params.put("requestURL", backend.getBaseUrl() + path);
        Router.open(app, AR.WebkitModule.R.WEBBROWSER, params);
        // Robolectric records the router's start without launching it, so the intent is taken and
        // the activity is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class, intent).setup();
        // A non-empty title marks that the page has loaded.
        waitFor(() -> !title(controller.get()).isEmpty());
        return controller;
    }

    static DeviceWebViewShadow engine(CommonWebActivity web) {
        // The WebView's shadow is the device-like engine that the tests click and navigate
        // through.
        return Shadow.extract(web.findViewById(R.id.webView));
    }

    static String title(CommonWebActivity web) {
        return ((TextView) web.findViewById(R.id.actionbar_web_title)).getText().toString();
    }

    static void waitFor(BooleanSupplier condition) {
        // Fails after 10 seconds; each turn idles the main looper so page callbacks and service
        // connections posted to it run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
