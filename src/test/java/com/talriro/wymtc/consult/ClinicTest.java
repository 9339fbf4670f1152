/*
 * Checks the doctor's clinic screen against the test backend: accepting a waiting order, and the
 * title bar's history and back buttons. The first test keeps the ActivityController so it can
 * pause and resume the screen after the accept. It then waits for the backend's order state and
 * for both lists to reload. Waiting also covers views being laid out, because rows are clicked
 * through their child views.
 */
package com.talriro.wymtc.consult;

import static com.talriro.wymtc.consult.ConsultTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talriro.backend.BackendServer;
import com.talriro.backend.ConsultHandlers;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.consult.ui.WorkBenchMyClinicActivity;
import com.talriro.wymtc.personal.activity.HistoricalConsultationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClinicTest {

    /**
     * Shared by every test in the class and set once in the class setup.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void acceptingAWaitingOrderMovesItToTheAcceptedList() throws Exception {
        ConsultTestSupport.login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkBenchMyClinicActivity.class)
                .putExtra("hospitalUuid", "hos-1001").putExtra("appCode", "online_consult")
                .putExtra("showWaitRoom", true);
        // The controller is kept because pause() and resume() are called later to refresh the
        // lists.
        ActivityController<WorkBenchMyClinicActivity> controller =
                Robolectric.buildActivity(WorkBenchMyClinicActivity.class, intent).setup();
        WorkBenchMyClinicActivity clinic = controller.get();
        RecyclerView accepted = clinic.findViewById(R.id.recycler_view_has_accepts);
        RecyclerView waiting = clinic.findViewById(R.id.recycler_view);
        // The adapter counts alone are not enough: the waiting list must also have laid out its 2
        // child views before child 0 can be clicked.
        waitFor(() -> waiting.getAdapter().getItemCount() == 2 && accepted.getAdapter().getItemCount() == 1
                && waiting.getChildCount() == 2);
        // The queue label counts the waiting orders: 2 here, and 1 after one is accepted.
        assertEquals("2名患者排队", ((TextView) clinic.findViewById(R.id.tv_line_number)).getText().toString());

        waiting.getChildAt(0).findViewById(R.id.tv_accept).performClick();
        // Waits on the backend's state for the order in the first waiting row, so the accept has
        // been stored before the screen reloads.
        waitFor(() -> "accepted".equals(ConsultHandlers.orderState(backend.getState(), "ord-5001")));
        // Pausing and resuming is what makes the screen load both lists again after the accept.
        controller.pause().resume();

        // The accepted order moves across lists, from 2 waiting and 1 accepted to 1 and 2.
        waitFor(() -> waiting.getAdapter().getItemCount() == 1 && accepted.getAdapter().getItemCount() == 2);
        assertEquals("1名患者排队", ((TextView) clinic.findViewById(R.id.tv_line_number)).getText().toString());
    }

    @Test
    public void theTitleBarOpensTheConsultHistoryAndItsBackArrowLeaves() throws Exception {
        ConsultTestSupport.login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkBenchMyClinicActivity.class)
                .putExtra("hospitalUuid", "hos-1002").putExtra("appCode", "tcm_inquiry");
        WorkBenchMyClinicActivity clinic = Robolectric.buildActivity(WorkBenchMyClinicActivity.class, intent).setup().get();
        // The title is chosen from the appCode extra passed in the intent.
        assertEquals("中医问诊", ((TextView) clinic.findViewById(R.id.actionbar_title_layout)).getText().toString());

        clinic.findViewById(R.id.actionbar_next_step).performClick();
        // Robolectric only records the history activity's launch, so the intent's target class is
        // checked.
        Intent history = Shadows.shadowOf(clinic).getNextStartedActivity();
        assertEquals(HistoricalConsultationActivity.class.getName(), history.getComponent().getClassName());
        clinic.findViewById(R.id.actionbar_home_btn).performClick();
        // The back arrow finishes the clinic activity.
        assertTrue(clinic.isFinishing());
    }
}
