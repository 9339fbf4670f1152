/*
 * Exercises the consultation history screen against the test backend: paging by scrolling to the
 * end, and narrowing the list first by status from a popup, then by a keyword search. Each test
 * starts from the first page of 10 orders that the setup waits for. The helpers read the count
 * through the list's HistoryAdapter and fake the scroll that triggers the next page.
 */
package com.talriro.wymtc.personal.activity;

import static com.talriro.wymtc.personal.PersonalTests.latestPopup;
import static com.talriro.wymtc.personal.PersonalTests.loggedIn;
import static com.talriro.wymtc.personal.PersonalTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.consult.session.SessionManager;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.adapter.HistoryAdapter;
import com.talriro.wymtc.personal.model.ConsultOrder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoricalConsultationActivityTest {

    /**
     * Starts the shared backend once for the class; the per-test setup then only logs in.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.get();
    }

    private HistoricalConsultationActivity history;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        loggedIn();
        // the clinic the doctor opened last is the one whose history is shown
        SessionManager.getInstance().setHospitalUuid("hos-1001");
        // The list field is read right after setup; its adapter is replaced or filled only by
        // later replies, which is why the helpers look it up on every call.
        history = Robolectric.buildActivity(HistoricalConsultationActivity.class).setup().get();
        list = history.findViewById(R.id.rl_activity_his_consult);
        // this month: 23 done or refunded orders, 10 a page
        waitFor(() -> orders() == 10);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPages() {
        // With 23 orders at 10 a page the counts go 10, then 20, then 23: the third page holds
        // only the remaining 3.
        loadMore();
        waitFor(() -> orders() == 20);
        loadMore();
        waitFor(() -> orders() == 23);
    }

    @Test
    public void filtersByStatusThenByKeyword() {
        // The popup must list all three status options before one is clicked; index 2 is the third
        // option, and the test expects only its 4 orders, each with status 4.
        history.findViewById(R.id.tv_potions).performClick();
        RecyclerView options = latestPopup().getContentView().findViewById(R.id.rv_pop);
        waitFor(() -> options.getChildCount() == 3);
        options.getChildAt(2).performClick();   // 已退诊
        waitFor(() -> orders() == 4);
        for (ConsultOrder order : adapter().getItems()) {
            assertEquals(4, order.getStatus());
        }

        // The keyword search starts on the keyboard's search action, not on each text change, so
        // setText alone would leave the list unchanged.
        EditText search = history.findViewById(R.id.et_search);
        search.setText("刘洋");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> orders() == 1);
        assertEquals("刘洋", adapter().getItems().get(0).getPatientName());
    }

    private void loadMore() {
        // scrollToPosition jumps without any drag, so no scroll-state change is sent. The helper
        // waits until the list cannot scroll further down and then delivers the idle state itself,
        // which is when the next page is expected to be requested.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private HistoryAdapter adapter() {
        return (HistoryAdapter) list.getAdapter();
    }

    private int orders() {
        // The items are null until the first reply has been bound, and that case counts as 0 so
        // waitFor can keep polling.
        return adapter().getItems() == null ? 0 : adapter().getItems().size();
    }
}
