/*
 * Checks the doctor workbench home against the test backend. It checks the default hospital and
 * switching hospitals through the popup, which must reload the consult counts. It also checks the
 * empty view for a doctor with no hospitals. The session's hospital id is cleared before each
 * test, so home has to choose the default itself. The popup is reached through a private field,
 * because the test holds no other reference to it.
 */
package com.talriro.wymtc.consult;

import static com.talriro.wymtc.consult.ConsultTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talriro.backend.BackendServer;
import com.talriro.backend.ConsultHandlers;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.consult.session.SessionManager;
import com.talriro.wymtc.consult.workbench.WorkBenchHomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Shared by every test in the class and set once in the class setup.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Before
    public void noHospitalChosen() {
        // SessionManager keeps the chosen hospital across tests, so it is cleared before each one.
        SessionManager.getInstance().setHospitalId("");
    }

    @Test
    public void homeShowsTheHospitalsAndSwitchingReloadsTheCounts() throws Exception {
        ConsultTestSupport.login(backend);
        WorkBenchHomeActivity home = Robolectric.buildActivity(WorkBenchHomeActivity.class).setup().get();
        TextView name = home.findViewById(R.id.tv_hospital_name);
        waitFor(() -> "市第一人民医院互联网医院".equals(name.getText().toString()));
        // With no hospital chosen, home picks hos-1001 and stores it in the session.
        assertEquals("hos-1001", SessionManager.getInstance().getHospitalId());

        home.findViewById(R.id.iv_hospital).performClick();
        // The popup is read from WorkBenchHomeActivity's private hospitalPopup field.
        RecyclerView rows = popup(home).getContentView().findViewById(R.id.recycler_view_hos);
        waitFor(() -> rows.getChildCount() == 3);
        // The third of the three rows is hos-1002; clicking it switches the hospital.
        rows.getChildAt(2).findViewById(R.id.rl_pop).performClick();

        // The name and the counts update separately, so the wait needs both the new name and the
        // new total before the other counts are asserted.
        waitFor(() -> "市中医院互联网医院".equals(name.getText().toString())
                && "3".equals(text(home, R.id.tv_doctor_all_consult)));
        assertEquals("hos-1002", SessionManager.getInstance().getHospitalId());
        assertEquals("2", text(home, R.id.tv_today_wait_consult));
        assertEquals("3", text(home, R.id.tv_today_done_consult));
    }

    @Test
    public void aDoctorWithoutHospitalsSeesTheEmptyView() throws Exception {
        // Detaches doctor 100002 from every hospital in the backend before logging in with that
        // doctor's phone.
        ConsultHandlers.removeDoctorFromHospitals(backend.getState(), "100002");
        ConsultTestSupport.login(backend, "13800000002");
        WorkBenchHomeActivity home = Robolectric.buildActivity(WorkBenchHomeActivity.class).setup().get();
        View empty = home.findViewById(R.id.rl_empty_content);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // With no hospitals, the hospital switch icon is GONE and only the empty view shows.
        assertEquals(View.GONE, home.findViewById(R.id.iv_hospital).getVisibility());
    }

    private static String text(WorkBenchHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Reads the private field by name through reflection; it throws if the field is absent.
     */
    private static PopupWindow popup(WorkBenchHomeActivity home) throws Exception {
        Field f = WorkBenchHomeActivity.class.getDeclaredField("hospitalPopup");
        f.setAccessible(true);
        return (PopupWindow) f.get(home);
    }
}
