/*
 * Checks that the IM SDK follows the app's login state: bound once the app starts, connected with
 * the doctor's id after ImTestSupport.loginDoctor, and disconnected after LoginUtils.logout. Two
 * tests force a server-side logout, either by logging the same doctor in from another connection
 * or by setting a token that was never issued. They then wait for the app's stored authentication
 * to empty. The last test skips the service and sends the push broadcast directly, checking that
 * it reaches a system message listener.
 */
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
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.core.MsgPushManager;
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

import java.util.ArrayList;
import java.util.List;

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
        // The binder is set asynchronously after app start, so it is polled rather than read once.
        waitFor(() -> BinderManager.getInstance().getBinder() != null);

        ImTestSupport.loginDoctor();
        assertEquals(ChannelStatus.Connected, WDManager.getInstance().getCurrentChannelStatus());
        assertEquals(ImTestSupport.DOCTOR, WDManager.getInstance().getCurrentUserId());

        LoginUtils.logout(RuntimeEnvironment.getApplication());
        // Logout is asynchronous; by the time the status is Disconnected the user id must be
        // empty.
        waitFor(() -> WDManager.getInstance().getCurrentChannelStatus() == ChannelStatus.Disconnected);
        assertTrue(TextUtils.isEmpty(WDManager.getInstance().getCurrentUserId()));
    }

    @Test
    public void aKickedOffPushLogsTheAppOutAndLoginShowsTheReloginNotice() throws Exception {
        ImTestSupport.loginDoctor();
        // A second login of the same doctor, with a token from another device, triggers the
        // kicked-off push to this one.
        ImPeer otherDevice = ImPeer.login(ImTestSupport.DOCTOR, ImTestSupport.doctorTokenOnAnotherDevice());

        // Empty authentication is the sign that the app has finished its forced logout.
        waitFor(() -> TextUtils.isEmpty(UserAccountManager.getInstance().getAuthentication()));
        Application app = RuntimeEnvironment.getApplication();
        // The forced logout starts LoginActivity. Building it with that intent shows the notice
        // dialog checked below.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        // The dialog is searched for the text across its whole view tree, since none of its view
        // ids are used.
        assertTrue(shows(notice.getWindow().getDecorView(), app.getString(R.string.token_failed_conflict)));
        otherDevice.close();
    }

    @Test
    public void aTokenTheBackendNeverIssuedIsRefusedAndTheAppLogsOut() throws Exception {
        ImTestSupport.loginDoctor();
        // Replacing the login info with a token the backend never issued makes the server refuse
        // it.
        WDManager.getInstance().setLoginInfo(ImTestSupport.DOCTOR, "not-issued");

        waitFor(() -> TextUtils.isEmpty(UserAccountManager.getInstance().getAuthentication()));
        Application app = RuntimeEnvironment.getApplication();
        // The refusal is recorded as logout code 2, together with the invalid-token message.
        assertEquals(2, LoginUtils.getLogoutCode(app));
        assertEquals(app.getString(R.string.token_failed_invalied), LoginUtils.getLogoutMessage(app));
    }

    @Test
    public void aPushSentAsTheServicesBroadcastReachesTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        List<WDSystemMessage> pushes = new ArrayList<>();
        WDManager.getInstance().addSystemMessageListener(pushes::add);
        // The action is a fixed prefix plus the package name, and setPackage keeps delivery inside
        // the app.
        Intent push = new Intent("com.jupiter.push.msg.action_" + app.getPackageName());
        push.putExtra(MsgPushManager.KEY_BROADCAST_MSG_TYPE, MsgPushManager.MsgPushType.SYS_MSG.getVal());
        // A system message with msgType 16 comes out as ServerNotice, as asserted below.
        push.putExtra(MsgPushManager.KEY_BROADCAST_MSG_CONTENT, "{\"msgType\":16,\"msgId\":7,\"data\":\"{}\"}");
        push.setPackage(app.getPackageName());
        app.sendBroadcast(push);

        waitFor(() -> !pushes.isEmpty());
        assertEquals(WDSystemMessage.SystemMsgType.ServerNotice, pushes.get(0).getSystemMsgType());
    }

    /**
     * Depth-first search: true when v, or any view below it, is a TextView showing exactly text.
     */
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
