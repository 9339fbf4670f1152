/*
 * Tests the QR card screen: that its pager shows one card per practice from the backend, and that
 * sharing a card reports success once the share round trip has run. The share test starts each
 * activity in the chain from the intent the previous one recorded: the QR screen's share intent
 * builds the share target's stub activity, whose reply intent builds the app's own entry activity.
 * That entry activity is what fires the callback captured in the AtomicReference.
 */
package com.talriro.wymtc.personal.me;

import static com.talriro.wymtc.personal.PersonalTests.loggedIn;
import static com.talriro.wymtc.personal.PersonalTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.share.ShareApi;
import com.talriro.wymtc.start.StartApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    @Before
    public void login() throws Exception {
        loggedIn();
    }

    @Test
    public void thePagerShowsOneCardPerPractice() {
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ViewPager pager = qr.findViewById(R.id.vp_qrcode);
        // Both the adapter count of 2 and at least one laid-out page are required, because the
        // assertions read views from the pager's first child.
        waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);

        // The card container becomes visible only when cards exist; the first page's hospital,
        // doctor and department texts are checked.
        assertEquals(View.VISIBLE, qr.findViewById(R.id.ll_container).getVisibility());
        assertEquals("市第一人民医院", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_hospital_name)).getText().toString());
        assertEquals("张医生", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals("内科-内分泌科", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_departments)).getText().toString());
    }

    @Test
    public void aCardSharedThroughWeChatReportsSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.installWeChat(app);
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        // A small temporary file is passed as the card image path.
        File card = File.createTempFile("qrcode", ".png");
        Files.write(card.toPath(), new byte[]{1, 2, 3});
        // Whichever callback fires records its outcome here, and waitFor polls it; an error keeps
        // its message for the failure output.
        AtomicReference<String> result = new AtomicReference<>();
        ShareApi.shareToSession(qr, "二维码名片", "", card.getPath(), "", new ShareApi.ShareCallback() {
            @Override
            public void onSuccess(Object o) {
                result.set("success");
            }

            @Override
            public void onError(Exception e) {
                result.set("error " + e.getMessage());
            }

            @Override
            public void onCancel() {
                result.set("cancel");
            }
        });

        // WeChat takes the share and answers the app's entry activity, as the device starts them
        Activity weChat = Robolectric.buildActivity(com.tencent.mm.plugin.base.stub.WXEntryActivity.class,
                started(qr)).setup().get();
        // The second build uses the intent the stub activity started, closing the round trip that
        // delivers the share result back to the app.
        Robolectric.buildActivity(com.talriro.wymtc.wxapi.WXEntryActivity.class, started(weChat)).setup();
        waitFor(() -> result.get() != null);
        // Asserting "success" rather than any result catches an error or cancel path being taken.
        assertEquals("success", result.get());
    }

    /**
     * The same two-step lookup as PersonalTests.startNext, but it returns the raw intent, possibly
     * null, so it can be used with activity classes outside this module.
     */
    private static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
