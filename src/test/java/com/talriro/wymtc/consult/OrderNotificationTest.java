/*
 * Feeds an order push straight into ConsultMessageHandler and checks the notification it posts. It
 * then replays that notification's tap intent into HomeTabActivity and checks that the host
 * forwards to the clinic's waiting room for the pushed hospital and app. The order is nested as a
 * JSON string inside the push's data field.
 */
package com.talriro.wymtc.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talriro.backend.BackendServer;
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.consult.message.ConsultMessageHandler;
import com.talriro.wymtc.consult.ui.WorkBenchMyClinicActivity;
import com.talriro.wymtc.consult.workbench.HomeTabActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderNotificationTest {

    /**
     * Shared by every test in the class and set once in the class setup.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void anOrderPushShowsANotificationWhoseTapOpensTheWaitingRoom() throws Exception {
        ConsultTestSupport.login(backend);
        Application app = RuntimeEnvironment.getApplication();
        JSONObject order = new JSONObject().put("type", "order").put("orderKey", "ord-5002")
                .put("hospitalId", "hos-1001").put("businessType", 1).put("patientName", "陈丽")
                .put("patientContent", "血糖控制不佳").put("appCode", "online_consult");
        // The order goes in as a string under data, not as a nested object, with msgType 16 and
        // msgId 7 on the outer message.
        JSONObject push = new JSONObject().put("msgType", 16).put("msgId", 7).put("data", order.toString());
        // The handler is called directly, with no IM connection involved.
        new ConsultMessageHandler(app).onSystemMessageReceived(new WDSystemMessage.Builder(push.toString()).build());

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        // The content text joins the patient name and complaint with a full-width colon.
        assertEquals("陈丽：血糖控制不佳", shadowOf(shown.get(0)).getContentText().toString());

        // Robolectric's PendingIntent shadow keeps the intent the notification would fire, and it
        // is used here as the tap.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        HomeTabActivity host = Robolectric.buildActivity(HomeTabActivity.class, tap).setup().get();
        // Runs queued main-looper work, since HomeTabActivity's forward may be posted rather than
        // immediate.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WorkBenchMyClinicActivity.class.getName(), opened.getComponent().getClassName());
        // The forwarded intent carries the order's hospitalId and appCode and sets showWaitRoom to
        // true.
        assertEquals("hos-1001", opened.getStringExtra("hospitalUuid"));
        assertEquals("online_consult", opened.getStringExtra("appCode"));
        assertTrue(opened.getBooleanExtra("showWaitRoom", false));
    }
}
