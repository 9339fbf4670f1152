package com.talvetor.talriro.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talriro.backend.BackendServer;
import com.talriro.devkit.AR;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.start.DeviceWebViewShadow;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talvetor.talriro.webkit.h.DomainPreferences;
import com.talvetor.talriro.webkit.h.WebDomainChecker;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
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

    /**
     * The domain whitelist (the setting a device is given) admits the loopback page host. The
     * checker reads it once per process, so the one an earlier test's process made is dropped,
     * as a new process would start without it.
     */
    @Before
    public void admitLoopback() throws Exception {
        app = RuntimeEnvironment.getApplication();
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
    public void goBackBridgeCallGoesBackThenCloses() {
        CommonWebActivity web = open("/h5/home.html");
        engine(web).click("detail");
        waitFor(() -> "服务详情".equals(title(web)));

        engine(web).click("back");
        waitFor(() -> "医生主页".equals(title(web)));
        engine(web).click("back");
        waitFor(web::isFinishing);
    }

    CommonWebActivity open(String path) {
        RouterParams params = new RouterParams();
        params.put("requestURL", backend.getBaseUrl() + path);
        Router.open(app, AR.WebkitModule.R.WEBBROWSER, params);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        waitFor(() -> !title(web).isEmpty());
        return web;
    }

    static DeviceWebViewShadow engine(CommonWebActivity web) {
        return Shadow.extract(web.findViewById(R.ViewId.webView));
    }

    static String title(CommonWebActivity web) {
        return ((TextView) web.findViewById(R.ViewId.actionbar_web_title)).getText().toString();
    }

    static void waitFor(BooleanSupplier condition) {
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
