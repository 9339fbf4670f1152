package com.talriro.jupiter;

import static com.talriro.jupiter.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriro.imserver.ImPeer;
import com.talriro.jupiter.client.BinderManager;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.login.LoginActivity;
import com.talriro.wymtc.login.LoginUtils;
import com.talriro.wymtc.login.R;
import com.talriro.wymtc.login.UserAccountManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The SDK's life with the app's: started at app start, logged in after login, out at logout. */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {

    @BeforeClass
    public static void servers() throws Exception {
        TestBackend.get();
    }

    @After
    public void listeners() {
        WDManager.getInstance().removeAllListeners();
    }

    @Test
    public void theSdkIsBoundAtStartLoggedInAfterLoginAndOutAtLogout() throws Exception {
        waitFor(() -> BinderManager.getInstance().getBinder() != null);

        ImTestSupport.loginDoctor();
        assertEquals(ChannelStatus.Connected, WDManager.getInstance().getCurrentChannelStatus());
        assertEquals(ImTestSupport.DOCTOR, WDManager.getInstance().getCurrentUserId());

        LoginUtils.logout(RuntimeEnvironment.getApplication());
        waitFor(() -> WDManager.getInstance().getCurrentChannelStatus() == ChannelStatus.Disconnected);
        assertTrue(TextUtils.isEmpty(WDManager.getInstance().getCurrentUserId()));
    }

    @Test
    public void aKickedOffPushLogsTheAppOutAndLoginShowsTheReloginNotice() throws Exception {
        ImTestSupport.loginDoctor();
        ImPeer otherDevice = ImPeer.login(ImTestSupport.DOCTOR, ImTestSupport.doctorTokenOnAnotherDevice());

        waitFor(() -> TextUtils.isEmpty(UserAccountManager.getInstance().getAuthentication()));
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(shows(notice.getWindow().getDecorView(), app.getString(R.string.token_failed_conflict)));
        otherDevice.close();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
