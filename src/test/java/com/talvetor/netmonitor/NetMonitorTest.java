/*
 * Tapping send-code on the login screen makes a request that the monitor stores as a GtraceEntity
 * in its greenDAO store. The test then follows that entry through NetListActivityIII,
 * NetDetailActivityII and the NetMonitorReceiver broadcast that starts NetMonitorService. trace
 * reads the local store, uploaded reads the traces that the backend's ModulelogHandlers received,
 * and waitFor turns the main looper while background threads work.
 */
package com.talvetor.netmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.talriro.backend.BackendServer;
import com.talriro.backend.ModulelogHandlers;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.login.LoginActivity;
import com.talvetor.netmonitor.activity.NetDetailActivityII;
import com.talvetor.netmonitor.activity.NetListActivityIII;
import com.talvetor.netmonitor.greendao.GtraceEntity;
import com.talvetor.netmonitor.service.NetMonitorReceiver;
import com.talvetor.netmonitor.service.NetMonitorService;
import com.talvetor.netmonitor.utils.GtraceGreenDaoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** A request the app makes is recorded, listed, shown in detail, and uploaded in a batch. */
@RunWith(RobolectricTestRunner.class)
public class NetMonitorTest {

    private static final String PHONE = "13800000001";
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void loginRequestIsListedShownAndUploaded() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.talriro.wymtc.login.R.id.login_account_input)).setText(PHONE);
        login.findViewById(com.talriro.wymtc.login.R.id.login_verify_code_send_tv).performClick();
        waitFor(() -> trace("/mtcbase/login/sendcode") != null);
        GtraceEntity trace = trace("/mtcbase/login/sendcode");

        NetListActivityIII list = Robolectric.buildActivity(NetListActivityIII.class).setup().get();
        ListView rows = list.findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        int position = -1;
        // Rows are built with getView outside any layout. The loop stops at the first row whose id
        // text matches the trace, and that row's URL text must equal the trace's name.
        for (int i = 0; i < rows.getAdapter().getCount() && position < 0; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (trace.getTraceId().equals(((TextView) row.findViewById(R.id.id_txt)).getText().toString())) {
                assertEquals(trace.getName(), ((TextView) row.findViewById(R.id.url_txt)).getText().toString());
                position = i;
            }
        }
        assertTrue("listed", position >= 0);
        // Passes the position as the row id as well.
        rows.performItemClick(null, position, position);

        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        NetDetailActivityII detail = Robolectric.buildActivity(NetDetailActivityII.class, detailIntent).setup().get();
        TextView url = detail.findViewById(R.id.netdetail_requeturl_txt);
        waitFor(() -> url.getText().toString().equals("请求url:" + trace.getName()));

        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, NetMonitorReceiver.class).setAction("com.talvetor.netmonitor.reaptaction"));
        ShadowLooper.idleMainLooper();
        Intent upload;
        // Each call removes the intent it returns, so earlier starts are stepped past one by one.
        do {    // the services the app started, in order: the receiver's is the last
            upload = shadowOf(app).getNextStartedService();
        } while (!NetMonitorService.class.getName().equals(upload.getComponent().getClassName()));
        // Robolectric does not run started services, so the upload intent is handed to a built
        // IntentService. startCommand(0, 1) delivers it with no flags and start id 1.
        Robolectric.buildIntentService(NetMonitorService.class, upload).create().startCommand(0, 1);
        // Both sides must agree: the backend holds a trace with this id, and the local entry is
        // flagged as uploaded.
        waitFor(() -> uploaded(trace.getTraceId()) && trace("/mtcbase/login/sendcode").getIsUpload());
    }

    private static GtraceEntity trace(String path) {
        for (GtraceEntity entity : GtraceGreenDaoUtils.getGreenDaoUtils().queryPart(100)) {
            // Matched by suffix, because the recorded name is the whole request URL, whose host is
            // the test backend's.
            if (entity.getName().endsWith(path)) {
                return entity;
            }
        }
        return null;
    }

    private static boolean uploaded(String traceId) {
        for (JsonElement trace : ModulelogHandlers.received(backend.getState(), "traces")) {
            if (traceId.equals(trace.getAsJsonObject().get("traceId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds with an AssertionError rather than hanging the run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs main-thread work posted meanwhile, such as adapter updates and results from
            // background requests. The 20 ms sleep leaves those threads time to finish, and an
            // interrupted sleep becomes a test failure.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
